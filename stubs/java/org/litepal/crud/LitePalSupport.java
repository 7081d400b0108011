// Stand-in for LitePal (org.litepal.crud): the base of stored classes; save inserts a row, delete removes it by id.
package org.litepal.crud;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Collections;

public class LitePalSupport {

    public boolean save() {
        return LitePal.saveAll(Collections.singletonList(this));
    }

    public int delete() {
        try {
            Field f = getClass().getDeclaredField("id");
            f.setAccessible(true);
            return LitePal.delete(getClass(), ((Number) f.get(this)).longValue());
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
