/*
 * Routes broadcasts from the player notification. An intent with no action counts as a
 * notification click and opens the activity named in its bundle, passing the song id. An intent
 * with an action is dispatched on that action string. Whether StarrySky's activity stack still
 * holds any activity decides if MainActivity is launched beneath the target.
 */
package com.fenriro.mypoetry

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.utils.getTargetClass

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent also enters this branch; every later read is null-safe, so the song id and
        // target class both come out null in that case.
        if (intent?.action == null) {
            // 接收工具类传递过来的数据
            val songInfo = intent?.getParcelableExtra<SongInfo>("songInfo")
            val bundleInfo = intent?.getBundleExtra("bundleInfo")

            // 这里获取到工具类传过来的 Bundle，获取 targetClass
            val targetClass = bundleInfo?.getString("targetClass")?.getTargetClass()

            val stack = StarrySky.activityStack
            // A null or empty stack means no activity of the app is alive. Both intents are then
            // started together, so the target sits on top of MainActivity and going back lands
            // inside the app.
            if (stack.isNullOrEmpty()) {
                // APP 已经完全退出的情况
                // 这里需要先启动一个 A 页面，这么操作的原因是为了可以从 A 页面正确的返回 APP
                val mainActivityIntent = Intent(context, MainActivity::class.java)
                // 注意，这里要加入这个 flag，否则会崩溃，因为 BroadcastReceiver 没有所属的 Activity
                mainActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // 把 songId 传递过去
                val targetActivityIntent = Intent(context, targetClass)
                targetActivityIntent.putExtra("songId", songInfo?.songId)
                context?.startActivities(arrayOf(mainActivityIntent, targetActivityIntent))
            } else {
                // APP 仍在运行，直接跳转到指定页面
                val targetActivityIntent = Intent(context, targetClass)
                targetActivityIntent.putExtra("songId", songInfo?.songId)
                // FLAG_ACTIVITY_NEW_TASK is set here as well, because a receiver's context is not
                // an activity.
                targetActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(targetActivityIntent)
            }
        } else {
            // Only the favorite action is matched, and its branch is still empty; any other action
            // falls through and nothing happens.
            when (intent.action) {
                "com.lzx.starrysky.favorite" -> {
                    // TODO 处理收藏的逻辑
                }
            }
        }
    }

}
