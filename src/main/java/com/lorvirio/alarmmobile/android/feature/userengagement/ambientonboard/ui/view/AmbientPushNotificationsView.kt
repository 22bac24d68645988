package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.NotificationPermissionView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientPushNotificationsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * This also extends NotificationPermissionView, so implementers carry that contract too.
 * goToNextPage takes the current notification state, so the next step knows whether notifications
 * are on. areNotificationsEnabled reads the Android setting. A separate dialog exists for the case
 * where notifications are disabled.
 */
interface AmbientPushNotificationsView :
    AlarmView<AmbientPushNotificationsPresenter>, NotificationPermissionView {

    /**
     * Goes to the next class in our navigation flow.
     * By passing the boolean value we can see whether notifications are enabled on the users phone
     *
     * @param notificationsEnabled Boolean indicating whether notifications are enabled on users phone
     */
    fun goToNextPage(notificationsEnabled: Boolean)

    /**
     * Checks to see if we have push permissions enabled in the Android Settings
     *
     * @return Boolean stating if push notifications are on or off
     */
    fun areNotificationsEnabled(): Boolean

    /**
     *
     * @return Boolean stating if should show request notification permission rationale
     */
    fun shouldShowRequestNotificationPermissionRationale(): Boolean

    /**
     * Tells the app when to show the progress loading bar to the user.
     *
     * @param showLoading Indicates if we should show the progress loading bar
     */
    fun showLoading(showLoading: Boolean)

    /**
     * The helper method for when push notification is disabled
     */
    fun showSystemNotificationsDisabledDialog()
}
