/*
 * Declares the confirm, try-again and back actions that the confirm-device screen forwards to its
 * presenter.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

interface ConfirmDevicePresenter : BaseInstallationPresenterV2 {
    fun onConfirmClicked()
    fun onTryAgainClicked()
    fun onBackPressed()
}
