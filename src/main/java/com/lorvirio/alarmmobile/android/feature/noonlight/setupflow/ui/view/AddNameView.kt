package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.AddNamePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View for AddNameFragment
 */
interface AddNameView : AlarmView<AddNamePresenter> {

    /**
     * Shows loading indicator.
     */
    fun toggleLoadingBar(showLoadingBar: Boolean)

    /**
     * Enables or disables the action button.
     */
    fun toggleActionButton(enabled: Boolean)

    /**
     * Navigate to the Share Your Location fragment
     */
    fun goToShareYourLocationFragment()

    /**
     * Navigate to the Let's Practice fragment
     */
    fun goToLetsPracticeFragment()
}
