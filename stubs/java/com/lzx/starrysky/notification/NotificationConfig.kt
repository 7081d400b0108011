// Stand-in for StarrySky's NotificationConfig (com.lzx.starrysky.notification): where a notification tap goes.
package com.lzx.starrysky.notification

import android.app.PendingIntent
import android.os.Bundle

class NotificationConfig {
    internal var targetClassName: String? = null
    internal var bundle: Bundle? = null
    internal var favorite: PendingIntent? = null

    fun targetClass(block: () -> String) { targetClassName = block() }
    fun targetClassBundle(block: () -> Bundle) { bundle = block() }
    /**
     * The mode is ignored; PlayNotification always builds a broadcast PendingIntent.
     */
    fun pendingIntentMode(block: () -> Int) {}
    fun favoriteIntent(block: () -> PendingIntent) { favorite = block() }

    companion object {
        @JvmStatic
        fun create(block: NotificationConfig.() -> Unit): NotificationConfig {
            val config = NotificationConfig()
            config.block()
            return config
        }
    }
}
