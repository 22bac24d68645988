package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryView

/**
 * Adds only the action sheet callback to BaseActivityHistoryView. It takes the same
 * TimelineActionSheetParams as the timeline view.
 */
interface ActivityHistoryView : BaseActivityHistoryView {
    /**
     * Shows the action sheet fragment
     *
     * @param params The data to use to initialize the fields of the action sheet
     */
    fun showActionSheet(params: TimelineActionSheetParams)
}
