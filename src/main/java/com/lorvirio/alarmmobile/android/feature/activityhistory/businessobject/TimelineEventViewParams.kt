/*
 * Holds the settings a timeline event view is built with: an optional presenter, an optional
 * inline video clip helper, and display flags.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.SelectableEventHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityInlineVideoClipHelper

/**
 * The two nullable references have no default, so each caller must pass them, even as null; every
 * Boolean flag defaults to false.
 */
data class TimelineEventViewParams (
    val presenter: SelectableEventHistoryTimelinePresenter?,
    val isInVideoScreen: Boolean = false,
    val inlineVideoClipHelper: ActivityInlineVideoClipHelper?,
    val shrinkThumbnailInLandscape: Boolean = false,
    val extendDescription: Boolean = false,
    val hasContinuousRecordingOrSvr: Boolean = false,
    val isInAlarmRecap: Boolean = false,
    val alwaysShowActionSheet: Boolean = false
)
