/*
 * Same setup and teardown as the landscape layout, applied to the portrait call-button binding.
 * Both end-call and system buttons get fixed tints and the mic image is hidden, while hideButtons
 * collapses every control, label, the status view and the buzzing popup to GONE.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PortraitDoorbellCallButtonsLayoutBinding
import com.lorvirio.alarmmobile.commonui.R as CR
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

fun PortraitDoorbellCallButtonsLayoutBinding.initButtons() {
    endCallButton.backgroundTintList = ColorStateList.valueOf(
        ContextCompat.getColor(
            root.context,
            CR.color.button_red,
        ),
    )

    systemButton.backgroundTintList = ColorStateList.valueOf(
        ContextCompat.getColor(
            root.context,
            R.color.white,
        ),
    )

    // Hidden here but tinted white in advance, so the tint is already in place whenever the image
    // is shown later.
    micImage.visibility = View.GONE
    BaseBrandingUtils.setImageViewTint(micImage, ContextCompat.getColor(root.context, R.color.white))
}

fun PortraitDoorbellCallButtonsLayoutBinding.hideButtons() {
    talkButton.visibility = View.GONE
    talkText.visibility = View.GONE
    endCallButton.visibility = View.GONE
    endCallText.visibility = View.GONE
    systemButton.visibility = View.GONE
    systemText.visibility = View.GONE
    doorbellSystemStatusView.root.visibility = View.GONE
    intercomBuzzButton.visibility = View.GONE
    intercomBuzzText.visibility = View.GONE
    intercomBuzzingPopup.root.visibility = View.GONE
}
