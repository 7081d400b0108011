/*
 * Sets up the application process. It stops the background music service when the app goes to the
 * background and configures StarrySky with a notification whose clicks and favorite button reach
 * NotificationReceiver. StarrySky also gets a Glide image loader and a proxy-based cache. It then
 * applies a font chosen in stored settings and installs a crash handler that logs the stack trace.
 * The cache class builds one HttpProxyCacheServer lazily and names cached files after the song of
 * the latest request. The font name is mapped to a .ttf file under MainActivity.DOC_PATH and
 * written into Typeface's MONOSPACE field by reflection.
 */
package com.fenriro.mypoetry.baseactivity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.danikula.videocache.HttpProxyCacheServer
import com.danikula.videocache.file.FileNameGenerator
import com.danikula.videocache.file.Md5FileNameGenerator
import com.dqh.basemoudle.BaseApplication
import com.dqh.basemoudle.util.SPUtil
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.cache.ICache
import com.lzx.starrysky.notification.NotificationConfig
import com.lzx.starrysky.notification.imageloader.ImageLoaderCallBack
import com.lzx.starrysky.notification.imageloader.ImageLoaderStrategy
import com.lzx.starrysky.utils.StarrySkyConstant
import com.lzx.starrysky.utils.toSdcardPath
import com.fenriro.mypoetry.MainActivity
import com.fenriro.mypoetry.NotificationReceiver
import com.fenriro.mypoetry.service.AppFrontBackHelper
import com.fenriro.mypoetry.service.BgmService
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

class App : BaseApplication() {
    /**
     * Holds the custom font file path, or an empty string when the stored choice matches no known
     * font.
     */
    var fontPath = ""

    /**
     * Builds an explicit broadcast to NotificationReceiver carrying the given action, which the
     * receiver uses to tell button presses apart from plain clicks.
     */
    private fun getPendingIntent(action: String): PendingIntent {
        val intent = Intent(action)
        // 接收广播的地方，该广播接收者是一个 BroadcastReceiver 对象
        intent.setClass(this, NotificationReceiver::class.java)
        return PendingIntent.getBroadcast(this, 0, intent, 0)
    }

