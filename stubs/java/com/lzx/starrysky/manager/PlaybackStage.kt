// Stand-in for StarrySky's PlaybackStage (com.lzx.starrysky.manager): PLAYING, PAUSE, IDLE, ERROR or SWITCH.
package com.lzx.starrysky.manager

import com.lzx.starrysky.SongInfo

class PlaybackStage(val stage: String, val songInfo: SongInfo?, val errorMsg: String?)
