/*
 * Single keypad button that inflates its own layout and shows the label given by the textKey XML
 * attribute. Clicks and the enabled state are applied to the inner text view, not to this frame,
 * so the View a click listener receives is that TextView, which NumericKeypad reads the digit
 * from.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ViewNumericKeypadKeyBinding
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha

class NumericKeypadKey(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val viewBinding = ViewNumericKeypadKeyBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.NumericKeypadKey, 0, 0).apply {
            try {
                // TypedArray.getString returns null for a missing attribute, which leaves the key
                // blank.
                viewBinding.keyTextView.text = getString(R.styleable.NumericKeypadKey_textKey)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Takes a Kotlin function type, so it overloads rather than overrides View.setOnClickListener.
     */
    fun setOnClickListener(onClickListener: (View) -> Unit) {
        viewBinding.keyTextView.setOnClickListener(onClickListener)
    }

    fun setKeyEnabledAndAlpha(isEnabled: Boolean) {
        viewBinding.keyTextView.setEnabledAndAlpha(isEnabled)
    }
}
