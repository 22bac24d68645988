/*
 * Declares the commands the notifications presenter sends to its screen. These fill texts from a
 * dependency provider, toggle progress, show the permission dialog or snackbars, and close through
 * one of two finish paths, one for enrollment and one for enabling push.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.view

import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.presenter.IntercomEnrollmentNotificationsPresenter
import com.lorvirio.alarmmobile.android.feature.intercom.provider.IntercomEnrollmentNotificationsDependencyProvider
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface IntercomEnrollmentNotificationsView : AlarmView<IntercomEnrollmentNotificationsPresenter> {
    fun initializeLayout(dependencyProvider: IntercomEnrollmentNotificationsDependencyProvider)
    fun showProgressBar()
    fun hideProgressBar()
    fun showPushNotificationsDialog()
    fun showEnablePushSnackbar()
    fun showErrorSnackbar(messageResId: Int)
    fun finishEnrollment()
    fun finishEnablingPush()
}
