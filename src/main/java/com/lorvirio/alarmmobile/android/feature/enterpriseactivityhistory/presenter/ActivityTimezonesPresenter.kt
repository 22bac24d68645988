/*
 * Contract for a timezone picker's presenter: the view reports a tapped item through onItemChanged
 * and confirmation through onApplyButtonClicked, and the presenter works with the activity-history
 * client named in its type.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject.ActivityTimezonePresentable
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client.EnterpriseActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.ActivityTimezonesView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ActivityTimezonesPresenter<V: ActivityTimezonesView>: AlarmPresenter<V, EnterpriseActivityHistoryClient> {

    @Suppress("UNUSED")
    fun onItemChanged(timezonePresentable: ActivityTimezonePresentable)

    @Suppress("UNUSED")
    fun onApplyButtonClicked()
}
