package com.jalvivio.yipandian.utils

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes

object Utils {

    /**
     * Plays a raw sound once; the player is released when it completes. Nothing plays when the
     * sound cannot be opened.
     */
    fun play(context: Context, @RawRes resId: Int) {
        MediaPlayer.create(context, resId)?.apply {
            setOnCompletionListener { it.release() }
            start()
        }
    }
}
