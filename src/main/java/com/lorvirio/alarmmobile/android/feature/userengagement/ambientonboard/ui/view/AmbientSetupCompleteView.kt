package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientSetupCompletePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The dashboard is the only exit declared here. There is no next-page or back step.
 */
interface AmbientSetupCompleteView: AlarmView<AmbientSetupCompletePresenter> {

    /**
     * Tells the app to navigate to the Dashboard screen.
     */
    fun goToDashboard()

}
