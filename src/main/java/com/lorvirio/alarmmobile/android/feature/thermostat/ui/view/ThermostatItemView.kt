/*
 * Base layout for thermostat item views, giving subclasses a shared text setter.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

abstract class ThermostatItemView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    /**
     * Empty or null text hides the view as GONE, which frees its layout space; any other text
     * shows it.
     */
    protected fun updateTextView(textView: TextView, text: CharSequence?) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}
