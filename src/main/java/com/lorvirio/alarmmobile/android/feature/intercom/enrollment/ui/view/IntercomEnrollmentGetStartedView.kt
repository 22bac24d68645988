package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.view

import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The presenter type is Any, so this view exposes no typed presenter.
 */
interface IntercomEnrollmentGetStartedView : AlarmView<Any> {
    fun showProgressBar()
    fun hideProgressBar()
    fun finish()
}
