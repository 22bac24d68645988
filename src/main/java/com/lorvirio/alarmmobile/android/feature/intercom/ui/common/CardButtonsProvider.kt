/*
 * Defines the contract a reader card uses to receive a device status and to list the overlay
 * buttons that status allows.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import com.lorvirio.alarmmobile.commonui.view.card.CardOverlayAdapter

interface CardButtonsProvider<out B : CardOverlayAdapter.CardButton> {
    fun getInteractableButtons(): List<B>
    fun setDeviceStatus(deviceStatus: Int)
}
