// Stand-in for LitePal (org.litepal.crud): the base of stored classes; save inserts a row.
package org.litepal.crud;

import org.litepal.LitePal;

import java.util.Collections;

public class LitePalSupport {

    public boolean save() {
        return LitePal.saveAll(Collections.singletonList(this));
    }
}
