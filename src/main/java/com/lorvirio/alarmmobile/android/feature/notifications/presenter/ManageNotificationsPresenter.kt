/*
 * Contract for the notification-management screen's presenter: it ties the screen's view and
 * settings client together, takes subscription-adapter callbacks, and exposes a page refresh and a
 * way to hide the refresh spinner.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.presenter

import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.ManageNotificationsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ManageNotificationsPresenter : AlarmPresenter<ManageNotificationsView, NotificationSettingsClient>, NotificationSubscriptionAdapter.NotificationSubscriptionAdapterListener {
    /**
     * When automaticRefresh is true, the implementation never shows the initial progress bar, even
     * if the list is empty.
     */
    fun refreshPage(automaticRefresh: Boolean)
    fun onClearRefreshing()
}
