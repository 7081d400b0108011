// Stand-in for StarrySky's image loader hooks (com.lzx.starrysky.notification.imageloader): loads the notification cover.
package com.lzx.starrysky.notification.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

interface ImageLoaderStrategy {
    fun loadImage(context: Context, url: String?, callBack: ImageLoaderCallBack)
}

interface ImageLoaderCallBack {
    fun onBitmapLoaded(bitmap: Bitmap?)
    fun onBitmapFailed(errorDrawable: Drawable?)
}
