// Stand-in for the Bmob cloud SDK (cn.bmob.v3): rows kept as JSON, one file per table in the app's files dir.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import com.dqh.basemoudle.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject {
    static final Gson GSON = new Gson();
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void save(SaveListener<String> listener) {
        String table = getClass().getSimpleName();
        BmobException error = null;
        try {
            // Here objectId is a random ten-character hex string, and the row goes into a JSON
            // file in the app's files directory. The Bmob SDK instead saves the row to the Bmob
            // cloud, which assigns the objectId.
            objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            JsonArray rows = readTable(table);
            rows.add(GSON.toJsonTree(this));
            writeTable(table, rows);
        } catch (IOException e) {
            error = new BmobException(e.toString());
        }
        BmobException e = error;
        deliver(() -> listener.done(e == null ? objectId : null, e));
    }

    public void update(String objectId, UpdateListener listener) {
        String table = getClass().getSimpleName();
        BmobException error = null;
        try {
            this.objectId = objectId;
            JsonArray rows = readTable(table);
            for (int i = 0; i < rows.size(); i++) {
                JsonElement id = rows.get(i).getAsJsonObject().get("objectId");
                if (id != null && objectId.equals(id.getAsString())) rows.set(i, GSON.toJsonTree(this));
            }
            writeTable(table, rows);
        } catch (IOException e) {
            error = new BmobException(e.toString());
        }
        BmobException e = error;
        deliver(() -> listener.done(e));
    }

    static File tableFile(String table) {
        return new File(BaseApplication.getInstance().getFilesDir(), table + ".json");
    }

    static JsonArray readTable(String table) throws IOException {
        File file = tableFile(table);
        if (!file.exists()) return new JsonArray();
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return GSON.fromJson(in, JsonArray.class);
        }
    }

    static void writeTable(String table, JsonArray rows) throws IOException {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(tableFile(table)), "UTF-8")) {
            GSON.toJson(rows, out);
        }
    }

    static void deliver(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
