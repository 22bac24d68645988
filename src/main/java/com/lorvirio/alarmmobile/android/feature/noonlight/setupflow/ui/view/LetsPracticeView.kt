package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.LetsPracticePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View for LetsPracticeFragment
 */
interface LetsPracticeView : AlarmView<LetsPracticePresenter> {

    /**
     * Updates the UI to the alarm signal active state.
     */
    fun showActiveState()

    /**
     * Updates the UI with text indicating the release button should be used to cancel alarm
     */
    fun showReleaseButtonText()

    /**
     * Navigate to What Happens Next
     */
    fun goToWhatHappensNextFragment()
}
