package com.lorvirio.alarmmobile.android.fragment

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R

/**
 * Keeps a camera preview placeholder loaded up front.
 *
 * The first run hands over the preloaded drawable; once it has been used,
 * every later run loads the default preview drawable again.
 */
class CameraPreviewOptimization (context: Context) {
    private var previewDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.video_card_default_camera_preview_darken)

    /**
     * The preloaded drawable is returned at most once. Clearing the field makes every later call
     * return null.
     */
    private fun getPreviewDrawable(): Drawable? {
        val out = previewDrawable
        previewDrawable = null
        return out
    }

    /**
     * The first run passes the preloaded drawable to the block. Later runs load a new drawable
     * from context, which can still be null.
     */
    fun optimizedRun(context: Context, block: (Drawable?) -> Unit) {
        getPreviewDrawable().let {
            block(
                if (it == null) ContextCompat.getDrawable(
                    context,
                    R.drawable.video_card_default_camera_preview_darken
                )
                else it
            )
        }
    }
}
