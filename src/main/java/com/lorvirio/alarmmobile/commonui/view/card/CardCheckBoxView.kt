/*
 * A horizontal, parent-filling LinearLayout wrapping an inflated checkbox; update sets its label,
 * change listener and checked state.
 */
package com.lorvirio.alarmmobile.commonui.view.card

import android.content.Context
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.commonui.databinding.CardOverlayCheckBoxBinding

class CardCheckBoxView(context: Context) : LinearLayout(context) {
    private val cardOverlayCheckBoxBinding = CardOverlayCheckBoxBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        orientation = HORIZONTAL
    }

    fun update(
        checkBoxText: String,
        checked: Boolean,
        listener: CompoundButton.OnCheckedChangeListener
    ) {
        cardOverlayCheckBoxBinding.overlayCheckbox.apply {
            text = checkBoxText
            // The listener is attached before isChecked is assigned, so a change in state fires
            // this new listener.
            setOnCheckedChangeListener(listener)
            isChecked = checked
        }

    }
}
