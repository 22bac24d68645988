/*
 * Declares the callbacks a host receives for a selected video date, activity history progress,
 * history open or close state, and the no-permissions layout being shown and loaded.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ActivityHistoryState

import java.util.Date

interface IVideoModalFragmentListener {
    fun onVideoDateSelected(date: Date)
    fun onActivityHistoryProgress(progress: Long)
    fun onOpenCloseActivityHistory(state: ActivityHistoryState)
    fun onShowNoPermissionsLayout()
    fun onNoPermissionFullyLoaded()
}
