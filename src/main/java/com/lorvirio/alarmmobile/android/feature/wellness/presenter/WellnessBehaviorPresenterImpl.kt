/*
 * Presenter for a paged wellness behavior screen: it asks the server for behavior data for the
 * selected customer, builds one model per returned entry, and keeps a page index, a week offset
 * and a highlighted node that it passes to the view on every redraw. On start it first draws items
 * it has already built, or else a cached response, and then always sends a new request; a refresh
 * sends one too. Responses come back through onUpdate, which rebuilds the item list and redraws.
 * The week buttons change the shared offset, pass it to every item and redraw, while
 * updateControls sets the date text and arrows for the current page only.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessBehaviorClient
import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessBehaviorClientImpl
import com.lorvirio.alarmmobile.android.feature.wellness.model.WellnessBehaviorItemModel
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessBehaviorView
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.Date

/**
 * The manager and request processor have defaults, so callers can pass just the application or
 * supply their own.
 */
class WellnessBehaviorPresenterImpl(
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) :
    AlarmPresenterImpl<WellnessBehaviorView, WellnessBehaviorClient>(
        application,
        msaManager,
        requestProcessor
    ),
    WellnessBehaviorPresenter {

    /**
     * Page shown in the view pager; it can point past behaviorItems, for example before data
     * arrives, and then updateControls does nothing.
     */
    private var currentPage = 0

    /**
     * Number of weeks difference from current week.  0 is current week
     */
    private var weekOffset = 0

    /**
     * Holds one model per entry of the last non-empty response; if it is still filled when onStart
     * runs, the view is redrawn from it before the new request returns.
     */
    private val behaviorItems = mutableListOf<WellnessBehaviorItemModel>()

    /**
     * The most recent date behavior was calculated
     */
    private var mostRecentBehaviorDateParsed = Date()

    /**
     * The node selected by default
     */
    private var selectedNode = 6

    override fun createClient(): WellnessBehaviorClient {
        return WellnessBehaviorClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        super.onStart()

        val cachedResponse =
            mAlarmApplication.getCachedResponse(GetWellnessBehaviorResponse::class.java)

        // Built items take priority, and the cached response is decoded only when none exist;
        // either way the request below follows, so old data stays on screen until onUpdate
        // replaces it.
        if (behaviorItems.isNotEmpty()) {
            updateView()
        } else if (cachedResponse != null) {
            // If cached responses exist but data has not been processed yet
            // (i.e. behaviorItems is empty), process the cached data
            handleGetWellnessBehaviorResponse(cachedResponse)
        }

        getWellnessBehaviorItems(mAlarmApplication.selectedCustomerId)
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        getWellnessBehaviorItems(mAlarmApplication.selectedCustomerId)
    }

    /**
     * @param maxWeeksBack number of weeks back allowed based on data loaded for selected resident
     */
    private fun updateNavigationArrows(maxWeeksBack: Int) {
        view?.let {

            // The cases are checked in order, so offset 0 wins over the limit test: with
            // maxWeeksBack 3, offset 0 shows only previous, offset 1 shows both, offset 3 shows
            // only next; with maxWeeksBack 0 and offset 0 both are hidden.
            when {
                weekOffset == 0 -> {
                    // No previous week available if no earlier weeks are allowed
                    if (maxWeeksBack > 0) {
                        it.showPreviousWeekButton()
                    } else {
                        it.hidePreviousWeekButton()
                    }
                    it.hideNextWeekButton()
                }
                weekOffset >= maxWeeksBack -> {
                    it.hidePreviousWeekButton()
                    it.showNextWeekButton()
                }
                else -> {
                    it.showPreviousWeekButton()
                    it.showNextWeekButton()
                }
            }
        }
    }

    override fun onNextWeekButtonClicked() {
        // Moving toward the present lowers the offset by one; each item gets the new offset so its
        // dates follow, then all pages are redrawn keeping the highlighted node and page.
        --weekOffset

        behaviorItems.forEach {
            it.notifyWeekOffsetChanged(
                mAlarmApplication.context,
                weekOffset,
                mostRecentBehaviorDateParsed
            )
        }

        view?.refreshPages(behaviorItems, selectedNode, currentPage)
        updateControls()
    }

    override fun onPreviousWeekButtonClicked() {
        // Raises the offset with no bound here; the limit is kept only by updateNavigationArrows
        // hiding this button once the offset reaches the current page's maxWeeksBack.
        ++weekOffset

        behaviorItems.forEach {
            it.notifyWeekOffsetChanged(
                mAlarmApplication.context,
                weekOffset,
                mostRecentBehaviorDateParsed
            )
        }

        view?.refreshPages(behaviorItems, selectedNode, currentPage)
        updateControls()
    }

    /**
     * Request the behavior items from the server
     * @param customerId The selected customer ID to include in request
     */
    private fun getWellnessBehaviorItems(customerId: Int) {
        client?.doWellnessBehaviorRequest(customerId)
    }

    override fun onPageSelected(currentPage: Int) {
        this.currentPage = currentPage
        // getOrNull lets an index past the list fall into the else branch, which, like a page
        // without sufficient data, hides content and both arrows.
        val currentItem = behaviorItems.getOrNull(currentPage)

        if (currentItem != null && currentItem.hasSufficientData) {
            view?.showContent()
            updateControls()
            view?.refreshPage(behaviorItems, selectedNode, currentPage)
        } else {
            view?.hideNextWeekButton()
            view?.hidePreviousWeekButton()
            view?.hideContent()
        }
    }

    override fun onItemHighlighted(selectedNode: Int) {
        // Only stored here; later refresh calls pass it, so the highlight survives week and page
        // changes.
        this.selectedNode = selectedNode
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        if (response is GetWellnessBehaviorResponse) {
            handleGetWellnessBehaviorResponse(response)
        }
    }

    private fun handleGetWellnessBehaviorResponse(response: GetWellnessBehaviorResponse) {
        val behaviorList = response.behaviorList

        // A null or empty list keeps the old items and only shows the no-wellness message.
        if (!behaviorList.isNullOrEmpty()) {
            view?.hideLoading()
            // Without a parsed date the current time becomes the reference point every item uses
            // for week offsets.
            mostRecentBehaviorDateParsed = response.mostRecentBehaviorDateParsed ?: Date()
            behaviorItems.clear()

            behaviorList.forEach {
                val newBehaviorItem = WellnessBehaviorItemModel(it)

                // Each new item receives the current offset, so a reload keeps the week the user
                // moved to.
                newBehaviorItem.notifyWeekOffsetChanged(
                    mAlarmApplication.context,
                    weekOffset,
                    mostRecentBehaviorDateParsed
                )

                behaviorItems.add(newBehaviorItem)
            }

            updateView()
        } else {
            view?.showNoWellnessMessage()
        }
    }

    /**
     * Refresh The view with updated data
     */
    private fun updateView() {
        view?.let {
            it.hideNoWellnessMessage()
            updateControls()

            it.refreshPages(behaviorItems, selectedNode, currentPage)
            // One page icon per item, with the current page marked.
            it.initializePageIcons(behaviorItems.size, currentPage)
        }
    }

    /**
     * Refresh the time frame date text and navigation arrows
     */
    private fun updateControls() {
        // Does nothing when currentPage is not a valid index into behaviorItems.
        val currentItem = behaviorItems.getOrNull(currentPage) ?: return

        // Shows the current page's range as "start - end", for example its startDateText followed
        // by " - " and its endDateText.
        view?.setTimeFrameText("${currentItem.startDateText} - ${currentItem.endDateText}")
        updateNavigationArrows(currentItem.maxWeeksBack)
    }
}
