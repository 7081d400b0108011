// Stand-in for StarrySky's SongInfo (com.lzx.starrysky): one song of the play list, Parcelable.
package com.lzx.starrysky

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/**
 * Only these four fields exist and are parcelled; StarrySky's SongInfo carries more, such as
 * artist and duration.
 */
class SongInfo(
    var songId: String = "",
    var songUrl: String = "",
    var songName: String = "",
    var songCover: String = ""
) : Parcelable {
    @Transient
    var coverBitmap: Bitmap? = null

    private constructor(p: Parcel) : this(p.readString() ?: "", p.readString() ?: "", p.readString() ?: "", p.readString() ?: "")

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(songId)
        dest.writeString(songUrl)
        dest.writeString(songName)
        dest.writeString(songCover)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SongInfo> {
            override fun createFromParcel(p: Parcel) = SongInfo(p)
            override fun newArray(size: Int) = arrayOfNulls<SongInfo>(size)
        }
    }
}
