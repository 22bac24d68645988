/*
 * Models the activity history panel as open, closed or unavailable for lack of permission, each
 * with its layout weight, button icon and accessibility label. switch moves open to closed and
 * closed to open, while the no-permission state always returns itself.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R

/**
 * The defaults of 0 for the icon and description are used only by ActivityHistoryNoPermission,
 * which sets no resources.
 */
sealed class ActivityHistoryState(
    val weight: Float = 1f,
    @DrawableRes val buttonIcon: Int = 0,
    @StringRes val contentDescription: Int = 0
) {

    abstract fun switch(): ActivityHistoryState

    object ActivityHistoryClosed : ActivityHistoryState(
        weight = 1f,
        buttonIcon = R.drawable.icn_feature_activity,
        contentDescription = R.string.accessibility_open_activity_button
    ) {
        override fun switch(): ActivityHistoryOpen = ActivityHistoryOpen
    }

    /**
     * A weight of 0.6 against 1 when closed gives the other view less share of the layout while
     * the panel is open.
     */
    object ActivityHistoryOpen : ActivityHistoryState(
        weight = 0.6f,
        buttonIcon = com.lorvirio.alarmmobile.commonui.R.drawable.icn_close,
        contentDescription = R.string.accessibility_close_activity_button
    ) {
        override fun switch(): ActivityHistoryClosed = ActivityHistoryClosed
    }

    object ActivityHistoryNoPermission : ActivityHistoryState() {
        override fun switch(): ActivityHistoryNoPermission = ActivityHistoryNoPermission
    }
}
