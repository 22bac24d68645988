/*
 * Contract for the screen that lists notification subscribers: it switches a loading state and
 * receives the subscriber items to display.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.FamilyCircleNotificationSubscriberItem
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.FamilyCircleNotificationSubscribersPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface FamilyCircleNotificationSubscribersView :
    AlarmView<FamilyCircleNotificationSubscribersPresenter> {
    /**
     * A single flag both shows and hides the loading state.
     */
    fun showLoading(enabled: Boolean)
    fun updateNotificationSubscribersList(list: List<FamilyCircleNotificationSubscriberItem>)
}
