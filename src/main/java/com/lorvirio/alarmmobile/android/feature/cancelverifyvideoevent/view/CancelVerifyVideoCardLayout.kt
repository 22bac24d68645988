/*
 * Shows escalated video events as a horizontal strip of thumbnails, with verify and cancel
 * buttons, a remaining-time label and a progress bar, inside a dashboard card. The presenter from
 * createPresenter drives the card by calling the view methods here. Verify and cancel clicks and
 * thumbnail taps are forwarded to that presenter. The clip and live-video launchers, the result
 * action sheet and card removal are the presenter's ways out of the card. init must run before any
 * other view method, because the binding and the progress bar are lateinit and set only there.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.databinding.CardCancelVerifyVideoEventBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ViewableThumbnailView
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.ThumbnailAdapterItem
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.CancelVerifyVideoDashboardCard
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.actionsheet.CancelVerifyVideoActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.actionsheet.CancelVerifyVideoActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.analytics.CancelVerifyVideoAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.client.EscalatedEventsClient
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.presenter.CancelVerifyVideoPresenter
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.presenter.CancelVerifyVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.CancelVerifyEscalatedEventsResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.EscalatedEvent
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCardOnChangeListener
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.util.disableButton
import com.lorvirio.alarmmobile.commonui.util.enableButton
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The card is built from its dependencies rather than the standard View constructors, so the lint
 * check that asks for them is suppressed.
 */
