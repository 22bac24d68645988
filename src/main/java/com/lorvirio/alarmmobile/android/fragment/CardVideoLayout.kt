/*
 * Shows live camera video inside a dashboard card by wrapping the inflated live_camera_fragment
 * content in a LiveCameraFragmentView. init binds the content, gets a presenter from the dashboard
 * card, attaches the view to it and stores the presenter in PresenterCache under the card's
 * presenter key until onDestroy removes it. Lifecycle events, activity, dialog and permission
 * results, refreshes and header clicks are forwarded to that view, mostly after the base class has
 * handled them. The layout also fills the view's callback roles, answering permission and
 * connectivity checks, routing fragment navigation and launching the streaming sample apps.
 * Incremental refresh queues a camera list request for the selected customer.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.LiveCameraFragmentBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.DashboardActivityLauncher
import com.lorvirio.alarmmobile.android.feature.video.analytics.VideoAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.util.StreamingSDKSampleIntentBuilder
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.CardVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentBindingAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentConfig
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentInterfaces
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentView
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentViewDelegate
import com.lorvirio.alarmmobile.android.permission.VideoMenuItemConfig
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.androidpermission.hasAndroidPermission
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

/**
 * Lint expects custom views to offer the standard constructors, but this layout can only be built
 * with its activity, host, application and card.
 */
