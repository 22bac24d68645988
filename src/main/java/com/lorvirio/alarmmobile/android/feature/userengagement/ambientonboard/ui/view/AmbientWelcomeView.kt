package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientWelcomePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * This declares two exits: continueToOnboarding keeps the user in the flow, and goToDashboard
 * leaves it.
 */
interface AmbientWelcomeView : AlarmView<AmbientWelcomePresenter> {

    /**
     * Tells the loading indicator when to show
     * during loading.
     */
    fun showLoading(showLoading: Boolean)

    /**
     * Tells the app to navigate to the next fragment.
     */
    fun continueToOnboarding()

    /**
     * Tells the app to navigate to the dashboard.
     */
    fun goToDashboard()
}
