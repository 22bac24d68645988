/*
 * Shows an image sensor dashboard card: the newest uploaded event plays as an auto-paging set of
 * frames with a timestamp, a full-screen button opens a details fragment, and a peek-in button
 * opens a camera dialog. makeIncrementalCardRequest queues a dashboard request. doHandleUpdate
 * receives the ImageSensorDashboardResponse, stores it in lastResponse and calls doRefreshCard,
 * which binds views from the cached response. startAutoPager runs only once a response is held,
 * and it registers an accessibility listener that onDetachedFromWindow removes. init must run
 * before any refresh because every view field is lateinit.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardAnimatedImageImageSensorFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.getDateFormattedOnly
import com.lorvirio.alarmmobile.android.feature.activityhistory.getTimeFormatted
import com.lorvirio.alarmmobile.android.feature.imagesensor.analytics.ImagesAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.AutoPagingViewPagerOverlay
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.ImageRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.getImageSensorDetailDateFormatted
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorDashboardRequest
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorPeekRequest
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorDashboardResponse
import com.lorvirio.alarmmobile.android.util.changeAnimationWhenAccessibilityIsToggled
import com.lorvirio.alarmmobile.android.util.disableImageSensorAnimation
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.util.ViewUtils
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * Acts as its own incremental error handler, so a failed request shows the base card's retry
 * button instead of removing the card.
 */
