/*
 * Holds one duration row's radio button. bind sets the label and checked state, then reports user
 * checks to the adapter together with the row's current position.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton

class CsTestModeDurationVewHolder(
    private val context: Context,
    itemView: View,
    private val checkListener: OnRadioButtonCheckListener
) : RecyclerView.ViewHolder(itemView) {
    val durationRadioButton: BrandedRadioButton = itemView.findViewById(R.id.duration_radio_button)

    fun bind(duration: Int, checked: Boolean) {
        // The listener is removed before isChecked is set, so restoring the checked state while
        // binding a recycled row doesn't report a false selection.
        durationRadioButton.setOnCheckedChangeListener(null)
        durationRadioButton.isChecked = checked
        // The plural form is chosen by duration, and duration also fills the number in the text: 1
        // picks the singular form, 2 the plural.
        durationRadioButton.text = context.resources.getQuantityString(R.plurals.hour_duration, duration, duration)
        durationRadioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Only checks are reported, not unchecks. The position is read at the moment of
                // the change, so it reflects where the row currently sits.
                checkListener.onRadioChecked((buttonView as BrandedRadioButton), bindingAdapterPosition)
            }
        }
    }

    interface OnRadioButtonCheckListener {
        fun onRadioChecked(radioChecked: BrandedRadioButton, position: Int)
    }
}
