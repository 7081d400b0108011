// Stand-in for StarrySky's listener interfaces (com.lzx.starrysky): progress ticks and stage changes.
package com.lzx.starrysky

import com.lzx.starrysky.manager.PlaybackStage

interface OnPlayProgressListener {
    fun onPlayProgress(currPos: Long, duration: Long)
}

interface OnPlayerEventListener {
    fun onPlaybackStageChange(stage: PlaybackStage)
}
