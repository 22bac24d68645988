package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.FamilyCircleNotificationSubscriberItem
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.FamilyCircleNotificationSubscribersPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

internal interface FamilyCircleNotificationSubscribersView :
    AlarmView<FamilyCircleNotificationSubscribersPresenter> {
    fun showLoading(enabled: Boolean)
    /**
     * A MutableList is passed, so the implementation may keep or change the list it receives.
     */
    fun updateNotificationSubscribersList(list: MutableList<FamilyCircleNotificationSubscriberItem>)
}
