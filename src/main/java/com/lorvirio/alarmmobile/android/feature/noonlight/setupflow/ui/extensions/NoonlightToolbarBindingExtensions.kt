/*
 * Sets click handlers on the back and close buttons of the setup toolbar and the back button of
 * the timeline toolbar. Each setter also makes its button visible, so assigning an action is what
 * shows the button.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.NoonlightSetupToolbarBinding
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonTimelineToolbarBinding

fun NoonlightSetupToolbarBinding.setBackButtonAction(buttonAction: () -> Unit) {
    noonlightBackButton.setViewAction(buttonAction)
}

fun NoonlightSetupToolbarBinding.setCloseButtonAction(buttonAction: () -> Unit) {
    noonlightCloseButton.setViewAction(buttonAction)
}

fun SafetyButtonTimelineToolbarBinding.setBackButtonAction(buttonAction: () -> Unit) {
    timelineBackButton.setViewAction(buttonAction)
}

private fun View.setViewAction(function: () -> Unit) {
    // Set before the click listener so the button is visible whenever it has an action.
    visibility = View.VISIBLE
    setOnClickListener { function() }
}
