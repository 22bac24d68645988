/*
 * Declares the get-started screen's calls: showing or hiding progress and finishing. It is typed
 * to the presenter implementation, not to an interface.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.view

import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.presenter.IntercomEnrollmentGetStartedPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface IntercomEnrollmentGetStartedView : AlarmView<IntercomEnrollmentGetStartedPresenterImpl> {
    fun showProgressBar()
    fun hideProgressBar()
    fun finish()
}
