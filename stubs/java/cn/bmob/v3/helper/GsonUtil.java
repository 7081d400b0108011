// Stand-in for the Bmob cloud SDK (cn.bmob.v3): JSON through Gson.
package cn.bmob.v3.helper;

import com.google.gson.Gson;

public class GsonUtil {
    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
