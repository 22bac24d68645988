/*
 * Names the phases a camera-arming presenter can be in: UI updated, fetching, polling, or
 * UiUpdateAvailable, the only phase that carries a fetched response.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.presenter

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetRulesArmingStateResponse

sealed class CameraArmingPresenterState {
    data object UiUpdated: CameraArmingPresenterState ()
    data object FetchingData: CameraArmingPresenterState ()
    data class UiUpdateAvailable(val response: GetRulesArmingStateResponse): CameraArmingPresenterState()
    data object  Polling : CameraArmingPresenterState()
}
