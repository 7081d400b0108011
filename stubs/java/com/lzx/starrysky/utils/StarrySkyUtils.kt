// Stand-in for StarrySky's utils (com.lzx.starrysky.utils): the cache switch, sdcard paths, class lookup by name.
package com.lzx.starrysky.utils

import android.os.Environment

object StarrySkyConstant {
    var KEY_CACHE_SWITCH = false
}

fun toSdcardPath(path: String): String = Environment.getExternalStorageDirectory().absolutePath + "/" + path

fun String.getTargetClass(): Class<*>? = try {
    Class.forName(this)
} catch (e: ClassNotFoundException) {
    null
}
