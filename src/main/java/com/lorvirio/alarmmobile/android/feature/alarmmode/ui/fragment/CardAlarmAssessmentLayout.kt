/*
 * A dashboard card for alarm assessment that shows event thumbnails, a list of recent events, a
 * verbal passcode and a nearby-devices summary, each in its own section of one bound layout. The
 * presenter from createPresenter drives the card through the show and hide methods of
 * CardAlarmAssessmentView, which only toggle visibility, fill adapters or open dialogs and
 * fragments. init must bind the content first: every method reaches views through the nullable
 * binding, so earlier calls change nothing. Taps on view-more buttons, thumbnails and the device
 * summary go back to the presenter or open a playback fragment.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.ui.fragment

import android.annotation.SuppressLint
import android.text.Html
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardAlarmAssessmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.buildThumbnailUrl
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.TimelineActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.TimelineActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper.EventHistoryItemToPresentableMapper
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ViewableThumbnailView
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.ThumbnailAdapterItem
import com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet.NearbyDevicesActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet.NearbyDevicesActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.analytics.AlarmModeAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.alarmmode.client.AlarmAssessmentClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationHelper
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.presenter.CardAlarmAssessmentPresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.presenter.CardAlarmAssessmentPresenterImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.ui.AlarmAssessmentRecentEventsAdapter
import com.lorvirio.alarmmobile.android.feature.alarmmode.ui.AlarmAssessmentThumbnailAdapter
import com.lorvirio.alarmmobile.android.feature.alarmmode.ui.view.CardAlarmAssessmentView
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.view.ListDividerNoLineAtLastItemDecorator
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * Defines the behavior for the Alarm Assessment Card
 */