@SuppressLint("ViewConstructor")
class CardVideoLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: VideoDashboardCard,
) : AlarmCardLayout<VideoDashboardCard>(
        activity,
        dashboardHost,
        alarmApplication,
        dashboardCard,
    ),
    LiveCameraFragmentViewDelegate,
    CardVideoView {
    /**
     * Assigned only in init, and every lifecycle and forwarding method reads it, so none of them
     * may run before init or the uninitialized lateinit access throws.
     */
    private lateinit var liveCameraFragmentView: LiveCameraFragmentView
    /**
     * False, so the card does not ask for sound to play by default.
     */
    override val shouldPlaySoundByDefault: Boolean = false
    private lateinit var viewBindingAdapter: LiveCameraFragmentBindingAdapter
    /**
     * Built at construction, before init, with this layout filling four of the five slots and a
     * new UiThreadHandler in the fourth.
     */
    private val liveCameraFragmentInterfaces: LiveCameraFragmentInterfaces =
        LiveCameraFragmentInterfaces(this, this, this, UiThreadHandler(), this)
    override val contentLayoutResource: Int
        get() = R.layout.live_camera_fragment

    override val metricId: String = VideoAnalyticsFeature.featureName

    override fun isComposedWithChildFragments(): Boolean = true

    override val analyticsEventSource: String = "Dashboard"

    override val shouldHideCloseButton: Boolean = true

    /**
     * Looked up on each access with findFragment, which throws IllegalStateException if this view
     * is not inside a fragment.
     */
    override val lifecycleOwner: LifecycleOwner
        get() = findFragment()

    override fun init(content: View) {
        setTag(CardVideoLayout::class.java.getCanonicalName())

        val liveCameraFragmentViewBinding: LiveCameraFragmentBinding = LiveCameraFragmentBinding.bind(content)
        this.viewBindingAdapter = LiveCameraFragmentBindingAdapter(liveCameraFragmentViewBinding)

        // A new presenter comes from the card on every init.
        val presenter: MultipleLiveVideoPresenter = this.createPresenter()
        // Null unless the card started an optimization beforehand; it is passed through unchanged
        // in the config.
        val preDashboardOptimization: CameraPreviewOptimization? = dashboardCard.preDashboardOptimization
        val liveCameraConfig: LiveCameraFragmentConfig =
            LiveCameraFragmentConfig(preDashboardOptimization = preDashboardOptimization)

        this.liveCameraFragmentView =
            LiveCameraFragmentView(this.viewBindingAdapter, presenter, liveCameraFragmentInterfaces, liveCameraConfig, alarmApplication)
        presenter.attachView(liveCameraFragmentView, null)
        // Kept in the cache for the life of the card; onDestroy removes the same key.
        PresenterCache.cache(dashboardCard.getPresenterKey(), presenter)

        // The view must finish its creation step before the preload spinner is shown over it.
        liveCameraFragmentView!!.onViewCreated()
        liveCameraFragmentView!!.showHidePreloadSpinner(true)
    }

    /**
     * The active content fragment is returned only when it implements DashboardActivityLauncher;
     * any other fragment, or none, yields null.
     */
    override val startActivityResultLauncher: DashboardActivityLauncher?
        get() {
            val fragment =
                activity.activeContentFragment
            if (fragment is DashboardActivityLauncher) {
                return fragment
            }
            return null
        }

    override fun hasAndroidPermission(permission: String): Boolean = activity.hasAndroidPermission(permission)

    override fun hasConnectivity(): Boolean = Connectivity.isConnected(getContext())

    override fun notifyDashboardCardRemoved() {
        notifyCardRemoved()
    }

    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    fun createPresenter(): MultipleLiveVideoPresenter = dashboardCard.createPresenter(alarmApplication)

    override fun usesCardOverlay(): Boolean = false

    override fun onResume(owner: LifecycleOwner) {
        // Read before super.onResume runs, so the view receives the value from before the base
        // class's resume handling.
        val wasDestroyed: Boolean = activity.isDestroyedBySystem
        super.onResume(owner)

        liveCameraFragmentView!!.onResume(wasDestroyed)
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()

        // Asks for the camera list of the currently selected customer, with the card's
        // forceServerFailure flag passed through.
        val request = GetCameraListRequest(alarmApplication.selectedCustomerId, true, dashboardCard.forceServerFailure)

        val tagBundle = incrementalBundleTag()
        // Marks the incremental request as coming from the dashboard view in the listener's tag
        // bundle.
        tagBundle.putString("tag_from_view", "Dashboard")

        request.listener = BaseModelRequestListener(request, alarmApplication, tagBundle)
        queueRequest(request)
    }

    /**
     * The view is paused when the card leaves the window rather than on a lifecycle pause, and the
     * card's show-override is reset at the same moment.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dashboardCard.resetShouldShowCardOverride()
        liveCameraFragmentView!!.onPause()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        liveCameraFragmentView!!.onStop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        liveCameraFragmentView!!.destroyView()
        // Matches the cache entry added in init, so a later init under the same key stores a fresh
        // presenter.
        PresenterCache.remove(dashboardCard.getPresenterKey())
    }

    override fun onNestedActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onNestedActivityResult(requestCode, resultCode, data)
        liveCameraFragmentView!!.onNestedActivityResult(requestCode, resultCode, data)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        super.onDialogFinished(requestCode, resultCode, data)
        liveCameraFragmentView!!.onDialogFinished(requestCode, resultCode, data)
    }

    /**
     * The refresh decision belongs to the presenter held by the view.
     */
    override fun shouldRefreshCard(): Boolean = liveCameraFragmentView!!.presenter.shouldRefreshCard()

    override fun doRefreshCard() {
        liveCameraFragmentView!!.doRefreshCalled()
    }

    /**
     * No base handling runs here; permission results go only to the camera view.
     */
    override fun onNestedRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        liveCameraFragmentView!!.onNestedRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun shouldShowCardTitle(): Boolean = true

    override fun onCardHeaderOuterButtonClicked() {
        liveCameraFragmentView!!.onCardHeaderOuterButtonClicked()
    }

    /**
     * When the condition below holds, addToBackstack is ignored and the fragment is always
     * attached to the video/doorbell tab's back stack; otherwise the base class handles both
     * arguments.
     */
    override fun startNewFragment(fragment: AlarmFragment, addToBackstack: Boolean) {
        // With the bottom navigation active, open the fragment in the video/doorbell tab
        if (BottomNavUtils.isBottomNavActive() && !VideoMenuItemConfig(MultiSystemAccessManager()).shouldOverrideVideoTabWithDoorbellTab) {
            backStackController.attachFragmentToBackstack(fragment, R.id.nav_video_doorbell)
        } else {
            super.startNewFragment(fragment, addToBackstack)
        }
    }

    override fun shouldHideCardShadow(): Boolean = false

    override fun showIncrementalRetryButton() {
        showRetryButton()
    }

    /**
     * Builds a WebRTC intent from the camera, audio and signaling parameters and starts it from
     * the host activity.
     */
    override fun launchStreamingSdkSampleAppWebrtc(
        camera: CameraMemberModel,
        audioParameters: WebRTCAudioParameters,
        signalingServerParameters: SignalingServerParameters,
    ) {
        BaseLogger.d("Launching Streaming SDK Sample App with WebRTC")
        val webrtcSampleAppIntent: Intent =
            StreamingSDKSampleIntentBuilder.getWebrtcIntent(camera, audioParameters, signalingServerParameters)
        activity.startActivity(webrtcSampleAppIntent)
    }

    /**
     * Same as the WebRTC launch, but the intent carries the RTSP stream properties instead.
     */
    override fun launchStreamingSdkSampleAppRtsp(camera: CameraMemberModel, streamProperties: RtspStreamProperties) {
        BaseLogger.d("Launching Streaming SDK Sample App with RTSP")
        val rtspSampleAppIntent: Intent =
            StreamingSDKSampleIntentBuilder.getRtspIntent(camera, streamProperties)
        activity.startActivity(rtspSampleAppIntent)
    }

    /**
     * Dimensions may be null and are passed to the base metric reporting as given.
     */
    override fun reportMetricEventEndedOnView(dimensions: Bundle?) {
        reportMetricEventEnded(dimensions)
    }
}
