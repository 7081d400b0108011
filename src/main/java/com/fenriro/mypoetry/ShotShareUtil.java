/*
 * Chooses a writable cache directory for the app and returns its absolute path with a trailing
 * separator, so callers can append a file name directly. The internal cache directory is the
 * default. getDiskCachePath replaces it with the external cache directory only when external
 * storage is mounted, the external directory is non-null, and usefulFilePath confirms that a file
 * exists or can be created there.
 */
package com.fenriro.mypoetry;

import android.os.Environment;

import com.dqh.basemoudle.BaseApplication;

import java.io.File;
import java.io.IOException;

public class ShotShareUtil {
    /**
     * 获取缓存文件目录路径
     *
     * @return 返回缓存文件目录路径
     */
    public static String getDiskCachePath() {
        String cachePath = BaseApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator;
        if (isSdcardExist()) {
            File extFileDir = BaseApplication.getInstance().getExternalCacheDir();
            if (extFileDir != null) {
                String extCachePath = extFileDir.getAbsolutePath() + File.separator;
                if (usefulFilePath(extCachePath)) {
                    cachePath = extCachePath;
                }
            }
        }
        return cachePath;
    }

    /**
     * 检测SD卡是否存在
     *
     * @return boolean 是否存在
     */
    private static boolean isSdcardExist() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通过创建测试文件测试文件路径是否可用
     *
     * @param path 文件路径
     * @return boolean 是否可用
     */
    private static boolean usefulFilePath(String path) {
        if (StringUtil.isNotEmpty(path)) {
            // Usability is probed with a demo.txt file. An existing one counts as proof; otherwise
            // it is created and deleted again. A failed create or an IOException yields false.
            String testFilePath = path + "demo.txt";
            File tempFile = new File(testFilePath);
            if (tempFile.exists()) {
                return true;
            } else {
                try {
                    if (tempFile.createNewFile()) {
                        tempFile.delete();
                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

}
