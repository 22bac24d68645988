/*
 * Draws a short text centered over a solid background color, as a Drawable. Colors and text size
 * are resolved once from resources in the constructor. The draw method recomputes the text
 * position from the current bounds on every call.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R

class InitialDrawable(
    context: Context,
    private val text: String,
    @DimenRes
    textSizeDimensionRes: Int = R.dimen.ambient_profile_image_initial_text_size,
    @ColorRes
    textColor: Int = R.color.ambient_gray_text_color,
    @ColorRes
    backgroundColor: Int = R.color.ambient_circle_gray_color,
) : Drawable() {
    private val paint = Paint()
    private var backgroundColor: Int

    /**
     * Text color goes into the paint, while the background color is kept apart, because drawColor
     * fills with it directly rather than through the paint.
     */
    init {
        paint.color = ContextCompat.getColor(context, textColor)
        this.backgroundColor = ContextCompat.getColor(context, backgroundColor)
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.textSize = context.resources.getDimension(textSizeDimensionRes)
        paint.textAlign = Paint.Align.CENTER
    }
    override fun draw(canvas: Canvas) {
        // Fills the whole clip area with one color before the text is drawn on top.
        canvas.drawColor(backgroundColor)
        val textOffsetBounds = Rect()
        // Uses the height of a capital A as a fixed reference, so the vertical position does not
        // depend on which letters are in text. For bounds 100 high and an A 20 high, the baseline
        // lands at 50 + 10 = 60, which centers capital letters.
        paint.getTextBounds("A", 0, 1, textOffsetBounds)
        val textVerticalOffset = textOffsetBounds.height() / 2f
        val x: Float = bounds.width() / 2f
        val y: Float = (bounds.height() / 2f) + textVerticalOffset
        canvas.drawText(text, x, y, paint)
    }

    /**
     * Alpha and the color filter change only the paint, so they affect the text but not the
     * background fill.
     */
    override fun setAlpha(alpha: Int) {
        paint.setAlpha(alpha)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
