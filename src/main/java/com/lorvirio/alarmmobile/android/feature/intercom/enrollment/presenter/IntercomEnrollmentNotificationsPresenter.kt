/*
 * Declares the presenter contract for the intercom enrollment notifications step, joining the
 * generic presenter for its view and client with the notification-permission presenter behaviour.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.presenter

import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client.IntercomEnrollmentNotificationsClient
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.view.IntercomEnrollmentNotificationsView
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface IntercomEnrollmentNotificationsPresenter :
    AlarmPresenter<IntercomEnrollmentNotificationsView, IntercomEnrollmentNotificationsClient>,
    NotificationPermissionPresenter {
    fun onAgreeAndSaveClicked()
    /**
     * Handles the permission dialog's choice to open the notification settings.
     */
    fun notificationPermissionDialogLaunchNotificationSettingsClicked()
}
