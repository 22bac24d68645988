/*
 * Keeps an image view square by overriding measurement. The @JvmOverloads constructor lets it be
 * inflated from XML layouts or created in code.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

// Image view whose height always matches its measured width.
class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The width comes from the parent's spec and the height copies it, so a 300 by 180 measure
     * becomes 300 by 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
