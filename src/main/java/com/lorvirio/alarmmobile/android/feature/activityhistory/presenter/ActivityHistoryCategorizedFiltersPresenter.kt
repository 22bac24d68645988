/*
 * Extends the shared filters presenter contract with the events of the categorized filters screen:
 * discarding changes, choosing a quick filter time frame by position, naming it, and two on/off
 * switches.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryFiltersPresenter

interface ActivityHistoryCategorizedFiltersPresenter : BaseActivityHistoryFiltersPresenter {
    fun onDiscardChangesClicked()
    fun onQuickFilterTimeFrameChanged(position: Int)
    fun onQuickFilterNameChanged(name: String, isBackAction: Boolean)
    fun onCheckedHideOtherVideoClipsSwitch(checked: Boolean)
    fun onCheckedOnlyShowOpenEyeEventsSwitch(checked: Boolean)
    fun onCheckedChangedListener()
}
