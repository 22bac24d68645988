/*
 * Prepares and clears the landscape call-button layout. initButtons tints the end-call button red
 * and the system button white, and hides the microphone image. hideButtons sets every call control
 * and its label to GONE, along with the system status view and the intercom buzzing popup.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.LandscapeDoorbellCallButtonsLayoutBinding
import com.lorvirio.alarmmobile.commonui.R as CR
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

fun LandscapeDoorbellCallButtonsLayoutBinding.initButtons() {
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

    // The mic image starts hidden but is tinted white now, so it already has that tint whenever
    // other code shows it.
    micImage.visibility = View.GONE
    BaseBrandingUtils.setImageViewTint(micImage, ContextCompat.getColor(root.context, R.color.white))
}

fun LandscapeDoorbellCallButtonsLayoutBinding.hideButtons() {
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
