/*
 * Declares the presenter for the activity history timeline, joining the base timeline presenter
 * with AI search, search response handling and an AiSearchPresenterState. Its methods take events
 * from the timeline view: scrolling and touch, a timestamp from a launch intent, permission
 * results, video date and device changes, the quick filters bar's animations and selection, and
 * alarm recap events.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineView
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenter
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.model.aisearch.client.SearchResponseHandler
import com.lorvirio.alarmmobile.util.images.ImageUrl
import java.util.Date

interface ActivityHistoryTimelinePresenter :
    BaseActivityHistoryTimelinePresenter<ActivityHistoryTimelinePresenter, ActivityHistoryTimelineView>,
    AiSearchPresenter,
    SearchResponseHandler,
    PresenterState<AiSearchPresenterState> {
    fun onIntentTimestampProvided(timestamp: Long)
    /**
     * Same parameters as Android's permission result callback, so the screen can forward that
     * callback unchanged.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    fun showActionSheet(eventHistoryItem: EventHistoryItemPresentable, imageUrl: ImageUrl?)
    fun onScrolled(position: Int, dx: Int, dy: Int)
    fun onVerticalScrollDetected(scrollY: Int)
    fun onVideoDateSelected(selectedCalendarDate: Date)
    fun onUpdateVideoDeviceId(updatedDeviceId: Int)
    /**
     * pointInTime is a Long timestamp; fromIntent tells the presenter whether the request came
     * from a launch intent.
     */
    fun scrollActivityHistoryTimeline(pointInTime: Long, fromIntent: Boolean)
    fun onTouchEventActionUpDetected()
    /**
     * These two calls report that the quick filters bar animation has ended, so the presenter can
     * act after the view finishes moving the bar.
     */
    fun animateDownQuickFiltersBarEnded()
    fun animateUpQuickFiltersBarEnded()
    /**
     * Takes the whole list of selected quick filter ids rather than a single toggled id.
     */
    fun onQuickFiltersStateChanged(quickFilterIdList: List<Int>)
    fun onManageQuickFiltersClicked()
    fun onCreateQuickFilterClicked()
    fun onClearQuickFilterClicked()
    fun resetSearchAndFilters()
    /**
     * Receives the chosen recap event with its optional image URL and the view parameters for
     * showing it.
     */
    fun onAlarmRecapEventSelected(
        eventHistoryItem: EventHistoryItemContract,
        imageUrl: ImageUrl?,
        viewParams: TimelineEventViewParams
    )
    fun onAlarmRecapNotFound()
    fun onAppliedFiltersCountTextClicked()
}
