package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.FamilyCircleManagerSetupCompletePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * This has the same shape as AmbientSetupCompleteView but is bound to
 * FamilyCircleManagerSetupCompletePresenter. The dashboard is its only exit.
 */
interface FamilyCircleManagerSetupCompleteView : AlarmView<FamilyCircleManagerSetupCompletePresenter> {

    /**
     * Tells the app to navigate to the Dashboard screen.
     */
    fun goToDashboard()

}