    override fun onCreate() {
        super.onCreate()
        // 兼容7.0系统
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // 监测是否进入后台
        val helper = AppFrontBackHelper()
        // 第一个参数是：application
        // 第二个参数：AppStatusListener
        helper.register(this, object : AppFrontBackHelper.OnAppStatusListener {
            override fun onFront() {
            }

            // Leaving the foreground stops BgmService, so background music only plays while the
            // app is visible.
            override fun onBack() {
                // 关闭 Service
                stopService(Intent(this@App, BgmService::class.java))
            }
        })

        val config: NotificationConfig = NotificationConfig.create {

            // Notification clicks go to the receiver rather than straight to an activity; the
            // receiver then decides whether MainActivity must be started first.
            targetClass {
                //这里写完整的类名
                "com.fenriro.mypoetry.NotificationReceiver"
            }

            targetClassBundle {
                // 跳转页面的参数 Bundle
                Bundle().apply {
                    putString("title", "我是点击通知栏转跳带的参数")
                    // NotificationReceiver reads this key to find the activity to open.
                    putString("targetClass", "com.fenriro.mypoetry.PlayDetailActivity")
                }
            }

            pendingIntentMode { 1 }

            // Sends the broadcast whose action string NotificationReceiver checks in its when
            // block.
            favoriteIntent { getPendingIntent("com.lzx.starrysky.favorite") }
        }


        //播放器初始化
        StarrySky.init(this)
                // 不开启缓存
                .setOpenCache(false)
                // 设置缓存路径，如果不设置就使用默认的缓存路径
                .setCacheDestFileDir(toSdcardPath("wuxibeierbang/"))
                // 设置最大缓存大小：1073741824 -> 1G
                .setCacheMaxBytes(1024 * 1024 * 1024.toLong())
                .setCache(AndroidVideoCache(this))
                .setImageLoader(object : ImageLoaderStrategy {
                    override fun loadImage(context: Context, url: String?, callBack: ImageLoaderCallBack) {
                        // Glide decodes the URL into a Bitmap and hands it to StarrySky's
                        // callback; a failed load passes the error drawable to the failure
                        // callback.
                        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                callBack.onBitmapLoaded(resource)
                            }

                            override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                callBack.onBitmapFailed(errorDrawable)
                            }

                            override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {

                            }
                        })
                    }
                })
                // 开启通知栏
                .setNotificationSwitch(true)
                .setNotificationType(2)
                .setNotificationConfig(config)
                .apply()

        // The stored default "系统默认字体" hits the else branch and yields "", so no font is replaced.
        fontPath = when (SPUtil.get("fontType","系统默认字体") as String) {
            "夏行楷" -> {
                MainActivity.DOC_PATH + "/夏行楷.ttf"
            }
            "小方体" -> {
                MainActivity.DOC_PATH + "/小方体.ttf"
            }
            "小白体" -> {
                MainActivity.DOC_PATH + "/小白体.ttf"
            }
            "快乐体" -> {
                MainActivity.DOC_PATH + "/快乐体.ttf"
            }
            "竹石体" -> {
                MainActivity.DOC_PATH + "/竹石体.ttf"
            }
            "思源宋体" -> {
                MainActivity.DOC_PATH + "/思源宋体.ttf"
            }
            "毛笔字体" -> {
                MainActivity.DOC_PATH + "/毛笔字体.ttf"
            }
            "随心手写体" -> {
                MainActivity.DOC_PATH + "/随心手写体.ttf"
            }
            else -> {
                ""
            }
        }
        replaceSystemDefaultFont(this, fontPath)

        // This handler logs the stack trace, then hands the exception on to the previous default
        // handler, which ends the process.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            Log.e(">>>",">>>>>>>>>>>>>  Throwable  " + getStackTrace(ex))
            previous?.uncaughtException(thread, ex)
        }
    }

    /**
     * Adapts HttpProxyCacheServer to StarrySky's ICache, building the proxy only when a proxied
     * URL is first requested.
     */
    class AndroidVideoCache(private val context: Context) : ICache {
        private var cacheFile: File? = null

        private var proxy : HttpProxyCacheServer? = null
        private var currentSong : SongInfo? = null

        /**
         * The proxy is built on the first call and reused for every later song; its file names
         * come from the song of the latest call.
         */
        private fun getProxy(songInfo: SongInfo): HttpProxyCacheServer {
            // Updated on every call because the file-name generator reads currentSong when it
            // names a file, not the song the proxy was built with.
            currentSong = songInfo
            if (proxy == null) {
                proxy = newProxy(songInfo)
            }
            return proxy!!
        }

        private fun newProxy(songInfo: SongInfo?): HttpProxyCacheServer? {
            val builder = HttpProxyCacheServer.Builder(context)
                .maxCacheSize((1024 * 1024 * 1024).toLong())
                .cacheDirectory(getCacheDirectory(context, ""))
            if (songInfo == null) {
                builder.fileNameGenerator(Md5FileNameGenerator())
            } else {
                builder.fileNameGenerator(object : FileNameGenerator{
                    override fun generate(url: String): String {
                        val extension: String = getExtension(url)
                        // The name comes from the latest song, e.g. a song with id 42 and URL
                        // ".../a.mp3" is cached as "42.mp3".
                        val name = (currentSong ?: songInfo).songId
                        return if (extension.isEmpty()) name else "$name.$extension"
                    }
                })
            }
            return builder.build()
        }

        private fun getExtension(url: String): String {
            if (url.isEmpty()) return ""
            val dotIndex = url.lastIndexOf('.')
            val slashIndex = url.lastIndexOf('/')
            // The dot must come after the last slash and leave at most four characters. Example:
            // "x/song.mp3" (length 10, dot at 6) gives 6 + 6 = 12 > 10, so "mp3". "x/file.json5"
            // (length 12, dot at 6) gives 12, which is not > 12, so "".
            return if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + 4 > url.length) {
                url.substring(dotIndex + 1, url.length)
            } else ""
        }

        // 如果是缓存策略，需要返回真实地址或代理地址
        override fun getProxyUrl(url: String, songInfo: SongInfo): String? {
            // With the switch off, the URL passes through unchanged and no proxy is ever built.
            return if (isOpenCache()) {
                getProxy(songInfo).getProxyUrl(url)
            } else url
        }

        override fun isOpenCache(): Boolean {
            return StarrySkyConstant.KEY_CACHE_SWITCH
        }

        override fun isCache(url: String): Boolean {
            return true
        }

        override fun getCacheDirectory(context: Context, destFileDir: String?): File {
            var dirPath = destFileDir
            if (dirPath == null || dirPath.isEmpty()) {
                // 默认缓存目录
                dirPath = toSdcardPath("00StarrySkyCache/")
            }
            // Once cacheFile is set, later calls return it and ignore destFileDir. The fallbacks
            // below are used only while it is still null.
            if (cacheFile == null && dirPath.isNotEmpty()) {
                cacheFile = File(dirPath)
                if (!cacheFile!!.exists()) {
                    cacheFile!!.mkdirs()
                }
            }
            if (cacheFile == null) {
                cacheFile = context.getExternalFilesDir(null)
            }
            if (cacheFile == null) {
                cacheFile = context.filesDir
            }
            return cacheFile!!
        }

    }



    /**
     * 获取异常信息的全文
     *
     * @param t 异常
     * @return 异常信息字符串
     */
    fun getStackTrace(t: Throwable?): String {
        if (t == null) {
            return "Exception message is null"
        }

        // printStackTrace writes into the StringWriter through an auto-flushing PrintWriter, so
        // the full trace, causes included, comes back as one string.
        val sw = StringWriter()
        val pw = PrintWriter(sw, true)
        t.printStackTrace(pw)
        pw.flush()
        sw.flush()
        return sw.toString()
    }



    /**
     * 通过修改系统字体，改变APP的字体样式。
     *
     * @param context
     * @param fontPath 字体文件路径
     */
    fun replaceSystemDefaultFont(context: Context, fontPath: String) {
        // File("").exists() is false, so the empty path from the default setting leaves fonts
        // untouched.
        if (File(fontPath).exists()) {
            val customFontFamilyMONOSPACE = createTypeface(context, fontPath)
            replaceTypefaceField("MONOSPACE", customFontFamilyMONOSPACE)
        }
    }

    private fun createTypeface(context: Context, fontPath: String): Typeface {
        return Typeface.createFromFile(fontPath)
    }


    private fun replaceTypefaceField(fieldName: String, value: Any) {
        try {
            // MONOSPACE is a static field, so it is written with a null receiver. Code that reads
            // Typeface.MONOSPACE afterwards gets the custom font. Reflection failures are only
            // printed and leave the original value.
            val defaultField = Typeface::class.java.getDeclaredField(fieldName)
            defaultField.isAccessible = true
            defaultField[null] = value
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
