package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.ReactivateProfilePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View for ReactivateProfileFragment
 */
interface ReactivateProfileView : AlarmView<ReactivateProfilePresenter> {
    /**
     * Navigate to the Dashboard screen
     */
    fun goToDashboard()

    /**
     * Shows loading indicator.
     */
    fun toggleLoadingBar(showLoadingBar: Boolean)
}
