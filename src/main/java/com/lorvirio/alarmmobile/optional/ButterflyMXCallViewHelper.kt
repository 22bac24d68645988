/*
 * Gives the call delegate its view operations. Both text properties have getters that return a
 * fresh literal on each read, and each update method has an empty body, so the calls the delegate
 * makes at call start, on mute and speaker toggles and for the status preview change nothing here.
 */
package com.lorvirio.alarmmobile.optional

import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.DoorbellButtonClickListener
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton

/**
 * Used to house the UX bits that affect the ButterflyMXCall Fragment.
 */
class ButterflyMXCallViewHelper {
    val muteText: String
        get() = ""

    val unmuteText: String
        get() = ""

    fun setUpContainerWithButterflyMXSurface() {}

    fun updateButtonConfiguration(
        buttonClickListener: DoorbellButtonClickListener,
        pushToTalkListener: PushTalkImageButton.PushTalkButtonListener
    ) {
    }

    fun updateTalkButtonText(talkButtonText: String) {}

    fun updateSpeakerButton(isEnabled: Boolean) {
    }

    fun updateSystemStatusPreview(showBigSystemStatus: Boolean) {
    }
}
