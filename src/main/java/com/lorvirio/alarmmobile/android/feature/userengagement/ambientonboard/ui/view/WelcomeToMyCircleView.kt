package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.WelcomeToMyCirclePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface WelcomeToMyCircleView : AlarmView<WelcomeToMyCirclePresenter> {

    /**
     * WelcomeToMyCircleFragment implements this by advancing from the welcome page. Its
     * showOnboardingNotPossibleDialog clears the back stack instead.
     */
    fun navigateToOnboarding()

    /**
     * Allows for loading bar to be shown.
     */
    fun showLoading(showLoading: Boolean)

    /**
     * Called when onboarding is not possible
     */
    fun showOnboardingNotPossibleDialog()
}
