/*
 * Defines the view contract for the push notification migration step. It merges notification
 * permission handling with two extra actions: opening notification settings and showing an
 * override-DND request dialog.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view

import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.NotificationPermissionView
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationPushNotificationsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AppSettingsMigrationPushNotificationsView : AlarmView<AppSettingsMigrationPushNotificationsPresenter>,
                                                      AppSettingsMigrationViewExtension,
                                                      NotificationPermissionView
{
    fun goToNotificationSettings()

    // Only asks the screen to show the dialog; nothing is returned here.
    fun showOverrideDNDRequestDialog()
}
