package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.UsingANewPhonePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View for UsingANewPhoneFragment
 */
interface UsingANewPhoneView : AlarmView<UsingANewPhonePresenter> {
    /**
     * Navigate to the Dashboard screen
     */
    fun goToDashboard()
}
