/*
 * Fires the system button's click first, so its toggle listener runs before the popup ids reach
 * onPopupButtonClicked.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import com.lorvirio.alarmmobile.android.view.ToggleableFab

fun DoorbellButtonClickListener.performPopupButtonClick(
    buttonId: Int,
    deviceId: Int,
    systemButton: ToggleableFab
) {
    systemButton.callOnClick()
    onPopupButtonClicked(buttonId, deviceId)
}
