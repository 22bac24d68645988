/*
 * Shows a code as a horizontal row of single-character text views that split the width evenly
 * through equal layout weights. The code comes from the displayCode XML attribute at inflation or
 * later from setDisplayCode. Each non-null code rebuilds the whole row, with spacing chosen by
 * position and text size chosen by code length.
 */
package com.lorvirio.alarmmobile.android.feature.locks.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView

class OnDemandCodeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {}

    init {
        // Children inflated here stay only while no code is set, because a non-null display code
        // removes all children.
        LayoutInflater.from(context).inflate(R.layout.on_demand_code_container, this)
        // With null attrs, as in programmatic creation, getString yields null and setDisplayCode
        // leaves the inflated container in place.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OnDemandCodeView)
        setDisplayCode(typedArray.getString(R.styleable.OnDemandCodeView_displayCode))
        // The TypedArray is recycled only after the string is read and must not be used
        // afterwards.
        typedArray.recycle()
    }

    // Replaces the children with one symbol view per character of the code
    fun setDisplayCode(displayCode: String?) {
        // A null code keeps the current children; an empty string clears the row and adds nothing.
        if (displayCode != null) {
            removeAllViews()
            val codeLength = displayCode.length
            displayCode.toCharArray().forEachIndexed { index, symbol ->
                val symbolView = LayoutInflater.from(context)
                        .inflate(R.layout.on_demand_code_symbol_view, this, false) as AlarmTextView
                symbolView.layoutParams = getLayoutParams(index, codeLength)
                symbolView.textSize = getTextSize(codeLength)
                symbolView.text = symbol.toString()
                addView(symbolView)
            }
        }
    }

    private fun getLayoutParams(index: Int, codeLength: Int): LinearLayout.LayoutParams {
        val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        // Even indices except the last get a 2dp end margin and all others 4dp, so characters pair
        // off: for 6 characters, 0, 2 and 4 get 2dp and 1, 3 and 5 get 4dp; for 5 characters,
        // index 4 is last and gets 4dp.
        params.marginEnd = if (index % 2 == 0 && index != codeLength - 1) {
            ScreenUtils.dpToPixels(2f).toInt()
        } else {
            ScreenUtils.dpToPixels(4f).toInt()
        }
        return params
    }

    /**
     * Lengths 1–4 use the short size, 5–6 medium, 7–9 long and 10 or more extra long; an
     * 8-character code gets odc_long_length.
     */
    private fun getTextSize(codeLength: Int) = when {
        codeLength <= 4 -> resources.getDimension(R.dimen.odc_short_length)
        codeLength <= 6 -> resources.getDimension(R.dimen.odc_medium_length)
        codeLength <= 9 -> resources.getDimension(R.dimen.odc_long_length)
        else -> resources.getDimension(R.dimen.odc_extra_long_length)
    }
}
