/*
 * Contract through which the presenter drives the manage-notifications screen: error states, the
 * add button, the loading bar, opening the edit web view, and filling the sectioned list.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.ManageNotificationsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface ManageNotificationsView: AlarmView<ManageNotificationsPresenter> {
    fun showPlayServicesOutdatedError()
    fun showNoConnectionError()
    fun showAddNotificationFab()
    fun showProgressBar(showProgressBar: Boolean)
    fun startWebViewEditNotificationFragment(editUrl: String)
    /**
     * Keys are section-header string resource ids. A null map clears the list.
     */
    fun addNotificationsToAdapter(sectionMap: Map<Int, List<NotificationSubscriptionAdapterItem>>?)
}
