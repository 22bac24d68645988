/*
 * A FrameLayout that sizes itself to a target aspect ratio by letting AspectRatioViewDelegate
 * rewrite the measure specs according to scaleType, and that can undo scaling or panning applied
 * to it. updateAspectRatio stores the ratio, schedules a layout, then resets the transform and
 * tells every listener the scale is 1.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.common.listener.OnScaleChangedListener
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate.ScaleType

open class DynamicAspectRatioFrameLayout : FrameLayout {

    var scaleType: ScaleType = ScaleType.FIT_CENTER

    private val mAspectRatioViewDelegate = AspectRatioViewDelegate()
    private val mOnScaleChangedListenersSet = hashSetOf<OnScaleChangedListener>()

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        scaleType = ScaleType.FIT_CENTER // Set a default value
        val attributeArray = context.obtainStyledAttributes(attrs, R.styleable.DynamicAspectRatioFrameLayout)
        // Attribute value 1 selects CENTER_CROP and 2 selects MAX_HEIGHT_50. A value of 0, which
        // is also the result when the attribute is unset, falls back to FIT_CENTER, as does any
        // other value. The one- and three-argument constructors skip this step.
        scaleType = when (attributeArray.getInt(R.styleable.DynamicAspectRatioFrameLayout_scaleTypeAdc, 0)) {
            1 -> ScaleType.CENTER_CROP
            2 -> ScaleType.MAX_HEIGHT_50
            else -> ScaleType.FIT_CENTER
        }
        // It's important to recycle the TypedArray after use
        attributeArray.recycle()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): super(context, attrs, defStyleAttr)

    fun resetScaleAndPosition() {
        resetLayoutToDefault()
        notifyScaleChangedListeners()
    }

    fun resetLayoutToDefault() {
        // Scale returns to 1, and setting x to left and y to top zeroes the translation, because x
        // equals left plus translationX.
        scaleX = 1f
        scaleY = 1f

        // Reset translation
        x = left.toFloat()
        y = top.toFloat()

        // Reset pivot points
        pivotX = width / 2f
        pivotY = height / 2f
    }

    fun updateAspectRatio(aspectRatio: Float) {
        mAspectRatioViewDelegate.updateAspectRatio(aspectRatio)
        // requestLayout only schedules a new measure, so the reset below takes its pivots from the
        // previous layout's width and height.
        requestLayout()
        invalidate()
        resetScaleAndPosition()
    }

    private fun notifyScaleChangedListeners() {
        for (listener in mOnScaleChangedListenersSet) {
            // Always reports 1f, because this runs only after a reset. The HashSet gives no fixed
            // notification order.
            listener.onScaleChanged(scaleFactor = 1f)
        }
    }

    @Suppress("ReturnCount")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val adjustedMeasurements = mAspectRatioViewDelegate.onMeasure(
            widthMeasureSpec,
            heightMeasureSpec,
            scaleType
        )
        super.onMeasure(
            adjustedMeasurements.x,
            adjustedMeasurements.y
        )
    }

    /**
     * Returns false if the listener is already registered.
     */
    fun addOnScaleChangedListener(listener: OnScaleChangedListener): Boolean {
        return mOnScaleChangedListenersSet.add(listener)
    }
}
