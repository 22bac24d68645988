/*
 * Extension functions on WifiPasswordLayoutBinding switch between loading and content, and show
 * the password field as valid or invalid using a background and message the caller supplies.
 * Unlike showPasswordError on the manual setup layout, showInvalidPassword does not move focus to
 * the input.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils

import android.graphics.drawable.Drawable
import android.view.View
import com.lorvirio.alarmmobile.android.databinding.WifiPasswordLayoutBinding

internal fun WifiPasswordLayoutBinding.showValidPassword(backgroundDrawable: Drawable) {
    this.wifiPasswordLayout.background = backgroundDrawable
    this.wifiPasswordErrorMessage.visibility = View.GONE
}

internal fun WifiPasswordLayoutBinding.showInvalidPassword(backgroundDrawable: Drawable, message: String) {
    this.wifiPasswordLayout.background = backgroundDrawable
    this.wifiPasswordErrorMessage.text = message
    this.wifiPasswordErrorMessage.visibility = View.VISIBLE
}

internal fun WifiPasswordLayoutBinding.showLoading() {
    this.loadingView.visibility = View.VISIBLE
    this.contentGroup.visibility = View.GONE
}

internal fun WifiPasswordLayoutBinding.showContent() {
    this.loadingView.visibility = View.GONE
    this.contentGroup.visibility = View.VISIBLE
}
