/*
 * Contract for loading-style installation screens: each must handle back presses, and the progress
 * bar shows unless overridden.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

interface MatterBaseLoadingPresenter : BaseInstallationPresenterV2 {
    fun onBackPressed()

    fun shouldShowProgressBar(): Boolean = true
}
