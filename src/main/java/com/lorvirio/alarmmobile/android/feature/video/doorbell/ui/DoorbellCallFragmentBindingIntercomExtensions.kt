/*
 * Drives the intercom buzz control on the doorbell call screen through extension functions on the
 * fragment binding, reaching its views via getButtonWrapper().intercomBuzzView, plus a separate
 * close-call button. The buzzing and stopped states are built from small setters: buzzing disables
 * the button, swaps its label and starts a pulse animation, and stopping reverses each step. The
 * pulse animation sits in one file-level variable, so every binding instance shares it rather than
 * each fragment keeping its own.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.IntercomBuzzingPopupLayoutBinding
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation

/**
 * Holds at most one animation reference; stopIntercomBuzzAnimation nulls it, so a second stop call
 * does nothing.
 */
private var progressPulseAnimation: ProgressPulseAnimation? = null

fun DoorbellCallFragmentBinding.showIntercomBuzzOpenPopup(cameraDescription: String) {
    // Binds the popup's included layout on each call to reach its text views, then makes the popup
    // visible.
    IntercomBuzzingPopupLayoutBinding.bind(getButtonWrapper().intercomBuzzView.buzzingPopup).apply {
        intercomReaderText.text = cameraDescription
        intercomReaderBuzzingText.setText(R.string.reader_buzzing)
        getButtonWrapper().intercomBuzzView.buzzingPopup.visibility = View.VISIBLE
    }
}

fun DoorbellCallFragmentBinding.hideIntercomBuzzOpenPopup() {
    getButtonWrapper().intercomBuzzView.buzzingPopup.visibility = View.GONE
}

fun DoorbellCallFragmentBinding.setIntercomBuzzingButtonText() {
    getButtonWrapper().intercomBuzzView.text.setText(R.string.reader_buzzing)
}

fun DoorbellCallFragmentBinding.setIntercomBuzzButtonText() {
    getButtonWrapper().intercomBuzzView.text.setText(R.string.reader_buzz_open)
}

fun DoorbellCallFragmentBinding.enableIntercomBuzzButton() {
    getButtonWrapper().intercomBuzzView.button.isEnabled = true
}

fun DoorbellCallFragmentBinding.disableIntercomBuzzButton() {
    getButtonWrapper().intercomBuzzView.button.isEnabled = false
}

fun DoorbellCallFragmentBinding.setIntercomBuzzAnimation() {
    progressPulseAnimation = ProgressPulseAnimation(getButtonWrapper().intercomBuzzView.button)
    progressPulseAnimation?.start()
}

fun DoorbellCallFragmentBinding.stopIntercomBuzzAnimation() {
    progressPulseAnimation?.stop(false)
    progressPulseAnimation = null
}

fun DoorbellCallFragmentBinding.setIntercomBuzzButtonBuzzing() {
    disableIntercomBuzzButton()
    setIntercomBuzzingButtonText()
    setIntercomBuzzAnimation()
}

fun DoorbellCallFragmentBinding.stopIntercomBuzzButtonBuzzing() {
    enableIntercomBuzzButton()
    setIntercomBuzzButtonText()
    stopIntercomBuzzAnimation()
}

fun DoorbellCallFragmentBinding.updateIntercomCloseButton(
    showCloseButton: Boolean,
    hasAccess: Boolean,
    closeClickListener: View.OnClickListener,
) {
    intercomCloseCallButton.apply {
        // Both flags must be true. For example, showCloseButton true with hasAccess false hides
        // the button and clears its listener, so a button that is gone keeps no click callback.
        val isButtonVisible = showCloseButton && hasAccess

        if (isButtonVisible) {
            setOnClickListener(closeClickListener)
        } else {
            setOnClickListener(null)
        }

        visibility = if (isButtonVisible) View.VISIBLE else View.GONE
    }
}
