package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

/**
 * Shared contract for commissioning error screens: back handling plus progress bar choice.
 */
interface BaseDeviceCommissioningErrorPresenter : BaseInstallationPresenterV2 {
    fun onBackPressed()

    /**
     * Determines whether the presenter should show a progress bar while waiting for the result of the requested request.
     */
    fun shouldShowProgressBar(): Boolean
}
