package com.lorvirio.alarmmobile.android.feature.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

/**
 * A text view whose width wraps its text tightly: when the text breaks over several lines, a plain
 * text view keeps the whole width it was offered, while this one shrinks to its widest line.
 * A width given exactly is kept.
 */
class WrappedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val textLayout = layout ?: return
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY || textLayout.lineCount < 2) {
            return
        }
        var widestLine = 0f
        for (line in 0 until textLayout.lineCount) {
            widestLine = maxOf(widestLine, textLayout.getLineWidth(line))
        }
        val wrappedWidth = ceil(widestLine).toInt() + compoundPaddingLeft + compoundPaddingRight
        if (wrappedWidth < measuredWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(wrappedWidth, MeasureSpec.EXACTLY), heightMeasureSpec)
        }
    }
}
