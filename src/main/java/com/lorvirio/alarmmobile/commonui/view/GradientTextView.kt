/*
 * Draws text either with the paint's original shader or with a four-color horizontal gradient
 * spanning the view's width. Toggling showGradient and a size change both go through updateShader,
 * which swaps the paint's shader. The gradient is cached and rebuilt only when the width changes.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import com.lorvirio.alarmmobile.commonui.R

/**
 * A TextView that supports displaying a multi-color horizontal gradient.
 * Set [showGradient] to toggle between the gradient and the default text color from XML.
 */
class GradientTextView : AlarmTextView {

    /**
     * Captured at construction so turning the gradient off restores whatever shader the paint had
     * before.
     */
    private val defaultShader: Shader? = paint.shader

    private val gradientColors by lazy {
        intArrayOf(
            context.getColor(R.color.gradient_text_view_color_1),
            context.getColor(R.color.gradient_text_view_color_2),
            context.getColor(R.color.gradient_text_view_color_3),
            context.getColor(R.color.gradient_text_view_color_4)
        )
    }

    /**
     * Stops match gradientColors by index: color 1 at the left edge, color 2 at the middle, color
     * 3 at three quarters and color 4 at the right edge.
     */
    private val gradientPositions = floatArrayOf(0f, 0.5f, 0.75f, 1f)

    private var cachedGradient: LinearGradient? = null
    /**
     * Holds the width the cached gradient was built for; onSizeChanged compares against it to drop
     * a stale gradient.
     */
    private var cachedGradientWidth = 0

    var showGradient = false
        set(value) {
            // Setting the current value again does nothing, which avoids a redundant shader swap
            // and redraw.
            if (field != value) {
                field = value
                updateShader(width)
                invalidate()
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != cachedGradientWidth) {
            cachedGradient = null
        }
        updateShader(w)
    }

    private fun updateShader(width: Int) {
        // At zero width, before layout, no gradient is built; onSizeChanged applies it once a
        // width is known.
        paint.shader = if (showGradient && width > 0) {
            getOrCreateGradient(width)
        } else {
            defaultShader
        }
    }

    private fun getOrCreateGradient(width: Int): LinearGradient {
        return cachedGradient ?: LinearGradient(
            0f, 0f, width.toFloat(), 0f,
            gradientColors,
            gradientPositions,
            Shader.TileMode.CLAMP
        ).also {
            cachedGradient = it
            cachedGradientWidth = width
        }
    }

    companion object
}
