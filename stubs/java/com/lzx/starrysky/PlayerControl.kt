// Stand-in for StarrySky's player control (com.lzx.starrysky): plays the play list with android.media.MediaPlayer.
package com.lzx.starrysky

import android.app.Activity
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lzx.starrysky.control.RepeatMode
import com.lzx.starrysky.manager.PlaybackStage
import com.lzx.starrysky.notification.PlayNotification
import kotlin.random.Random

class PlayerControl internal constructor(config: StarrySkyConfig) {
    private val handler = Handler(Looper.getMainLooper())
    private val notification = PlayNotification(config)
    private val state = MutableLiveData<PlaybackStage>()
    private val eventListeners = LinkedHashMap<String, OnPlayerEventListener>()
    private val progressListeners = LinkedHashMap<Activity?, OnPlayProgressListener>()
    private var player: MediaPlayer? = null
    private var prepared = false
    private var list: MutableList<SongInfo> = ArrayList()
    private var index = -1
    private var mode = 100
    private var loop = false
    private var stageName = "IDLE"
    private var stageSongId: String? = null
    private var commandCount = 0

    private val tick = object : Runnable {
        override fun run() {
            val p = player ?: return
            if (prepared && p.isPlaying) {
                for (listener in ArrayList(progressListeners.values)) listener.onPlayProgress(p.currentPosition.toLong(), p.duration.toLong())
            }
            handler.postDelayed(this, 1000)
        }
    }

    fun playbackState(): LiveData<PlaybackStage> = state

    fun addPlayerEventListener(listener: OnPlayerEventListener, tag: String) {
        eventListeners[tag] = listener
    }

    /** One listener per registering activity: the one on top of the stack when it is set. */
    fun setOnPlayProgressListener(listener: OnPlayProgressListener) {
        progressListeners[StarrySky.activityStack.lastOrNull()] = listener
    }

    internal fun dropProgressListener(activity: Activity) {
        progressListeners.remove(activity)
    }

    fun getPlayList(): MutableList<SongInfo> = list

    fun getNowPlayingIndex(): Int = index

    fun getNowPlayingSongInfo(): SongInfo? = list.getOrNull(index)

    fun isPlaying(): Boolean = prepared && player?.isPlaying == true

    fun playMusic(songs: List<SongInfo>, i: Int) {
        val same = player != null && getNowPlayingSongInfo()?.songId == songs.getOrNull(i)?.songId
        list = ArrayList(songs)
        index = i
        if (!same) play(i) else if (prepared && !isPlaying()) restoreMusic()
    }

    fun pauseMusic() {
        commandCount++
        if (isPlaying()) {
            player?.pause()
            handler.removeCallbacks(tick)
            setStage("PAUSE")
        }
    }

    fun restoreMusic() {
        val p = player
        if (p == null) {
            if (index in list.indices) play(index)
        } else if (prepared && !p.isPlaying) {
            p.start()
            setStage("PLAYING")
            startTick()
        }
    }

    fun stopMusic() {
        commandCount++
        release()
        setStage("IDLE")
    }

    fun skipToNext() = skip(index + 1, 0)

    fun skipToPrevious() = skip(index - 1, list.size - 1)

    fun seekTo(pos: Long, isPlayWhenPaused: Boolean) {
        if (!prepared) return
        player?.seekTo(pos.toInt())
        if (isPlayWhenPaused) restoreMusic()
    }

    fun setRepeatMode(repeatMode: Int, isLoop: Boolean) {
        mode = repeatMode
        loop = isLoop
        if (prepared) player?.isLooping = mode == 200 && loop
    }

    fun getRepeatMode(): RepeatMode = RepeatMode(mode, loop)

    private fun skip(i: Int, wrapped: Int) {
        val target = when {
            list.isEmpty() -> -1
            mode == 300 -> Random.nextInt(list.size)
            i in list.indices -> i
            loop -> wrapped
            else -> -1
        }
        if (target >= 0) play(target)
    }

    private fun play(i: Int) {
        commandCount++
        release()
        index = i
        val song = list[i]
        setStage("SWITCH")
        val mp = MediaPlayer()
        player = mp
        mp.setOnPreparedListener {
            prepared = true
            it.isLooping = mode == 200 && loop
            it.start()
            setStage("PLAYING")
            startTick()
        }
        mp.setOnCompletionListener { onCompletion() }
        mp.setOnErrorListener { _, what, extra ->
            fail("what=$what extra=$extra")
            true
        }
        try {
            // songUrl goes straight to MediaPlayer; StarrySky would first ask the ICache for a
            // proxy URL when the cache is open.
            mp.setDataSource(song.songUrl)
            mp.prepareAsync()
        } catch (e: Exception) {
            fail(e.message)
        }
    }

    private fun onCompletion() {
        handler.removeCallbacks(tick)
        val before = commandCount
        setStage("IDLE")
        if (commandCount == before && mode != 200) skip(index + 1, 0)
    }

    private fun fail(msg: String?) {
        release()
        setStage("ERROR", msg)
    }

    private fun release() {
        handler.removeCallbacks(tick)
        player?.release()
        player = null
        prepared = false
    }

    private fun startTick() {
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    private fun setStage(name: String, errorMsg: String? = null) {
        val song = getNowPlayingSongInfo()
        if (name == stageName && song?.songId == stageSongId && name != "ERROR") return
        stageName = name
        stageSongId = song?.songId
        val stage = PlaybackStage(name, song, errorMsg)
        state.value = stage
        for (listener in ArrayList(eventListeners.values)) listener.onPlaybackStageChange(stage)
        notification.update(stage)
    }
}