@SuppressLint("ViewConstructor")
class CancelVerifyVideoCardLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: CancelVerifyVideoDashboardCard
) : AlarmMvpCardLayout<EscalatedEventsClient, CancelVerifyVideoView, CancelVerifyVideoPresenter, CancelVerifyVideoDashboardCard>
    (activity, dashboardHost, alarmApplication, dashboardCard), CancelVerifyVideoView, ViewableThumbnailView {

    override val metricId: String get() = CancelVerifyVideoAnalyticsFeature.featureName

    override val contentLayoutResource: Int = R.layout.card_cancel_verify_video_event

    override fun shouldRefreshCard(): Boolean = true

    override fun shouldShowCardHeader(): Boolean = false

    override fun usesCardOverlay(): Boolean = false

    /**
     * Set only in init; reading it in any view callback that runs earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardLayoutBinding: CardCancelVerifyVideoEventBinding
    /**
     * Stays null until the first updateEventInfo, which creates it and attaches it to the
     * RecyclerView once; later calls reuse the same adapter and only submit new lists.
     */
    private var eventAdapter: CancelVerifyVideoEventAdapter? = null
    private lateinit var progressBar: ProgressBar

    /**
     * Verify reports true and cancel reports false to the same presenter method. The progress
     * drawable is tinted with the alarm-confirm color in ADD mode.
     */
    override fun init(content: View) {
        cardLayoutBinding = CardCancelVerifyVideoEventBinding.bind(content)
        progressBar = cardLayoutBinding.cardCancelVerifyProgressBar
        progressBar.progressDrawable.setColorFilter(ContextCompat.getColor(context,
            R.color.confirm_alarm), PorterDuff.Mode.ADD)
        cardLayoutBinding.verifyButton.setOnClickListener { presenter.onCancelVerifySelected(true) }
        cardLayoutBinding.cancelButton.setOnClickListener { presenter.onCancelVerifySelected(false) }
    }

    /**
     * The presenter shares the application, multi-system access manager and request processor held
     * by the base card layout.
     */
    override fun createPresenter(): CancelVerifyVideoPresenter = CancelVerifyVideoPresenterImpl(alarmApplication, multiSystemAccessManager, requestProcessor)

    /**
     * Each call rebuilds the whole list, so the adapter's differ works out which cells changed.
     * Cell width depends on orientation and count: with 1000px left after the 24dp margin,
     * landscape gives 400, two or more portrait events give 700, and a single portrait event gives
     * 1000.
     */
    override fun updateEventInfo(eventItems: List<EscalatedEvent>) {

        // Get width available to the RecyclerView
        val screenWidth = resources.displayMetrics.widthPixels - ScreenUtils.dpToPixels(24)

        if (eventAdapter == null) {
            eventAdapter = CancelVerifyVideoEventAdapter(this)

            cardLayoutBinding.eventsRecyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = eventAdapter
                itemAnimator = DefaultItemAnimator()
            }
        }

        // Show the RV
        cardLayoutBinding.eventsRecyclerView.visibility = View.VISIBLE

        // Set cell width
        val thumbnailWidth = (if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) screenWidth * 0.4 else if (eventItems.size > 1) screenWidth * 0.7 else screenWidth * 1.0).toInt()

        // Update adapter data
        // On-demand events first, each group latest first
        eventAdapter?.submitList(eventItems
            .sortedByDescending { it.escalatedEventDateUtc }
            .sortedBy { !it.isOnDemand }
            .map {
                // Every item carries the same width, and the adapter compares width as content, so
                // a new width makes each visible cell rebind.
                CancelVerifyVideoItem(it, it.buildThumbnailUrl(alarmApplication.selectedCustomerId, UrlBuilderImpl()), thumbnailWidth)
            }
        )
    }

    /**
     * The presenter supplies the already formatted minutes and seconds; only the surrounding text
     * comes from resources.
     */
    override fun updateTimerText(minutesAndSeconds: String) {
        cardLayoutBinding.timeRemainingText.text = resources.getString(R.string.time_remaining_with_time, minutesAndSeconds)
    }

    /**
     * The fraction is scaled by the bar's max and truncated, e.g. max 100 and 0.375 give 37.
     */
    override fun setStatusBar(fractionComplete: Float) {
        val progress = (progressBar.max * fractionComplete).toInt()
        progressBar.progress = progress
    }


    /**
     * Only the thumbnail's identifying fields are passed on; the presenter decides what to fetch
     * with them.
     */
    override fun onThumbnailSelected(thumbnailItem: ThumbnailAdapterItem) {
        presenter.getClip(thumbnailItem.correlatedId, thumbnailItem.eventType, thumbnailItem.deviceId, thumbnailItem.deviceTypeId)
    }

    /**
     * The action sheet gets its own presenter, built from the same application, access manager and
     * request processor and carrying the server response, and it is shown as a fragment dialog.
     */
    override fun showResultActionSheet(context: Context, response: CancelVerifyEscalatedEventsResponse) {
        val dialog = CancelVerifyVideoActionSheetFactory(alarmApplication).getActionSheetDialog(CancelVerifyVideoActionSheetPresenter(alarmApplication, multiSystemAccessManager, requestProcessor, response))

        showFragmentDialog(dialog)
    }

    /**
     * Nothing happens unless the active content fragment implements the listener.
     */
    override fun removeCard() {
        (activity.activeContentFragment as? DashboardCardOnChangeListener)?.onDashboardCardRemoved(dashboardCard)
    }

    /**
     * Both buttons always change together, so the user can't pick one option while the other is
     * still locked.
     */
    override fun enableButtons(enable: Boolean) {
        if (enable) {
            cardLayoutBinding.cancelButton.enableButton()
            cardLayoutBinding.verifyButton.enableButton()
        }
        else {
            cardLayoutBinding.cancelButton.disableButton()
            cardLayoutBinding.verifyButton.disableButton()
        }
    }

    override fun setCancelOnlyText() {
        cardLayoutBinding.cancelVerifyVideoPrompt.text = resources.getText(R.string.cancel_verify_video_cancel_only_prompt)
    }

    override fun setCancelButtonToPrimaryColor() {
        with(cardLayoutBinding.cancelButton) {
            background.setTint(resources.getColor(R.color.confirm_alarm))
            setTextColor(resources.getColor(R.color.white))
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button frees its space for the other one.
     */
    override fun showCancelButton(show: Boolean) {
        cardLayoutBinding.cancelButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showVerifyButton(show: Boolean) {
        cardLayoutBinding.verifyButton.visibility = if (show) View.VISIBLE else View.GONE
    }


    //region Dialog Response Handlers

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        // Every dialog completion removes the card, whatever the request code, result code or
        // data.
        notifyCardRemoved()
    }

    //endregion

    override fun launchSavedClip(eventId: String) {
        // Opens a playback fragment for this single event, tagged with the notification source
        // label.
        val fragment = SavedClipExoPlaybackFragment.newInstance(arrayListOf(eventId), true, "Actionable Notification")
        startNewFragment(fragment, true)
    }

    override fun launchLiveCameraVideo(deviceId: Int) {
        // The live view is limited to this one camera and records the notification as its event
        // source.
        val bundle = BundleUtils.newBundle("EXTRA_DEVICE_ID", deviceId)
        bundle.putBoolean("LIMIT_TO_ONE_CAMERA", true)
        bundle.putString("EVENT_SOURCE", "Actionable Notification")
        // Start camera activity
        activity.startActivity(
            LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(
                context,
                LandscapeFullscreenActivity.LiveLazyFragmentInitializer(),
                bundle,
                true,
                false)
        )
    }

    /**
     * The doorbell stream is opened with the same source label as the other launchers.
     */
    override fun launchLiveDoorbellVideo(deviceId: Int) {
        activity.startActivity(
            DoorbellStreamActivity.getDoorbellStreamIntent(
                context,
                false,
                deviceId,
                "Actionable Notification")
        )
    }

}
