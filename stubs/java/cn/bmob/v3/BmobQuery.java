// Stand-in for the Bmob cloud SDK (cn.bmob.v3): equality queries over a table file of BmobObject rows.
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

public class BmobQuery<T> {
    private final JsonObject where = new JsonObject();
    private int limit = Integer.MAX_VALUE;

    public void addWhereEqualTo(String key, Object value) {
        where.add(key, BmobObject.GSON.toJsonTree(value));
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(FindListener<T> listener) {
        Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        List<T> found = new ArrayList<>();
        BmobException error = null;
        try {
            // Here the rows come from the local table file and are matched by exact JSON equality.
            // The Bmob SDK instead sends the query to the Bmob cloud.
            for (JsonElement row : BmobObject.readTable(type.getSimpleName())) {
                if (found.size() >= limit) break;
                if (matches(row.getAsJsonObject())) found.add(BmobObject.GSON.fromJson(row, type));
            }
        } catch (IOException e) {
            error = new BmobException(e.toString());
        }
        BmobException e = error;
        BmobObject.deliver(() -> listener.done(e == null ? found : null, e));
    }

    private boolean matches(JsonObject row) {
        for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
            if (!condition.getValue().equals(row.get(condition.getKey()))) return false;
        }
        return true;
    }
}