@SuppressLint("ViewConstructor")
internal class CardAlarmAssessmentLayout(activity: BaseAlarmFragmentActivity,
                                         dashboardHost: DashboardFragmentHost,
                                         alarmApplication: AlarmApplication,
                                         dashboardCard: AlarmAssessmentDashboardCard)
    : AlarmMvpCardLayout<AlarmAssessmentClient, CardAlarmAssessmentView, CardAlarmAssessmentPresenter,
                         AlarmAssessmentDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
      CardAlarmAssessmentView,
      ViewableThumbnailView {

    /**
     * Assigned only in init, so it stays null until the base class supplies the content view.
     */
    private var cardAlarmAssessmentBinding: CardAlarmAssessmentBinding? = null

    /**
     * Its item width is fixed when it is built, so showThumbnails replaces it whenever the width
     * fraction changes.
     */
    private var thumbnailsAdapter: AlarmAssessmentThumbnailAdapter? = null

    /**
     * Created on the first showEvents call and reused on later calls.
     */
    private var recentEventsAdapter: AlarmAssessmentRecentEventsAdapter? = null

    override val contentLayoutResource = R.layout.card_alarm_assessment

    override val metricId = AlarmModeAnalyticsFeature.featureName

    override fun doRefreshCard() {
        super.doRefreshCard()
        // The base refresh runs first and the presenter is notified afterwards.
        presenter.doRefreshCalled()
    }

    /**
     * Uses the application, access manager and request processor held by the base class.
     */
    override fun createPresenter(): CardAlarmAssessmentPresenter =
            CardAlarmAssessmentPresenterImpl(alarmApplication, multiSystemAccessManager, requestProcessor)

    override fun init(content: View) {
        cardAlarmAssessmentBinding = CardAlarmAssessmentBinding.bind(content)
    }

    override fun showThumbnails(thumbnails: List<EventHistoryItem>) {
        cardAlarmAssessmentBinding?.alarmAssessmentThumbnails?.visibility = View.VISIBLE
        // For example, two thumbnails give 0.5 and three give 0.45; zero or one also give 0.5.
        val fractionalWidth = thumbnailSize(thumbnails.size)
        // The old fraction comes from the adapter's current item count. Going from 2 items to 3
        // changes 0.5 to 0.45 and rebuilds the adapter, while going from 3 to 5 keeps 0.45 and
        // reuses it.
        if (thumbnailsAdapter == null || fractionalWidth != thumbnailSize(thumbnailsAdapter!!.itemCount)) {
            // Screen width minus the 24 dp margin, scaled by the fraction. If dpToPixels(24)
            // returns 72 on a 1080-pixel screen, the result is (1080 − 72) × 0.5 = 504 pixels.
            val thumbnailWidthPx = ((resources.displayMetrics.widthPixels - ScreenUtils.dpToPixels(24))
                            * fractionalWidth).toInt()
            thumbnailsAdapter = AlarmAssessmentThumbnailAdapter(thumbnailWidthPx, this)
            // The new adapter is attached to the same RecyclerView along with a new horizontal
            // layout manager and animator.
            cardAlarmAssessmentBinding?.alarmAssessmentThumbnails?.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = thumbnailsAdapter
                itemAnimator = DefaultItemAnimator()
            }
        }
        // Each history item becomes one adapter item in input order, and its thumbnail URL is
        // built for the selected customer. An empty input submits an empty list, but the section
        // stays visible.
        thumbnailsAdapter?.submitList(ArrayList<ThumbnailAdapterItem>(thumbnails.size).let {
            thumbnails.forEach { thumbnails ->
                it.add(ThumbnailAdapterItem(thumbnails.eventId,
                        thumbnails.buildThumbnailUrl(alarmApplication.selectedCustomerId, multiSystemAccessManager, UrlBuilderImpl()),
                        thumbnails.correlatedId, thumbnails.eventTypeId, thumbnails.deviceId, thumbnails.deviceType))
            }
            it
        })

    }

    override fun onThumbnailSelected(thumbnailItem: ThumbnailAdapterItem) {
        // Playback opens with a one-element list that holds the thumbnail's correlatedId as a
        // string.
        val fragment = SavedClipExoPlaybackFragment.newInstance(arrayListOf(thumbnailItem.correlatedId.toString()),
                true, "Alarm_Assessment")
        super.startNewFragment(fragment!!, true)

    }

    override fun showEvents(eventItems: List<EventHistoryItem>) {
        cardAlarmAssessmentBinding?.alarmAssessmentRecentEvents?.root?.visibility = View.VISIBLE
        // The event view params read presenter.hasContinuousRecordingOrSvr only here, so later
        // changes to that value do not reach the existing adapter.
        if (this.recentEventsAdapter == null) {
            this.recentEventsAdapter = AlarmAssessmentRecentEventsAdapter(TimelineEventViewParams(presenter = presenter,
                    inlineVideoClipHelper = null,
                    hasContinuousRecordingOrSvr = presenter.hasContinuousRecordingOrSvr),
                    alarmApplication, multiSystemAccessManager)
            cardAlarmAssessmentBinding?.alarmAssessmentRecentEvents?.alarmAssessmentRecentEventRecyclerview?.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = recentEventsAdapter
                itemAnimator = DefaultItemAnimator()

                // The decoration is added only when the adapter is first created, so repeated
                // showEvents calls do not stack dividers.
                addItemDecoration(ListDividerNoLineAtLastItemDecorator(context))
            }
        }
        // Each call submits the whole list to the adapter.
        recentEventsAdapter?.submitList(eventItems)
    }

    override fun showVerbalVerification(verbalVerificationCode: String) {
        // Shows the passcode section and sets its text together.
        cardAlarmAssessmentBinding?.alarmAssessmentVerbalPasscode?.apply {
            root.visibility = View.VISIBLE
            verbalPasscode.text = verbalVerificationCode
        }
    }

    override fun showEventsBottomDivider(showDivider: Boolean) {
        // GONE rather than INVISIBLE, so a hidden divider takes no space.
        cardAlarmAssessmentBinding?.alarmAssessmentRecentEvents?.dividerBottom?.visibility = if (showDivider) View.VISIBLE else View.GONE
    }

    override fun hideThumbnails() {
        cardAlarmAssessmentBinding?.alarmAssessmentThumbnails?.visibility = View.GONE
    }

    override fun hideEventHistory() {
        cardAlarmAssessmentBinding?.alarmAssessmentRecentEvents?.root?.visibility = View.GONE
    }

    override fun hideVerbalVerification() {
        cardAlarmAssessmentBinding?.alarmAssessmentVerbalPasscode?.root?.visibility = View.GONE
    }

    override fun removeCard() {
        // The presenter's removal request is passed to the base class notification.
        notifyCardRemoved()
    }

    override fun showViewMoreButton(){
        cardAlarmAssessmentBinding?.alarmAssessmentRecentEvents?.viewMoreButton?.let { button ->
            button.visibility = View.VISIBLE
            // setOnClickListener replaces any earlier listener, so calling this method again does
            // not register a second click handler.
            button.setOnClickListener {
                presenter.onViewMoreClicked()
            }
        }
    }

    override fun hideViewMoreButton() {
        cardAlarmAssessmentBinding?.alarmAssessmentRecentEvents?.viewMoreButton?.let { button ->
            button.visibility = View.GONE
        }
    }

    /**
     * The history screen is opened through the base class's history host.
     */
    override fun launchHistory() {
        historyFragmentHost.showHistory()
    }

    override fun showActionSheet(timelineActionSheetParams: TimelineActionSheetParams) {
        val actionSheetFactory = TimelineActionSheetFactory(this.alarmApplication)
        // Event history items are converted to their presentable form before the sheet is built
        val newTimelineActionSheetParams = (timelineActionSheetParams.eventItem as? EventHistoryItem)
            ?.let {
                // copy replaces only the first constructor parameter with the mapped presentable
                // item, and the other parameters are kept. Items of other types go through
                // unchanged.
                timelineActionSheetParams.copy(
                        EventHistoryItemToPresentableMapper().invoke(it)
                )
            } ?: timelineActionSheetParams

        // The sheet presenter gets a new MultiSystemAccessManager and RequestProcessor, not the
        // instances this card uses.
        val dialog = actionSheetFactory.getActionSheetDialog(
                TimelineActionSheetPresenter(alarmApplication, MultiSystemAccessManager(), RequestProcessor(),
                        newTimelineActionSheetParams))
        showFragmentDialog(dialog)
    }

    override fun shouldShowCardHeader(): Boolean {
        // The card is always drawn without its header.
        return false
    }

    override fun showAlarmModeDeviceLocationSummary(alarmModeDeviceLocationTransformer: AlarmModeDeviceLocationTransformer) {
        // When the home fence has low geo accuracy, nothing here runs, so the section keeps
        // whatever visibility it had before.
        if (!alarmModeDeviceLocationTransformer.homeFenceHasLowGeoAccuracy) {
            cardAlarmAssessmentBinding?.alarmAssessmentDeviceLocation?.apply {
                root.visibility = View.VISIBLE
                nearbyDevicesViewHeader.apply {
                    // The map icon replaces the loading spinner once a summary is available.
                    mapIconView.visibility = View.VISIBLE
                    loadingSpinner.visibility = View.GONE
                    // The helper's status string is parsed as HTML in legacy mode before it is
                    // shown.
                    nearbyDevicesInfo.text = Html.fromHtml(
                            AlarmModeDeviceLocationHelper.getDeviceSummaryStatus(
                                    alarmModeDeviceLocationTransformer.deviceSummaryStatus,
                                    context), Html.FROM_HTML_MODE_LEGACY)
                }
                nearbyDevicesView.apply {
                    // The click handler captures this transformer, and a later call replaces it
                    // with the newer one.
                    setOnClickListener { presenter.onViewMoreDeviceLocationIconClicked(alarmModeDeviceLocationTransformer) }
                    setTalkBackActionDescription(this@CardAlarmAssessmentLayout.getString(R.string.accessibility_nearby_devices))
                }
            }
        }
    }

    override fun showOrHideDeviceLocationStillSearching(shouldShowStillSearching: Boolean) {
            // Only the still-searching label changes. The rest of the device-location section
            // keeps its current state.
            cardAlarmAssessmentBinding?.alarmAssessmentDeviceLocation?.let {
                it.nearbyDevicesViewHeader?.nearbyDevicesStillSearching?.visibility = if (shouldShowStillSearching) View.VISIBLE else View.GONE
            }
    }

    override fun showNearbyDevicesActionSheet(alarmModeDeviceLocationTransformer: AlarmModeDeviceLocationTransformer) {
        // A new presenter and dialog are built on every call, using the transformer passed in.
        val actionSheetPresenter = NearbyDevicesActionSheetPresenter(alarmApplication, alarmModeDeviceLocationTransformer)
        showFragmentDialog(NearbyDevicesActionSheetFactory(alarmApplication).getActionSheetDialog(actionSheetPresenter))
    }

    /**
     * Refresh is always allowed, and the card never uses the overlay.
     */
    override fun shouldRefreshCard(): Boolean = true
    override fun usesCardOverlay(): Boolean = false

    companion object {
        fun thumbnailSize(thumbnailCount: Int): Double {
            // The fraction is 0.5 for counts up to two and 0.45 for three or more, so the only
            // change point is between two and three items.
            return if (thumbnailCount <= 2) 0.5 else 0.45
        }
    }
}
