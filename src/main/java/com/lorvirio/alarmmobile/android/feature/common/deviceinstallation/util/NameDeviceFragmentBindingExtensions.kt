/*
 * Applies the name screen's visual changes to the generated binding, keeping each fragment view
 * method a one-liner. Loading swaps between the spinner and the content group. Errors show or
 * clear a message and switch the input between its normal and error backgrounds. The max-length
 * effect animates the counter, turns it red and sets the error background;
 * endDeviceNameMaxLengthReachedAnimation restores the colour but resets the background only for a
 * valid name.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.util

import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.Animation
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NameDeviceFragmentBinding
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.disableButton
import com.lorvirio.alarmmobile.commonui.util.enableButton
import com.bumptech.glide.Glide

fun NameDeviceFragmentBinding.updateDeviceNameLengthCounter(length: Int) {
    // The count is inserted into a string resource template, so a length of 5 fills that template
    // with 5.
    deviceNameLength.text = root.context.getString(R.string.camera_installations_device_name_length, length)
}

fun NameDeviceFragmentBinding.hideDeviceNameLengthCounter() {
    // Uses GONE, so the counter gives up its layout space; none of these functions makes it
    // visible again.
    deviceNameLength.visibility = GONE
}

fun NameDeviceFragmentBinding.setModelName(modelName: String) {
    this.modelName.text = root.context.getString(R.string.camera_installations_model_name, modelName)
}

fun NameDeviceFragmentBinding.setModelImage(alarmApplication: AlarmApplication, imageUrl: String) {
    Glide.with(alarmApplication.context).load(imageUrl).into(videoDeviceImage)
}

fun NameDeviceFragmentBinding.showDeviceNameError(errorMessage: String) {
    deviceNameErrorMessage.apply {
        visibility = VISIBLE
        text = errorMessage
    }

    setDeviceNameInputErrorBackground()
}

fun NameDeviceFragmentBinding.hideDeviceNameError() {
    deviceNameErrorMessage.apply {
        visibility = GONE
        // Clears the text as well, so a later show always sets a fresh message.
        text = ""
    }

    setDeviceNameInputNormalBackground()
}

fun NameDeviceFragmentBinding.disableNextButton() = nextButton.disableButton()

fun NameDeviceFragmentBinding.enableNextButton() = nextButton.enableButton()

fun NameDeviceFragmentBinding.showLoading() {
    nameDeviceViewGroup.visibility = GONE
    loadingIcon.visibility = VISIBLE
}

fun NameDeviceFragmentBinding.hideLoading() {
    loadingIcon.visibility = GONE
    nameDeviceViewGroup.visibility = VISIBLE
}

fun NameDeviceFragmentBinding.startDeviceNameMaxLengthReachedAnimation(animation: Animation?) {
    deviceNameLength.startAnimation(animation)
    // The red stays until endDeviceNameMaxLengthReachedAnimation resets it to text_primary.
    deviceNameLength.setTextColor(ContextCompat.getColor(root.context, CommonUiR.color.adc_accent_red))
    setDeviceNameInputErrorBackground()
}

fun NameDeviceFragmentBinding.endDeviceNameMaxLengthReachedAnimation(isDeviceNameValid: Boolean) {
    deviceNameLength.setTextColor(ContextCompat.getColor(root.context, CommonUiR.color.text_primary))

    // An invalid name keeps the error background set by the start function or by
    // showDeviceNameError.
    if (isDeviceNameValid) {
        setDeviceNameInputNormalBackground()
    }
}

/**
 * Shared by hideDeviceNameError and the animation end, the only paths back to the normal look.
 */
private fun NameDeviceFragmentBinding.setDeviceNameInputNormalBackground() {
    deviceNameInput.background =
        AppCompatResources.getDrawable(root.context, R.drawable.name_video_device_edit_text_background)
}

/**
 * Shared by showDeviceNameError and the max-length animation start.
 */
private fun NameDeviceFragmentBinding.setDeviceNameInputErrorBackground() {
    deviceNameInput.background =
        AppCompatResources.getDrawable(root.context, R.drawable.name_video_device_error_edit_text_background)
}
