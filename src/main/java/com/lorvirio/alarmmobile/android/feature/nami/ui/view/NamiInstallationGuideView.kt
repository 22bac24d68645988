/*
 * Declares what the Nami installation guide screen must offer its presenter: a loading toggle, two
 * navigation exits, and snackbar display.
 */
package com.lorvirio.alarmmobile.android.feature.nami.ui.view

import com.lorvirio.alarmmobile.android.feature.nami.presenter.NamiInstallationGuidePresenter
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NamiInstallationGuideView : AlarmView<NamiInstallationGuidePresenter>, SnackbarController {
    fun showLoading(isLoading: Boolean)
    fun navigateToAccountReadyToSetupFragment()
    fun goBackToMenu()
}
