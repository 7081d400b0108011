// Stand-in for the StarrySky player (com.lzx.starrysky): init/config, the player object and the activity stack.
package com.lzx.starrysky

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lzx.starrysky.cache.ICache
import com.lzx.starrysky.notification.NotificationConfig
import com.lzx.starrysky.notification.imageloader.ImageLoaderStrategy
import com.lzx.starrysky.utils.StarrySkyConstant

object StarrySky {
    val activityStack: MutableList<Activity> = ArrayList()
    private var control: PlayerControl? = null

    @JvmStatic
    fun init(app: Application): StarrySkyConfig {
        activityStack.clear()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { activityStack.add(activity) }
            override fun onActivityDestroyed(activity: Activity) {
                activityStack.remove(activity)
                control?.dropProgressListener(activity)
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        return StarrySkyConfig(app)
    }

    @JvmStatic
    fun with(): PlayerControl = control!!

    internal fun start(config: StarrySkyConfig) {
        control = PlayerControl(config)
    }
}

class StarrySkyConfig internal constructor(internal val app: Application) {
    internal var loader: ImageLoaderStrategy? = null
    internal var notifyOn = false
    internal var notifyConfig: NotificationConfig? = null

    fun setOpenCache(open: Boolean): StarrySkyConfig { StarrySkyConstant.KEY_CACHE_SWITCH = open; return this }
    /**
     * The cache directory, size limit and ICache are ignored here, so songs are never cached;
     * StarrySky caches audio while playing once the cache is opened.
     */
    fun setCacheDestFileDir(dir: String): StarrySkyConfig = this
    fun setCacheMaxBytes(bytes: Long): StarrySkyConfig = this
    fun setCache(cache: ICache): StarrySkyConfig = this
    fun setImageLoader(imageLoader: ImageLoaderStrategy): StarrySkyConfig { loader = imageLoader; return this }
    fun setNotificationSwitch(on: Boolean): StarrySkyConfig { notifyOn = on; return this }
    /**
     * The type is dropped: this stub always builds one plain NotificationCompat notification,
     * while StarrySky picks a system or custom layout by type.
     */
    fun setNotificationType(type: Int): StarrySkyConfig = this
    fun setNotificationConfig(config: NotificationConfig): StarrySkyConfig { notifyConfig = config; return this }

    fun apply() {
        StarrySky.start(this)
    }
}
