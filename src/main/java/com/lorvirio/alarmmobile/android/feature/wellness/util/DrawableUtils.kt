package com.lorvirio.alarmmobile.android.feature.wellness.util

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

open class DrawableUtils {

    /**
     * Takes a given drawable and returns a 180 degree rotated version as a new drawable.
     */
    fun getRotatedDrawable(drawable: Drawable): Drawable {
        return object : LayerDrawable(arrayOf(drawable)) {
            override fun draw(canvas: Canvas) {
                // save/restore keeps the 180-degree rotation to this drawable's own drawing, so
                // later draws on the same canvas are not turned.
                canvas.save()
                canvas.rotate(180f, drawable.bounds.width() / 2f, drawable.bounds.height() / 2f)
                super.draw(canvas)
                canvas.restore()
            }
        }
    }

    companion object

}
