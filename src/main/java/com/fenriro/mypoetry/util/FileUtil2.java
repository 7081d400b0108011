/*
 * Returns a bundled asset's whole contents as one string through SimulateNetAPI, which takes the
 * context first and the file name second.
 */
package com.fenriro.mypoetry.util;

import android.content.Context;

import com.dqh.basemoudle.util.SimulateNetAPI;

/**
 * Reads a bundled asset file whole.
 */
public class FileUtil2 {
    public static String getJson(String fileName, Context context) {
        return SimulateNetAPI.getOriginalFundData(context, fileName);
    }
}
