/*
 * Declares the add-another-device, done and back actions that the commissioning success screen
 * forwards to its presenter.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

interface CommissioningSuccessPresenter : BaseInstallationPresenterV2 {
    fun onAddAnotherDeviceButtonClicked()
    fun onDoneButtonClicked()
    fun onBackPressed()
}
