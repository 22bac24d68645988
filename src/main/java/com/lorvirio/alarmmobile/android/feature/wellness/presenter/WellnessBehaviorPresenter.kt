package com.lorvirio.alarmmobile.android.feature.wellness.presenter

import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessBehaviorClient
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessBehaviorView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Week navigation is held as an offset from the current week. The highlighted node index is
 * remembered so page refreshes keep the same selection.
 */
interface WellnessBehaviorPresenter : AlarmPresenter<WellnessBehaviorView, WellnessBehaviorClient> {

    /**
     * Called when the user selects a different page in the view pager
     * @param currentPage the page that is selected
     */
    fun onPageSelected(currentPage: Int)

    /**
     * Called when the user clicks the next week button
     */
    fun onNextWeekButtonClicked()

    /**
     * Called when the user clicks the previous button
     */
    fun onPreviousWeekButtonClicked()

    /**
     * Called when an item is highlighted to automatically display that item's details
     * @param selectedNode The node index corresponding to the highlighted item
     */
    fun onItemHighlighted(selectedNode: Int)
}
