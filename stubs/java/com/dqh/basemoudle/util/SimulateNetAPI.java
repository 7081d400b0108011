// Stand-in for the base module's SimulateNetAPI (com.dqh.basemoudle): reads an asset as UTF-8 text.
package com.dqh.basemoudle.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SimulateNetAPI {
    public static String getOriginalFundData(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
