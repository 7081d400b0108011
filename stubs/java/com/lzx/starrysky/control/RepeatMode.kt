// Stand-in for StarrySky's RepeatMode (com.lzx.starrysky.control): 100 order, 200 single, 300 shuffle, with loop.
package com.lzx.starrysky.control

class RepeatMode(val repeatMode: Int, val isLoop: Boolean)
