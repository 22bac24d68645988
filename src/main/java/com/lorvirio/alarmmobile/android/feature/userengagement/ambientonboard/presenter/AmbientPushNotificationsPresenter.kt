package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.notifications.presenter.NotificationPermissionPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientPushNotificationsClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientPushNotificationsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Interface for [AmbientPushNotificationsPresenterImpl]
 */
interface AmbientPushNotificationsPresenter :
    AlarmPresenter<AmbientPushNotificationsView, AmbientPushNotificationsClient?>,
    NotificationPermissionPresenter {

    /**
     * Called when the Turn On Push button is clicked
     */
    fun turnOnPushClicked()

    /**
     * Called when the skip button has been clicked
     */
    fun skipButtonClicked()

    /**
     * Called when the user clicks through the android system notification permission request
     */
    fun systemNotificationPermissionDialogClicked()
}