@SuppressLint("ViewConstructor")
class CardAnimatedImageImageSensorLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        dashboardCard: ImageSensorDashboardCard)
    : AlarmCardLayout<ImageSensorDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard), IncrementalDashboardCardErrorHandler {

    override val contentLayoutResource = R.layout.card_animated_image_image_sensor_fragment
    override val metricId: String get() = ImagesAnalyticsFeature.featureName

    private lateinit var customViewPager: AutoPagingViewPagerOverlay
    private lateinit var timeStamp: TextView
    private lateinit var noRecentUploads: TextView
    private lateinit var peekInButton: ImageView
    private lateinit var mainImageSection: FrameLayout
    private lateinit var deviceDescriptionTextView: TextView
    private lateinit var fullScreenButton: ImageView
    /**
     * The most recent response seen. shouldRefreshCard compares against it, and while it is null
     * startAutoPager does nothing.
     */
    private var lastResponse: ImageSensorDashboardResponse? = null
    /**
     * Kept together with accessibilityManager so the listener is removed from the same manager it
     * was registered on.
     */
    private var accessibilityStateChangeListener: AccessibilityManager.AccessibilityStateChangeListener? = null
    private var accessibilityManager: AccessibilityManager? = null

    companion object {
    }

    /**
     * Binds the layout's views. INVISIBLE keeps the description's space in the layout until a
     * play/pause tap reveals it.
     */
    override fun init(content: View) {
        BaseLogger.d("APPS-23238 / init: initialize views")
        val imageSensorBinding = CardAnimatedImageImageSensorFragmentBinding.bind(content)
        imageSensorBinding.apply {
            customViewPager = cardImageSensorAutoPagingViewPager
            noRecentUploads = cardImageSensorNoRecentUploads
            mainImageSection = cardImageSensorImageSection
            timeStamp = cardImageSensorTimestamp
            peekInButton = cardImageSensorPeekInButton
            deviceDescriptionTextView = deviceDescTextView.apply {
                visibility = View.INVISIBLE
            }
            fullScreenButton = cardGotoFeatureScreen
        }
    }

    /**
     * Reads the cached response rather than the lastResponse field, which the local name shadows.
     * If nothing is cached, or both the uploads and the camera lists are empty, no view changes
     * and the content is not made visible. For example, with no uploads but one camera, the "no
     * recent uploads" text replaces the image section, and the peek-in button can still appear.
     */
    override fun doRefreshCard() {
        val lastResponse = getCachedResponse(ImageSensorDashboardResponse::class.java) ?: return
        val recentUploads = lastResponse.lastImageUploads
        if (recentUploads.isNotEmpty() || lastResponse.imageSensorCameraItems.isNotEmpty()) {
            if (!recentUploads.isEmpty()) {
                // Only the first upload in the list is shown.
                showRecentUploads(recentUploads[0])
            } else {
                timeStamp.visibility = View.GONE
                noRecentUploads.visibility = View.VISIBLE
                mainImageSection.visibility = View.GONE
                fullScreenButton.visibility = View.GONE
            }

            val imageSensorCameras = lastResponse.imageSensorCameraItems
            val showPeekInButton = ImageSensorUtils.showPeekInButton(imageSensorCameras)
            if (showPeekInButton) {
                // The click listener is always attached. When peek-in is not allowed, the button
                // is still shown, but dimmed and disabled by
                // enableDisablePeekInButton.
                peekInButton.setOnClickListener {
                    showFragmentDialog(createPeekInDialog(imageSensorCameras))
                }

                setButtonFade(peekInButton)
                enableDisablePeekInButton()
            }
            peekInButton.visibility = if (showPeekInButton) View.VISIBLE else View.GONE

            ensureCardContentIsVisible()
            // Non-incremental cards report time-to-interactive here. Incremental cards report it
            // from doHandleUpdate, and only while attached.
            if (!dashboardCard.supportsIncrementalLoad) TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    /**
     * Formats the timestamp and its TalkBack description from the same event time. It also builds
     * a center-cropped adapter over the event's uploaded frames and resets the pager to the first
     * page before wiring the play/pause listener.
     */
    private fun showRecentUploads(recentUploads: EventHistoryItem) {
        timeStamp.text = getImageSensorDetailDateFormatted(timeStamp.context, recentUploads.eventDateParsed.time)
        timeStamp.contentDescription = AlarmDateUtils.getTimeTalkbackDescription(timeStamp.context, recentUploads.getTimeFormatted(timeStamp.context), recentUploads.eventDateParsed.time, true)
        val imageRecyclerViewAdapter = ImageRecyclerViewAdapter(R.layout.image_sensor_details_content_page, ImageView.ScaleType.CENTER_CROP, false, recentUploads.correlatedId, alarmApplication, recentUploads.uploadedFrames, 0, null, multiSystemAccessManager.selectedCustomerId)
        deviceDescriptionTextView.text = recentUploads.deviceDescription

        customViewPager.initViewPager(imageRecyclerViewAdapter, true, false)
        customViewPager.currentPage = 0
        customViewPager.setAutoPagingListener(object : AutoPagingViewPagerOverlay.AutoPagingListener {
            override fun onPlayPauseClick() {
                ViewUtils.show(deviceDescriptionTextView, 900, 3000)
            }

            override fun onFrameChanged(frameIndex: Int) {}
        })

        // accessibilityManager is only non-null after startAutoPager has run and before the next
        // detach. On the first incremental update this step is skipped, because doHandleUpdate
        // refreshes before it starts the pager.
        accessibilityManager?.let { disableImageSensorAnimation(it, customViewPager) }

        fullScreenButton.visibility = View.VISIBLE
        // The listener captures this event, so the details screen opens for whichever upload was
        // bound at the last refresh.
        fullScreenButton.setOnClickListener {
            val detailsFragment = ImageSensorDetailsFragmentMvp()
            val bundle = Bundle()
            initializeBundle(bundle, recentUploads)
            detailsFragment.arguments = bundle

            // Log user interaction with the incremental card
            ADCAnalyticsUtils.feature("Images", "Dashboard", "View Image")
            startNewFragment(detailsFragment, true)
        }
    }

    /**
     * Packs the event's frame ids, event id, sensor name, and the date and time strings formatted
     * with the card's context. The receiving fragment can read these values only under these exact
     * keys.
     */
    private fun initializeBundle(bundle: Bundle, recentUploads: EventHistoryItem) {
        bundle.apply {
            putIntArray("UPLOADED_FRAMES", recentUploads.uploadedFrames)
            putLong("EVENT_ID", recentUploads.correlatedId)
            putString("SENSOR_NAME", recentUploads.deviceDescription)
            putString("DATE_FORMATTED", recentUploads.getDateFormattedOnly(context))
            putString("TIME_FORMATTED", recentUploads.getTimeFormatted(context))
        }
    }

    /**
     * Returns false when nothing is cached. On the first call it records the cached response and
     * returns true. Later calls compare with equals and then record the new response, so two calls
     * with an equal cached response return true and then false. doHandleUpdate also writes
     * lastResponse, so after an incremental update the comparison is against that response.
     */
    override fun shouldRefreshCard(): Boolean {
        val newResponse = getCachedResponse(ImageSensorDashboardResponse::class.java) ?: return false
        val currentResponse = this.lastResponse ?: run {
            this.lastResponse = newResponse
            return true
        }
        val shouldRefresh = currentResponse != newResponse
        this.lastResponse = newResponse

        return shouldRefresh
    }

    /**
     * Alpha 127 draws the icon at about half opacity. If the drawable is null, only the enabled
     * state changes.
     */
    private fun enableDisablePeekInButton() {
        val canPeekIn = ImageSensorUtils.canRequestPeekIn()
        peekInButton.drawable?.alpha = if (canPeekIn) 255 else 127
        peekInButton.isEnabled = canPeekIn
    }

    /**
     * The card itself is passed as the dialog's host.
     */
    private fun createPeekInDialog(imageSensorCameras: ArrayList<ImageSensorCameraItem>): AlarmDialogFragmentNew {
        return DialogFactory.buildImageSensorPeekInDialog(this, resources, imageSensorCameras, -1)
    }

    /**
     * Matches on the canonical class names of both the dashboard request and the peek request.
     * doHandleUpdate still acts only on responses that are ImageSensorDashboardResponse.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        return ImageSensorDashboardRequest::class.java.canonicalName == requestClass || ImageSensorPeekRequest::class.java.canonicalName == requestClass
    }

    /**
     * For incremental cards, a response without card data removes the card. Otherwise the response
     * is stored, the views are rebuilt, paging starts and the metric is closed with the update's
     * bundle. Non-incremental cards only refresh the peek-in button state here.
     */
    override fun <T : BaseResponse?> doHandleUpdate(response: T, bundle: Bundle?) {
        if (response is ImageSensorDashboardResponse) {
            if (dashboardCard.supportsIncrementalLoad) {
                if (!response.hasDashboardCardData()) {
                    notifyCardRemoved()
                } else {
                    this.lastResponse = response
                    doRefreshCard()
                    startAutoPager()
                    reportMetricEventEnded(bundle)
                }
            } else {
                handleGetImageSensorCameraListResponse()
            }

            // handle time to interactive measurement
            if (dashboardCard.supportsIncrementalLoad && isAttachedToWindow) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /**
     * Every failed request shows the retry button, whatever the request type.
     */
    override fun < T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        showIncrementalRetryButton()
    }

    /**
     * Maps the incremental handler call onto the base card's retry button.
     */
    override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }

    /**
     * Maps the incremental handler call onto the base card's content visibility.
     */
    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    @SuppressLint("WrongConstant")
    private fun handleGetImageSensorCameraListResponse() {
        enableDisablePeekInButton()
    }

    /**
     * Restarts paging each time the card is attached. If no response has arrived yet, this does
     * nothing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoPager()
    }

    /**
     * Asks for dashboard data for the selected customer and passes through the card's
     * forced-failure flag. The listener is tagged with incrementalBundleTag().
     */
    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        val forceServerFailure = dashboardCard.forceServerFailure
        val imageSensorDashboardRequest = ImageSensorDashboardRequest(alarmApplication.selectedCustomerId, true, forceServerFailure)
        imageSensorDashboardRequest.listener = BaseModelRequestListener(imageSensorDashboardRequest, alarmApplication, incrementalBundleTag())
        queueRequest(imageSensorDashboardRequest)
    }

    /**
     * Any earlier listener is removed from the stored manager before a new one is registered, so
     * repeated calls from attach and from each update do not stack listeners. If the system
     * service lookup returns null, no listener is registered and the stored manager becomes null.
     */
    private fun startAutoPager() {
        // only start the auto pager if there are image details to show
        if (lastResponse != null) {
            customViewPager.startAutoPager()
            val accessManager = activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            accessibilityStateChangeListener?.let { accessibilityManager?.removeAccessibilityStateChangeListener(it) }
            accessManager?.let { accessibilityStateChangeListener = changeAnimationWhenAccessibilityIsToggled(accessManager, customViewPager) }
            // Retain the value
            accessibilityManager = accessManager
        }
    }

    /**
     * Stops paging and unregisters the accessibility listener. Both references are then cleared,
     * so the next startAutoPager starts fresh.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // clear the card's show override state when the view detaches
        dashboardCard.resetShouldShowCardOverride()

        customViewPager.stopAutoPager()
        accessibilityStateChangeListener?.let { accessibilityManager?.removeAccessibilityStateChangeListener(it) }
        accessibilityStateChangeListener = null
        accessibilityManager = null
    }

    override fun usesCardOverlay(): Boolean = false

}
