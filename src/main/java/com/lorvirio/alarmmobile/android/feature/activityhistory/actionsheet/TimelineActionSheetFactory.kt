package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.TimelineActionSheetClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

/**
 * [ActionSheetFactory] for a timeline event item action sheet.
 *
 * @param application - [AlarmApplication]
 */
class TimelineActionSheetFactory(
    application: AlarmApplication,
) : ActionSheetFactory<TimelineActionSheetClient>(application) {
    /**
     * Creates an empty [Bundle].
     *
     * @return the [Bundle]
     */
    override fun createBundle() = Bundle()
}
