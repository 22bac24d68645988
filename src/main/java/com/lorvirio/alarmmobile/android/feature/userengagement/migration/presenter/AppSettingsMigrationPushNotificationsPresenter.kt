/*
 * Declares the push-notification page's contract for the migration flow. It merges
 * notification-permission handling and flow-controller hooks with actions for denying the
 * permission and for cancelling or opening settings from the override-Do-Not-Disturb request. It
 * uses a client type that sends no requests.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationPushNotificationsView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AppSettingsMigrationPushNotificationsPresenter :
    AlarmPresenter<AppSettingsMigrationPushNotificationsView, AlarmNoClient>,
    NotificationPermissionPresenter,
    AppSettingsMigrationPresenterExtension {

    fun overrideDNDRequestCancelClicked()

    fun overrideDNDRequestSettingsClicked()

    fun denyPermissionButtonPressed()
}
