/*
 * Enterprise additions to the activity-history presenter: opening the timezone picker and
 * controlling whether the toolbar's timezone pill is hidden.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryPresenter

interface EnterpriseActivityHistoryPresenter: BaseActivityHistoryPresenter {

    @Suppress("UNUSED")
    fun timezoneButtonClicked()

    fun onHideTimeZonePillUpdated(shouldHideTimeZonePill: Boolean)
}
