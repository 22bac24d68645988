/*
 * Runs the shared presenter logic for an activity-history timeline screen. It keeps the adapter
 * items the view shows, and saves request time, scroll and configuration state in private shared
 * preferences from onCreate to onDestroyView. It also decides when cached event-history responses
 * are dropped. Subclasses supply the stored request time, the cache keys to clear and the paging
 * requests that onLoadMore routes to. onUpdate passes image-upload and cancel-command responses to
 * handlers that change items in eventAdapterItems and redraw them. onCreate must run before
 * handleCacheClearing so the compared values are restored.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryLoadDirection
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.BaseActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityInlineVideoClipHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineCancelableEventItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineDailySummaryItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.TimelineMultipleEventsItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryTimelineView
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.response.GetCancelCommandResponse
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.adapter.items.SystemGroupTimelineMultipleEventsItem
import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorEventStatusEnum
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorUploadResponse
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilder
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import eu.davidea.flexibleadapter.items.IFlexible

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * getClient narrows the client typed BaseActivityHistoryClient in the superclass to C; the view
 * and presenter parameters refer back to each other so both sides stay typed to the concrete
 * screen.
 */
abstract class BaseActivityHistoryTimelinePresenterImpl<P : BaseActivityHistoryTimelinePresenter<P, V>, V : BaseActivityHistoryTimelineView<P, V>, C : BaseActivityHistoryClient>(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val filtersProvider: SavedFiltersProvider,
    dependencyProvider: ActivityHistoryPresenterDependencyProvider
) : AlarmPresenterImpl<V, BaseActivityHistoryClient>(application, msaManager, requestProcessor), BaseActivityHistoryTimelinePresenter<P, V>, AlarmClient.AlarmClientListener {

    companion object {
        private const val LAST_TIME_REQUEST_MILLIS_KEY = "LAST_TIME_REQUEST_MILLIS_KEY"
        private const val IS_FIRST_ITEM_COMPLETELY_VISIBLE_KEY = "IS_FIRST_ITEM_COMPLETELY_VISIBLE_KEY"
        private const val ITEM_POSITION_COMPLETELY_VISIBLE_KEY = "ITEM_POSITION_COMPLETELY_VISIBLE_KEY"
        private const val ORIENTATION_KEY = "ORIENTATION_KEY"
        private const val UI_MODE_KEY = "UI_MODE_KEY"
        private const val ACTIVITY_TIMELINE_PREFERENCES_KEY = "ACTIVITY_TIMELINE_PREFERENCES_KEY"
        /**
         * A cached response is only cleared once the last recorded request is more than this many
         * milliseconds (60,000) old.
         */
        private val API_CALL_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(60)
    }

    /**
     * Set by the first failed thumbnail load; nothing in this class sets it back to false, so only
     * that first failure clears the cache and refreshes.
     */
    protected val tokenRefreshed = AtomicBoolean(false)
    /**
     * Restored in onCreate and written back in onDestroyView; the default of 0 means no request
     * was recorded, which rules out cache clearing.
     */
    protected abstract var lastGetEventHistoryRequestTime: Long

    /**
     * The provider is asked only on first use, which here is a failed thumbnail load.
     */
    protected val eventHistoryCacheHelper: EventHistoryCacheHelper by lazy {
        dependencyProvider.provideEventHistoryCacheHelper()
    }

    /**
     * Each listed response class is removed from the application cache when handleCacheClearing
     * decides the data is stale.
     */
    protected abstract fun getCacheKeysToClear(): List<Class<out BaseResponse>>

    /**
     * Clearing requires this to be true, so a saved state scrolled away from the first item keeps
     * its cached responses.
     */
    private var isFirstItemCompletelyVisible = false
    /**
     * Readable from outside but changed only from saved preferences or onDestroyView.
     */
    var scrollPosition = 0
        private set
    /**
     * Holds the orientation seen at the last handleCacheClearing, so a rotation since then blocks
     * clearing.
     */
    private var orientation = Configuration.ORIENTATION_UNDEFINED
    /**
     * Holds only the night-mode bits of uiMode, matching the masked comparison in
     * shouldClearCacheForEventHistory.
     */
    private var uiMode = Configuration.UI_MODE_NIGHT_UNDEFINED
    /**
     * Stays null until onCreate, and onDestroyView saves nothing while it is null.
     */
    private var prefsAdapter: BasePreferencesAdapter? = null

    /**
     * Set to null by doRefreshCalled when resetActivityFlags is true.
     */
    var activityFlags: ActivityFlags? = null

    /**
     * The same list instance is passed to the view, so it is cleared and changed in place rather
     * than replaced.
     */
    val eventAdapterItems = mutableListOf<IFlexible<*>>()

    val urlBuilder: UrlBuilder by lazy { dependencyProvider.provideUrlBuilder() }

    val inlineVideoClipHelper = ActivityInlineVideoClipHelper()

    override fun onCreate() {
        super.onCreate()

        @Suppress("DEPRECATION")
        val prefsAdapter = BasePreferencesAdapter(mAlarmApplication.context.getSharedPreferences(
                ACTIVITY_TIMELINE_PREFERENCES_KEY, Context.MODE_PRIVATE))

        // The defaults make first-run state block cache clearing: a zero time, false visibility
        // and undefined configuration all fail the check.
        lastGetEventHistoryRequestTime = prefsAdapter.getLong(LAST_TIME_REQUEST_MILLIS_KEY, 0)
        isFirstItemCompletelyVisible = prefsAdapter.getBoolean(IS_FIRST_ITEM_COMPLETELY_VISIBLE_KEY, false)
        scrollPosition = prefsAdapter.getInt(ITEM_POSITION_COMPLETELY_VISIBLE_KEY, 0)
        orientation = prefsAdapter.getInt(ORIENTATION_KEY, Configuration.ORIENTATION_UNDEFINED)
        uiMode = prefsAdapter.getInt(UI_MODE_KEY, Configuration.UI_MODE_NIGHT_UNDEFINED)

        this.prefsAdapter = prefsAdapter
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Hands the helper to the view so playback it starts can be stopped here on pause,
        // refresh, expand or destroy.
        view?.initInlineVideoClipHelper(inlineVideoClipHelper)
    }

    /**
     * Clears the cached responses when the last request is older than 60 seconds and the configuration
     * is unchanged, then stores the current orientation and UI mode.
     */
    protected fun handleCacheClearing() {

        // Example: at 1,000,000 ms the threshold is 940,000; a last request at 930,000 allows
        // clearing, one at 950,000 keeps the cache.
        if (shouldClearCacheForEventHistory(lastGetEventHistoryRequestTime, System.currentTimeMillis() - API_CALL_DELAY_MILLIS)) {
            for (responseClass in getCacheKeysToClear()) {
                mAlarmApplication.clearCachedResponse(responseClass)
            }
        }

        // Updated only after the check, so the check compares against the configuration from the
        // previous call or from preferences.
        orientation = resources.configuration.orientation
        // The mask drops every uiMode bit except night mode, so other uiMode changes do not count
        // as a configuration change.
        uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }

    private fun handleImageSensorUploadResponse(imageSensorUploadResponse: ImageSensorUploadResponse) {
        // Status 0 shows its message and refreshes without clearing items or resetting flags; 3
        // only shows its message; any other status is ignored.
        when (imageSensorUploadResponse.imageSensorEventStatus) {
            0 -> {
                view?.showImageUploadSnackbar(ImageSensorEventStatusEnum.getAssociatedStringRes(0))
                doRefreshCalled(false, false)
            }
            3 -> {
                view?.showImageUploadSnackbar(ImageSensorEventStatusEnum.getAssociatedStringRes(3))
            }
        }
    }

    /**
     * C is erased at runtime, so the as? check only tests against its bound; a client of another
     * type yields null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getClient(): C? = super.getClient() as? C

    /**
     * The emptied list is shown before the spinner and flag reset, then the no-argument overload
     * runs, which here only stops inline video.
     */
    override fun doRefreshCalled(clearEventItems: Boolean, resetActivityFlags: Boolean) {
        if (clearEventItems) {
            eventAdapterItems.clear()
            view?.showEventItems(eventAdapterItems, filtersProvider.isDefaultFilterSelected(mMsaManager.isSystemGroupSelected))
        }

        view?.showMainLoadingSpinner(true)

        if (resetActivityFlags) {
            activityFlags = null
        }

        doRefreshCalled()
    }

    /**
     * Response types other than these two are ignored here.
     */
    override fun <T : BaseResponse> onUpdate(response: T, requestTimeStampInfo: Bundle?) {

        when (response) {
            is ImageSensorUploadResponse -> {
                handleImageSensorUploadResponse(response)
            }
            is GetCancelCommandResponse -> {
                handleCancelCommandResponse(response.eventId, response.isSuccess)
            }
        }
    }

    override fun getView(): V? = super.getView()

    /**
     * Only TimelineCancelableEventItem entries are searched, and the first with the matching
     * eventId is updated.
     */
    open fun handleCancelCommandResponse(eventId: Long, isSuccess: Boolean) {
        // find matching event
        val itemToUpdate = eventAdapterItems.filterIsInstance<TimelineCancelableEventItem>()
                .find { it.eventHistoryItem.eventId == eventId }

        itemToUpdate?.eventHistoryItem?.commandStatus = if (isSuccess) CancelableCommandStatusEnum.CANCELED else CancelableCommandStatusEnum.FAILED

        // If no item matched or it has no position, nothing is redrawn, but a failure still shows
        // the dialog below.
        val position = itemToUpdate?.position
        if (position != null) {
            view?.updateEventItem(position)
        }

        if (!isSuccess) {
            view?.showCancelCommandFailedDialog()
        }
    }

    override fun onLoadMore(lastPosition: Int?, loadingDirection: ActivityHistoryLoadDirection) {
        // A null position always requests more; 0 or any negative value ends loading in that
        // direction, for example lastPosition 0 calls onEndOfAdditionalResults.
        if (lastPosition != null && lastPosition < 1) {
            onEndOfAdditionalResults(loadingDirection)
        } else {
            makeAdditionalEventHistoryRequest(loadingDirection)
        }
    }

    abstract fun makeAdditionalEventHistoryRequest(loadDirection: ActivityHistoryLoadDirection)

    abstract fun onEndOfAdditionalResults(loadDirection: ActivityHistoryLoadDirection)

    protected fun getFilterIconGlyph(): Int {
        // Any non-default filter for the current system-group selection shows the active filter
        // glyph.
        return if (!filtersProvider.isDefaultFilterSelected(mMsaManager.isSystemGroupSelected)) {
            GlyphConstants.FILTER_ACTIVE
        } else {
            GlyphConstants.FILTER
        }
    }

    override fun onFilterButtonClicked() {
        view?.onFilterButtonClicked()
    }

    override fun areItemsExpanded() = filtersProvider.allItemsExpanded

    /**
     * Toggles from the single stored flag rather than each item's own state, so mixed items all
     * end up matching.
     */
    override fun expandCollapseAll() {
        val areItemsExpanded = filtersProvider.allItemsExpanded

        eventAdapterItems.forEach { adapterItem ->
            when (adapterItem) {
                is TimelineMultipleEventsItem -> {
                    adapterItem.expanded = !areItemsExpanded
                }
                is SystemGroupTimelineMultipleEventsItem -> {
                    adapterItem.expanded = !areItemsExpanded
                }
                is TimelineDailySummaryItem -> {
                    // Daily summary items are only collapsed by this toggle, never expanded.
                    if (areItemsExpanded) {
                        adapterItem.setExpanded(false)
                    }
                }
            }
        }

        // Flipped after the loop so every item in it used the old value.
        filtersProvider.setAllItemsExpanded(!areItemsExpanded)
        inlineVideoClipHelper.stopPlayingInlineVideoClip()
        // The whole list is redrawn because any number of items may have changed.
        view?.updateEventItems(eventAdapterItems)
    }

    override fun onThumbnailLoadComplete(loadSucceeded: Boolean) {
        if (!loadSucceeded) {

            // compareAndSet lets only one caller win even if several thumbnails fail at once.
            if (tokenRefreshed.compareAndSet(false, true)) {

                // clear the cached timeline response
                mAlarmApplication.clearCachedResponse(eventHistoryCacheHelper.provideCacheKey())

                // refresh the timeline
                doRefreshCalled(true, false)
            }
        }
    }

    override fun onPause() {
        inlineVideoClipHelper.stopPlayingInlineVideoClip()
    }

    override fun onDestroyView(isFirstItemCompletelyVisible: Boolean, scrollPosition: Int) {

        // The helper is destroyed before state is saved; only onViewCreated hands it to a view
        // again.
        inlineVideoClipHelper.destroy()
        this.isFirstItemCompletelyVisible = isFirstItemCompletelyVisible
        this.scrollPosition = scrollPosition

        // apply writes the parameter values just assigned, which onCreate reads back.
        prefsAdapter?.apply {
            this.putLong(LAST_TIME_REQUEST_MILLIS_KEY, lastGetEventHistoryRequestTime)
            this.putBoolean(IS_FIRST_ITEM_COMPLETELY_VISIBLE_KEY, isFirstItemCompletelyVisible)
            this.putInt(ITEM_POSITION_COMPLETELY_VISIBLE_KEY, scrollPosition)
            this.putInt(ORIENTATION_KEY, orientation)
            this.putInt(UI_MODE_KEY, uiMode)
        }
    }

    /**
     * Also reached from the two-argument overload, so a refresh of either kind stops inline video.
     */
    override fun doRefreshCalled() {
        inlineVideoClipHelper.stopPlayingInlineVideoClip()
    }

    /**
     * @return True if the first item was completely visible, the last request was made before
     *   [currentRequestTime], and the orientation and UI mode are unchanged.
     */
    fun shouldClearCacheForEventHistory(lastRequestTime: Long, currentRequestTime: Long):
            Boolean = isFirstItemCompletelyVisible
            && lastRequestTime != 0L
            && lastRequestTime < currentRequestTime
            && orientation == resources.configuration.orientation
            && uiMode == resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
}
