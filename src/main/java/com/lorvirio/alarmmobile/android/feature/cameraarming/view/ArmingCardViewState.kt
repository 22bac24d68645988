/*
 * Models the states the arming card can show, such as loading, error, content or polling, as a
 * sealed hierarchy so a renderer can handle each case exhaustively.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RuleArmingStatus
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetCustomerArmingStateResponse
import com.lorvirio.alarmmobile.commonui.util.UiText

sealed class ArmingCardViewState {

    data object Loading : ArmingCardViewState()

    data object Error : ArmingCardViewState()

    /**
     * Holds the raw arming-state response rather than text that is ready to display.
     */
    data class UiUpdateAvailable(
        val response: GetCustomerArmingStateResponse
    ) : ArmingCardViewState()

    /**
     * nextEventStatusText is private, so outside code cannot read it, though it still takes part
     * in equality.
     */
    data class Content(
        val status: RuleArmingStatus,
        val headerText: UiText,
        private val nextEventStatusText: UiText
    ) : ArmingCardViewState()

    /**
     * The icon and colour are resource ids, as their annotations require.
     */
    data class Polling(
        val headerText: UiText,
        @DrawableRes val icon: Int,
        @ColorRes val statusColor: Int
    ) : ArmingCardViewState()
}
