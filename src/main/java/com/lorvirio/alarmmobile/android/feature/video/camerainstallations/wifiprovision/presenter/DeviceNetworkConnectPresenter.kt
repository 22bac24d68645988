/*
 * Declares what the device network connection step's presenter must handle: clicks on the retry,
 * re-enter password, other network, restart and next buttons, plus toolbar and UI state refreshes,
 * on top of the base installation presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

interface DeviceNetworkConnectPresenter : BaseInstallationPresenterV2 {

    fun onReenterPasswordButtonClicked()

    fun onSelectAnotherNetworkButtonClicked()

    fun onRetryConnectionButtonClicked()

    fun onRestartInstallationButtonClicked()

    fun onConnectionInProgressNextButtonClicked()

    fun updateToolbarItemsVisibility()

    /**
     * For updating the most recent ui mode when reinitializing the view.
     */
    fun updateUiState()
}
