package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientWelcomeBackPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * highlightUseThisDevice and highlightContinueUsingDevice each mark one of the two choices.
 * exitActivity leaves the activity entirely, whereas navigateToNextPage stays within the
 * onboarding flow.
 */
interface AmbientWelcomeBackView : AlarmView<AmbientWelcomeBackPresenter> {

    /**
     * Allows for loading bar to be shown.
     */
    fun showLoading(showLoading: Boolean)

    /**
     * Changes buttons so that they clearly display whether or not
     * the customer has enabled/opted in to 'Use This Device'
     */
    fun highlightUseThisDevice()

    /**
     * Changes buttons so that they clearly display whether or not
     * the customer has enabled/opted in to continuing to use their device
     */
    fun highlightContinueUsingDevice()

    /**
     * Tells the Activity to exit.
     */
    fun exitActivity()

    /**
     * Tells the Activity to navigate to the next page in the onboarding flow.
     */
    fun navigateToNextPage()
}
