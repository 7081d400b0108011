// Stand-in for StarrySky's cache interface (com.lzx.starrysky.cache): implemented by the app; the stand-in never caches.
package com.lzx.starrysky.cache

import android.content.Context
import com.lzx.starrysky.SongInfo
import java.io.File

interface ICache {
    fun getProxyUrl(url: String, songInfo: SongInfo): String?
    fun isOpenCache(): Boolean
    fun isCache(url: String): Boolean
    fun getCacheDirectory(context: Context, destFileDir: String?): File
}
