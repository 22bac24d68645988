/*
 * Extension functions on ManualWifiSetupLayoutBinding switch the screen between a loading view and
 * the manual Wi-Fi form. They also show or hide the password and encryption controls as one group,
 * and reflect validation results for the network name, password and security selection. The caller
 * supplies the background drawables and error messages. These functions only display the outcome
 * of validation and do none of it themselves.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils

import android.graphics.drawable.Drawable
import android.view.View
import com.lorvirio.alarmmobile.android.databinding.ManualWifiSetupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiSecuritySelectionState
import com.lorvirio.alarmmobile.commonui.util.disableButton

internal fun ManualWifiSetupLayoutBinding.showLoading() {
    this.loadingView.visibility = View.VISIBLE
    this.manualSetupView.visibility = View.GONE
}

/**
 * Swaps the loading view for the form. connectButton is disabled only when the name field is
 * empty; a non-empty name leaves the button as it was, since nothing here enables it.
 */
internal fun ManualWifiSetupLayoutBinding.displayManualWifiSetupScreen() {
    this.loadingView.visibility = View.GONE
    this.manualSetupView.visibility = View.VISIBLE

    if (this.wifiNameInput.text.toString().isEmpty()) {
        connectButton.disableButton()
    }
}

/**
 * Hides the same four views that showSecurityGroup shows, so the two calls exactly undo each
 * other.
 */
internal fun ManualWifiSetupLayoutBinding.hideSecurityGroup() {
    this.wifiPasswordLabel.visibility = View.GONE
    this.wifiPasswordLayout.visibility = View.GONE
    this.wifiEncryptionLabel.visibility = View.GONE
    this.encryptionSpinnerContainer.visibility = View.GONE
}

internal fun ManualWifiSetupLayoutBinding.showSecurityGroup() {
    this.wifiPasswordLabel.visibility = View.VISIBLE
    this.wifiPasswordLayout.visibility = View.VISIBLE
    this.wifiEncryptionLabel.visibility = View.VISIBLE
    this.encryptionSpinnerContainer.visibility = View.VISIBLE
}

/**
 * The when covers VALID and InvalidPair. VALID hides the message card; InvalidPair shows it with
 * the text built by asString from the root view's context.
 */
internal fun ManualWifiSetupLayoutBinding.updateErrorMessageState(wifiSecuritySelectionState: WifiSecuritySelectionState) {
    when (wifiSecuritySelectionState) {
        WifiSecuritySelectionState.VALID -> this.wifiDropdownSelectionMessageCard.visibility = View.GONE
        is WifiSecuritySelectionState.InvalidPair -> {
            this.wifiDropdownSelectionMessageCard.visibility = View.VISIBLE
            this.wifiDropdownSelectionMessageText.text = wifiSecuritySelectionState.asString(this.root.context)
        }
    }

}

/**
 * Restores the name field's background and hides its error text; the stale message text is not
 * cleared.
 */
internal fun ManualWifiSetupLayoutBinding.showValidSsid(backgroundDrawable: Drawable) {
    this.wifiNameLayout.background = backgroundDrawable
    this.wifiNameErrorMessage.visibility = View.GONE
}

internal fun ManualWifiSetupLayoutBinding.showValidPassword(backgroundDrawable: Drawable) {
    this.wifiPasswordLayout.background = backgroundDrawable
    this.wifiPasswordErrorMessage.visibility = View.GONE
}

/**
 * Also moves focus to the name input. If the password error is shown after this, focus ends up on
 * the password input instead.
 */
internal fun ManualWifiSetupLayoutBinding.showSsidError(backgroundDrawable: Drawable, message: String) {
    this.wifiNameLayout.background = backgroundDrawable
    this.wifiNameErrorMessage.text = message
    this.wifiNameErrorMessage.visibility = View.VISIBLE
    this.wifiNameInput.requestFocus()
}

/**
 * Also moves focus to the password input, so whichever error is shown last holds focus.
 */
internal fun ManualWifiSetupLayoutBinding.showPasswordError(backgroundDrawable: Drawable, message: String) {
    this.wifiPasswordLayout.background = backgroundDrawable
    this.wifiPasswordErrorMessage.text = message
    this.wifiPasswordErrorMessage.visibility = View.VISIBLE
    this.wifiPasswordInput.requestFocus()
}
