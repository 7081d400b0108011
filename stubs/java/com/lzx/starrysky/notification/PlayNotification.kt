// Stand-in for StarrySky's playback notification (com.lzx.starrysky.notification), built with NotificationCompat.
package com.lzx.starrysky.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySkyConfig
import com.lzx.starrysky.manager.PlaybackStage
import com.lzx.starrysky.notification.imageloader.ImageLoaderCallBack
import com.lzx.starrysky.utils.getTargetClass

internal class PlayNotification(private val config: StarrySkyConfig) {
    private val context: Context = config.app
    private val manager = NotificationManagerCompat.from(context)
    private var shown: SongInfo? = null

    fun update(stage: PlaybackStage) {
        if (!config.notifyOn) return
        val song = stage.songInfo
        when (stage.stage) {
            "PLAYING" -> if (song != null) show(song)
            "IDLE", "ERROR" -> { shown = null; manager.cancel(ID) }
        }
    }

    private fun show(song: SongInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)
                ?.createNotificationChannel(NotificationChannel(CHANNEL, "播放", NotificationManager.IMPORTANCE_LOW))
        }
        // Only a title, cover, tap intent and favorite action are shown; StarrySky's notification
        // also has play, pause, next and previous buttons.
        val builder = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(song.songName)
            .setContentIntent(contentIntent(song))
        config.notifyConfig?.favorite?.let { builder.addAction(android.R.drawable.btn_star_big_off, "收藏", it) }
        shown = song
        manager.notify(ID, builder.build())
        config.loader?.loadImage(context, song.songCover, object : ImageLoaderCallBack {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                if (shown === song) manager.notify(ID, builder.setLargeIcon(bitmap).build())
            }

            override fun onBitmapFailed(errorDrawable: Drawable?) {}
        })
    }

    private fun contentIntent(song: SongInfo): PendingIntent? {
        val nc = config.notifyConfig ?: return null
        val target = nc.targetClassName?.getTargetClass() ?: return null
        val intent = Intent(context, target).putExtra("songInfo", song).putExtra("bundleInfo", nc.bundle)
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object {
        private const val ID = 10086
        private const val CHANNEL = "starrysky_play"
    }
}
