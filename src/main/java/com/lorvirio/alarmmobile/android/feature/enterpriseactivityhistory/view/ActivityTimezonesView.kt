/*
 * The contract the timezone presenter uses to drive its screen: spinner visibility, list contents,
 * scroll position and closing.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view

import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.presenter.ActivityTimezonesPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface ActivityTimezonesView : AlarmView<ActivityTimezonesPresenter<ActivityTimezonesView>> {
    fun showManageQuickFiltersLoadingSpinner(isVisible: Boolean)

    /**
     * Items are untyped; the implementing fragment submits a copy to its composite adapter.
     */
    fun updateTimezonesList(timezonesList: List<Any>)

    fun scrollToPosition(position: Int)

    fun finishFragment()
}
