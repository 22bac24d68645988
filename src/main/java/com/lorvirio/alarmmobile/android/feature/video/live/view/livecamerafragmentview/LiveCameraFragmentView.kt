/*
 * Shows live camera feeds as a paged RecyclerView with one page holder per camera group, and acts
 * as the view for a MultipleLiveVideoPresenter that drives selection, streaming and dialogs. The
 * host calls onViewCreated to build the pager, snap helper, page indicator, camera spinner and
 * dialog provider. It then forwards lifecycle calls (onResume, onPause, onStop, destroyView) and
 * dialog, permission and activity results to this class. Presenter callbacks aimed at one camera
 * are routed by scanning the currently attached children and matching each holder's presenter by
 * selected group or member. Audio focus, speakerphone and full-duplex calls go to a lazily built
 * StreamAudioManager that reaches the hosting activity on each call.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.adapter.BrandingFooterAdapter
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view.SeasonalOverlayActivity
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view.SeasonalOverlayData
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.VideoModalActivity
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType
import com.lorvirio.alarmmobile.android.feature.video.common.PermissionRequester
import com.lorvirio.alarmmobile.android.feature.video.common.RecordAudioPermissionHandler
import com.lorvirio.alarmmobile.android.feature.video.common.view.DeviceListDialogProvider
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.util.BackgroundObserver
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom
import com.lorvirio.alarmmobile.android.feature.video.live.util.OnAppBackgroundListener
import com.lorvirio.alarmmobile.android.feature.video.live.util.attachBackgroundObserver
import com.lorvirio.alarmmobile.android.feature.video.live.util.detachBackgroundObserver
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraSpinnerAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolder
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view.VideoSettingsDeviceOverviewFragment
import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProviderImpl
import com.lorvirio.alarmmobile.android.feature.video.view.LinePagerDecoration
import com.lorvirio.alarmmobile.android.feature.video.view.PagingColorSelector
import com.lorvirio.alarmmobile.android.feature.video.view.VideoFeedPagingSelector
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.DoorbellSettingsFragment
import com.lorvirio.alarmmobile.android.fragment.VideoViewItemAdapter
import com.lorvirio.alarmmobile.android.listener.FireOnceOnItemSelectedListener
import com.lorvirio.alarmmobile.android.listener.PermissionsDelegate
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.AdcVibrator
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.OnPageSnappedListener
import com.lorvirio.alarmmobile.android.videostreamer.AudioServiceProvider
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamAudioManager
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters
import com.lorvirio.alarmmobile.android.view.wrapper.DynamicWidthSpinner
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.commonui.util.removeTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.view.adapter.BrandedSpinnerAdapter
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate
import com.lorvirio.alarmmobile.util.intent.createOpenSettingsIntent
import java.util.Locale
import kotlin.math.abs

/**
 * Most members are open or protected, so a subclass can replace the init steps, spinner adapter,
 * snapper and indicator. The constructor supplies the view-binding wrapper, the parent presenter,
 * host callbacks (delegate, dialog displayer, snackbar controller, mvp handler) and static
 * configuration such as the layout, orientation and tag.
 */
@Suppress("TooManyFunctions")
open class LiveCameraFragmentView(protected val viewBindingAdapter: LiveCameraFragmentBindingAdapter,
                                  private val multipleLiveVideoPresenter: MultipleLiveVideoPresenter,
                                  protected val liveCameraFragmentInterfaces: LiveCameraFragmentInterfaces,
                                  protected val config: LiveCameraFragmentConfig,
                                  protected val alarmApplication: AlarmApplication) :
    MultipleLiveVideoView,
    DialogListener,
    PermissionsDelegate,
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Returns the binding root's context only when it is a BaseAlarmFragmentActivity, and null for
     * any other context such as a wrapper. Every navigation method below uses a safe call on it,
     * so those actions do nothing when the context is not such an activity.
     */
    protected val activity: BaseAlarmFragmentActivity?
        get() = when (val context = viewBindingAdapter.root.context) {
            is BaseAlarmFragmentActivity -> context
            else -> null
        }

    /**
     * Read from the binding adapter on every access rather than cached, so it reflects whatever
     * view the binding currently holds.
     */
    protected val recyclerView: RecyclerView
        get() = viewBindingAdapter.recyclerViewPager
    private val preloadSpinner: ProgressBar?
        get() = viewBindingAdapter.preloadSpinner

    /**
     * Assigned only in initCameraSpinner; it stays null when the binding has no camera spinner,
     * and updateCameraSelector then does nothing.
     */
    protected var cameraSpinnerAdapter: CameraSpinnerAdapter? = null
        private set
    /**
     * Created in initDialogProvider; until onViewCreated has run, the associated-devices and
     * armed-partitions dialogs are silently not shown.
     */
    private var mDialogProvider: DeviceListDialogProvider? = null
    /**
     * Last first-completely-visible adapter position recorded by the snap listener; starts at 0
     * and changes only when a snap lands on a different position.
     */
    private var lastPosition: Int = 0
    /**
     * Registered as a scroll listener in initOnPageSnappedListener and unregistered in
     * clearPageSnappedListener during destroyView.
     */
    protected var onPageSnappedListener: OnPageSnappedListener? = null
    /**
     * Assigned in initRecyclerViewPager; methods such as getBoundViewHolders or
     * notifyDataSetChanged throw UninitializedPropertyAccessException if called before
     * onViewCreated.
     */
    protected lateinit var swipeAdapter: VideoViewItemAdapter
    /**
     * The getter creates an AdcVibrator on first access and caches it in the field; after
     * destroyView sets the field to null, a later access builds a fresh instance.
     */
    private var vibrator: AdcVibrator? = null
        get() {
            return field ?: AdcVibrator(viewContext).also { field = it }
        }
    /**
     * The page that last asked for record-audio permission; both permission-result entry points
     * forward only to this holder. Each request overwrites it, and nothing here resets it.
     */
    private var viewHolderRequestingPermission: LiveVideoView? = null
    /**
     * Second adapter in the ConcatAdapter; it stays empty until showBrandingFooter submits one
     * item, which adds a single footer row after the camera pages.
     */
    private val brandingFooterAdapter = BrandingFooterAdapter()
    /**
     * Built in initPagerIndicator; while null, addPagerIndicator and the posted indicator runnable
     * do nothing.
     */
    private var pagerIndicator: RecyclerView.ItemDecoration? = null
    /**
     * One instance serves as both the item-selected listener and the set-selection listener, so
     * the origin recorded by a programmatic setSelection reaches the selection event that follows
     * it.
     */
    private val spinnerOnItemSelectedListener = SpinnerOnItemSelectedListener()

    /**
     * Defaults to a resource boolean read once at construction; overriding it changes both the
     * spinner's interactivity and the enabled flag set in updateCameraSelector.
     */
    open fun isCameraSpinnerInteractable() = isCameraSpinnerInteractable

    override fun shouldDisplayCameraNameOverlay(): Boolean = false

    /**
     * Must run once after construction and before presenter callbacks reach this view, because
     * swipeAdapter is only assigned in the first step and the dialog provider only in the last.
     */
    open fun onViewCreated() {
        initRecyclerViewPager()
        initPagerIndicator()
        initCameraSpinner()
        initFullScreenButton()
        initCameraSpinnerCloseListener()
        initDialogProvider()
    }

    protected open fun initRecyclerViewPager() {
        // The adapter gets this object as its view callback and a stats provider built from the
        // presenter's log upload manager. The cast below requires that manager to also implement
        // StreamLogManagerListener; otherwise construction throws ClassCastException.
        swipeAdapter = VideoViewItemAdapter(
            presenter,
            config.recyclerItemLayout,
            alarmApplication,
            liveCameraFragmentInterfaces.delegate.shouldPlaySoundByDefault,
            config.comingFromHomeADT,
            this,
            StatsDependencyProviderImpl(
                presenter.mobileStreamLogUploadManager,
                presenter.mobileStreamLogUploadManager as StreamLogManagerListener,
            ),
            false,
        )
        // RecyclerView asks canScrollHorizontally during touch handling, so horizontal paging is
        // refused while any attached page reports zooming. Pinch and pan gestures on a zoomed
        // video therefore stay on that page; config can also turn horizontal scrolling off
        // entirely.
        recyclerView.layoutManager = object : LinearLayoutManager(viewContext, config.recyclerOrientation, false) {
            override fun canScrollHorizontally(): Boolean =
                config.canScrollHorizontally && !isZooming()

            private fun isZooming(): Boolean {
                return visibleViewHolders.any { it.isZooming() }
            }
        }
        // Camera pages come first and footer rows after, so with n camera groups positions 0 to
        // n-1 are cameras and a shown footer sits at position n.
        recyclerView.adapter = ConcatAdapter(swipeAdapter, brandingFooterAdapter)
        // PagerSnapHelper makes each fling or drag settle on exactly one page; the snapped
        // listener added next reports which page that was.
        attachSnapper()
        recyclerView.removeTalkBackActionDescription()
        initOnPageSnappedListener()
    }

    protected open fun initPagerIndicator() {
        val selector: PagingColorSelector = VideoFeedPagingSelector(viewContext)
        pagerIndicator = LinePagerDecoration(selector.activeColor, selector.inactiveColor)
    }

    protected open fun attachSnapper() {
        PagerSnapHelper().attachToRecyclerView(recyclerView)
    }

    /**
     * The layout manager is captured once here. If a subclass installs one that is not a
     * LinearLayoutManager, position lookups give -1 or false, and no talkback text or lastPosition
     * update happens.
     */
    protected open fun initOnPageSnappedListener() {
        val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
        // The anonymous listener forwards drag start, drag end and snaps to the presenter, and is
        // added to the RecyclerView's scroll listeners in the also block.
        onPageSnappedListener = object : OnPageSnappedListener(liveCameraFragmentInterfaces.mvpHandler) {
            override fun onPageSwipeStarted() {
                presenter.scrollStateChangedStateDragging(this@LiveCameraFragmentView)
            }

            override fun onPageSwipeEnded() {
                presenter.scrollStateChangedStateIdle(this@LiveCameraFragmentView)
            }

            // The presenter hears about the snap before the context check, so it receives the
            // index even when the snapped page has already lost its context.
            override fun onPageSnapped(page: View, pageIndex: Int) {
                presenter.onPageSnapped(this@LiveCameraFragmentView, pageIndex)

                // The snapped page may no longer have a context
                if (page.context == null) {
                    return
                }
                scrollStateChanged()
            }

            private fun scrollStateChanged() {
                // lastPosition moves only when there is more than one item and the fully visible
                // position differs from it. Example: lastPosition 0, the user swipes so page 2 is
                // fully visible, isNewPosition(0) is true, and lastPosition becomes 2.
                if (swipeAdapter.itemCount > 1 && isNewPosition(lastPosition)) {
                    linearLayoutManager?.findFirstCompletelyVisibleItemPosition()?.let {
                        lastPosition = it
                    }
                }

                // Talkback reads the current fully visible position, not lastPosition. It reports
                // -1 when no page is completely visible, in which case nothing is announced. The
                // item count comes from swipeAdapter, so the footer is not counted.
                val position = getCurrentPosition()
                if (position >= 0) {
                    presenter.readTalkbackText(
                        this@LiveCameraFragmentView,
                        position,
                        swipeAdapter.itemCount,
                    )
                }
            }

            @Suppress("NestedBlockDepth")
            private fun getCurrentPosition(): Int {
                return linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
            }

            // The parameter shadows the field of the same name. The result is false when either
            // position is NO_POSITION or when the layout manager is missing.
            private fun isNewPosition(lastPosition: Int): Boolean {
                val newPosition = linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: return false
                return lastPosition != RecyclerView.NO_POSITION &&
                    newPosition != RecyclerView.NO_POSITION &&
                    lastPosition != newPosition
            }
        }.also { recyclerView.addOnScrollListener(it) }
    }

    override fun showHidePreloadSpinner(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden spinner takes no layout space.
        preloadSpinner?.visibility = when (show) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * The debouncer is cleared as well as the listener removed, so a pending debounced snap
     * callback cannot reach the presenter after destroyView.
     */
    protected fun clearPageSnappedListener() {
        onPageSnappedListener?.let {
            recyclerView.removeOnScrollListener(it)
            it.clearDebouncer()
        }
    }

    /**
     * The adapter is handed to the lazy spinner wrapper first; then the raw spinner gets its list,
     * selection and set-selection listeners. When the binding has no spinner, both steps are
     * skipped and the adapter stays null.
     */
    protected open fun initCameraSpinner() {
        cameraSpinnerAdapter = getSpinnerAdapter()?.also {
            viewBindingAdapter.lazyVideoSpinner?.cameraSpinnerAdapter = it
        }
        viewBindingAdapter.cameraSpinner?.apply {
            setOnDisplayListListener { presenter.onDisplayList(this@LiveCameraFragmentView) }
            onItemSelectedListener = spinnerOnItemSelectedListener
            onSpinnerSetSelectionCalledListener = spinnerOnItemSelectedListener
            setIsInteractable(isCameraSpinnerInteractable())
        }
        setCameraSpinnerBackground()
    }

    /**
     * Takes the first attached page whose group's single member equals the given model and asks
     * its presenter whether that camera is streaming. If no page matches, the result is false; a
     * null model matches a page whose single member is null.
     */
    override fun isVideoStreamingFor(cameraMemberModel: CameraMemberModel?) =
        visibleViews.find { it.presenter.selectedCameraGroup.singleMember == cameraMemberModel }
            ?.presenter?.isVideoStreamerStreaming(cameraMemberModel)
            ?: false

    override fun stopSeasonalDataLoading(cameraMemberModel: CameraMemberModel?) {
        // Searches the adapter's bound-holder set rather than the attached children used by most
        // routing methods here, and stops the loading indicator only on the first match.
        val boundViewHolder = boundViewHolders.find { boundViewHolder ->
            boundViewHolder.presenter.selectedCameraGroup.singleMember == cameraMemberModel
        }
        boundViewHolder?.updateSeasonalDataLoading(false)
    }

    /**
     * Builds a spinner adapter only when the binding provides a spinner, tinted with the branding
     * manager's accent color for that spinner's context.
     */
    protected open fun getSpinnerAdapter(): CameraSpinnerAdapter? =
        viewBindingAdapter.cameraSpinner?.let { spinner ->
            CameraSpinnerAdapter(
                alarmApplication.brandingManager.getAccentColor(spinner.context),
                R.color.video_dashboard_spinner_color,
                spinner,
                true,
            )
        }

    protected open fun setCameraSpinnerBackground() {
        viewBindingAdapter.lazyVideoSpinner?.setSpinnerBackgroundColor(
            ContextCompat.getColor(viewContext, R.color.video_camera_spinner_background),
        )
    }

    /**
     * The permission is checked once, at view creation. Without streaming permission the button is
     * disabled and dimmed and gets no click listener, and a later permission change is not
     * reflected here.
     */
    private fun initFullScreenButton() {
        if (presenter.hasStreamingPermission()) {
            viewBindingAdapter.videoCameraFullscreenButton?.setOnClickListener {
                presenter.cardFullScreenButtonClicked(this@LiveCameraFragmentView)
            }
        } else {
            viewBindingAdapter.videoCameraFullscreenButton?.setEnabledAndAlpha(false)
        }
    }

    /**
     * When the dropdown closes, the page shown first cancels its camera-controls debouncer for the
     * presenter's last selected camera. Nothing happens if there is no previous camera or no
     * attached page.
     */
    private fun initCameraSpinnerCloseListener() {
        viewBindingAdapter.cameraSpinner?.setOnCloseListener {
            val previousSelection = presenter.lastCameraMemberModel
            val currentlyVisibleView = currentVisibleView
            if (previousSelection != null && currentlyVisibleView != null) {
                currentlyVisibleView.presenter.cancelCameraControlsDebouncer(previousSelection)
            }
        }
    }

    private fun initDialogProvider() {
        mDialogProvider = DeviceListDialogProvider(alarmApplication)
    }

    /**
     * Only attached pages are told; pages that are bound but not laid out do not receive the
     * visibility change.
     */
    fun onFragmentVisibilityChanged(isFragmentVisible: Boolean) {
        for (view in visibleViews) {
            view.presenter.onFragmentVisibilityChanged(isFragmentVisible)
        }
    }

    /**
     * After the presenter handles the click, the presenter of the page nearest the left edge, or
     * null, is stored in PresenterCache under the mailbox key. Another component reading the same
     * key can then retrieve that presenter.
     */
    fun onCardHeaderOuterButtonClicked() {
        presenter.cardHeaderOuterButtonClicked(this)

        // retain the currently selected card's presenter in the presenter cache
        PresenterMailboxDelegate<LiveVideoPresenter?>("CURRENTLY_SELECTED_CAMERA_GROUP")
            .putMailboxItem(PresenterCache, getSelectedViewHolder()?.presenter)
    }

    override fun getPresenter(): MultipleLiveVideoPresenter = multipleLiveVideoPresenter

    override fun createPresenter() = multipleLiveVideoPresenter

    fun scrollToTop() {
        recyclerView.smoothScrollToPosition(0)
    }

    /**
     * The snapped callback is scheduled before the jump. The dropdown index is used directly as an
     * adapter position, so dropdown order must match the submitted camera list order.
     */
    override fun scrollRecyclerToPosition(selectedCameraGroupDropdownIndex: Int) {
        onPageSnappedListener?.scheduleOnPageSnappedCallback(recyclerView)
        recyclerView.scrollToPosition(selectedCameraGroupDropdownIndex)
    }

    /**
     * For each attached page, the preview frame is first cleared by passing null, and autoplay is
     * then attempted.
     */
    open fun onResume(isLaunchAutoStart: Boolean) {
        presenter.onResume()
        visibleViews.forEach {
            val videoViewPresenter = it.presenter
            videoViewPresenter.displayPreviewFrame(null)
            videoViewPresenter.autoplayVideoIfSupported()
        }
    }

    open fun selectCameraInRecyclerView() {}

    /**
     * The external talk button is paused together with the presenter; it may already be null after
     * destroyView, in which case only the presenter is paused.
     */
    fun onPause() {
        presenter.onPause()
        cardTalkButton?.onPause()
    }

    /**
     * Clears the video surface of every attached page after the presenter has stopped.
     */
    fun onStop() {
        presenter.onStop()
        visibleViewHolders.forEach { it.clearVideoSurface() }
    }

    /**
     * Order: unregister the audio provider, then detach and destroy each attached page presenter,
     * then drop the vibrator and talk button. After that it detaches the background observer,
     * removes any posted indicator runnable, clears the scroll listener, and finally detaches and
     * destroys the parent presenter. Pages not attached at this moment are not destroyed here.
     */
    open fun destroyView() {
        streamAudioManager.unregisterAudioServiceProvider()
        visibleViews.forEach {
            it.presenter.detachView()
            it.presenter.onDestroy()
        }
        vibrator = null
        cardTalkButton = null
        detachBackgroundObserver(backgroundObserver)
        recyclerView.removeCallbacks(appPagerIndicatorRunnable)
        clearPageSnappedListener()
        presenter.detachView()
        presenter.onDestroy()
    }

    /**
     * The first attached child, which during a swipe may be a page that is mostly off screen;
     * getSelectedViewHolder instead picks by the left offset.
     */
    protected val currentVisibleView: LiveVideoView?
        get() = visibleViews.getOrNull(0)

    /**
     * Property initializers run in declaration order during construction, so this observer is
     * registered as soon as the object exists and is detached in destroyView. On background it
     * clears the handoff helper and then notifies every attached page.
     */
    private val backgroundObserver = BackgroundObserver(object : OnAppBackgroundListener {
        override fun onAppBackgrounded() {
            presenter.clearHandoffHelper()
            for (viewHolder in visibleViews) {
                viewHolder.onAppBackground()
            }
        }
    }
    ).also { attachBackgroundObserver(it) }

    /**
     * Every resource, locale and intent lookup in this class goes through the binding root's
     * context.
     */
    override fun getViewContext(): Context = viewBindingAdapter.root.context

    /**
     * Uses the first entry of the configuration's locale list, which is the user's top preferred
     * locale.
     */
    override fun getViewLocale(): Locale = viewContext.resources.configuration.locales[0]

    override fun getViewMetricLocation(): String = config.viewMetricLocation

    /**
     * Only the first attached page that shows this camera and is currently streaming it is
     * updated; the loop stops there.
     */
    override fun updateEnhancedModeView(cameraMemberModel: CameraMemberModel?, isEnhancing: Boolean, percentage: Int) {
        for (viewHolder in visibleViews) {
            val viewHolderPresenter = viewHolder.presenter
            if (viewHolderPresenter.selectedCameraGroup.singleMember == cameraMemberModel &&
                viewHolderPresenter.isVideoStreamerStreaming(cameraMemberModel)
            ) {
                viewHolder.updateEnhancedModeView(cameraMemberModel, isEnhancing, percentage)
                break
            }
        }
    }

    /**
     * Unlike the enhanced-mode update, no streaming check is made: the first page showing the
     * camera is updated whether or not it is streaming.
     */
    override fun updateUnenhancedModeView(cameraMemberModel: CameraMemberModel?, isIAM: Boolean) {
        for (viewHolder in visibleViews) {
            val viewHolderPresenter = viewHolder.presenter
            if (viewHolderPresenter.selectedCameraGroup.singleMember == cameraMemberModel) {
                viewHolder.updateUnenhancedModeView(cameraMemberModel, isIAM)
                break
            }
        }
    }

    /**
     * Same routing as updateEnhancedModeView: the button is shown only on the first matching page
     * that is streaming the camera.
     */
    override fun showEnhanceButton(
        cameraMemberModel: CameraMemberModel?,
        isSupportedEtron: Boolean,
        isIAM: Boolean,
        percentage: Int
    ) {
        for (viewHolder in visibleViews) {
            val viewHolderPresenter = viewHolder.presenter
            if (viewHolderPresenter.selectedCameraGroup.singleMember == cameraMemberModel &&
                viewHolderPresenter.isVideoStreamerStreaming(cameraMemberModel)
            ) {
                viewHolder.showEnhanceButton(cameraMemberModel, isSupportedEtron, isIAM, percentage)
                break
            }
        }
    }

    /**
     * There is no break, so every attached page whose presenter handles the camera is updated,
     * including the same camera shown on more than one page.
     */
    override fun updateCameraSirenState(camera: CameraMemberModel, state: SirenUiState) {
        for (viewHolder in visibleViews) {
            val viewHolderPresenter = viewHolder.presenter
            if (viewHolderPresenter.isHandlingCamera(camera)) {
                viewHolder.updateCameraSirenState(camera, state)
            }
        }
    }

    /**
     * Like the siren update, this reaches every matching attached page rather than only the first.
     */
    override fun updateCameraLightState(camera: CameraMemberModel, state: CameraLightUiState) {
        for (viewHolder in visibleViews) {
            val viewHolderPresenter = viewHolder.presenter
            if (viewHolderPresenter.isHandlingCamera(camera)) {
                viewHolder.updateCameraLightState(camera, state)
            }
        }
    }

    override fun showIncrementalRetryButton() =
        liveCameraFragmentInterfaces.delegate.showIncrementalRetryButton()

    override fun ensureCardContentIsVisible() =
        liveCameraFragmentInterfaces.delegate.ensureCardContentIsVisible()

    /**
     * Walks only the child views currently laid out, not every adapter item. The footer and any
     * holder that is not a LiveVideoView are skipped, and the list follows child order.
     */
    override fun getVisibleViews(): List<LiveVideoView> {
        val viewHolders = ArrayList<LiveVideoView>(recyclerView.childCount)
        for (i in 0 until recyclerView.childCount) {
            val viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as? LiveVideoView
            viewHolder?.let { viewHolders.add(it) }
        }
        return viewHolders
    }

    /**
     * Same walk as getVisibleViews but filtered to VideoPageViewHolder, and it builds a new list
     * on each access.
     */
    val visibleViewHolders: List<VideoPageViewHolder>
        get() = recyclerView.children.map { view ->
            recyclerView.getChildViewHolder(view)
        }.filterIsInstance<VideoPageViewHolder>()
            .toList()

    /**
     * Picks the page whose left edge is closest to zero. Example: lefts of -300 and 780 give the
     * first page, since 300 < 780. Ties keep the earlier child, and the result is null when no
     * page is attached.
     */
    private fun getSelectedViewHolder(): VideoPageViewHolder? {
        var selectedViewHolder: VideoPageViewHolder? = null
        for (viewHolder in visibleViewHolders) {
            if (selectedViewHolder == null || abs(selectedViewHolder.itemView.left) > abs(viewHolder.itemView.left)) {
                selectedViewHolder = viewHolder
            }
        }
        return selectedViewHolder
    }

    override fun launchDoorbellSettings(config: DoorbellSettingsConfig?) {
        activity?.attachFragment(DoorbellSettingsFragment.getInstance(config), true, true)
    }

    /**
     * Only dashboard launches open the settings web view, with the camera id passed as a string;
     * other callers get no navigation here.
     */
    override fun launchVideoSettings(cameraId: Int, launchedFromDashboard: Boolean) {
        if (launchedFromDashboard) {
            activity?.attachFragment(
                EmberWebViewFragment.newInstance(
                    WebViewItemEnum.EMBER_VIDEO_CONFIGURATION_SETTINGS,
                    cameraId.toString(),
                    R.string.video_settings_device_overview_settings_video_title,
                    "",
                    -1,
                    true,
                    false,
                    true,
                ),
                true,
                true,
            )
        }
    }

    /**
     * Uses the same factory as the companion object, so the battery web view fragment is
     * configured the same way everywhere it is opened.
     */
    override fun launchBatteryStatusWebView(cameraId: Int) {
        val batteryStatusWebViewFragment = getBatteryStatusWebViewFragment(cameraId)
        activity?.attachFragment(batteryStatusWebViewFragment, true, true)
    }

    override fun reportMetricEventEndedOnView(eventArgs: Bundle?) {
        liveCameraFragmentInterfaces.cardVideoView?.reportMetricEventEndedOnView(eventArgs)
    }

    /**
     * This view never enters fullscreen; the fullscreen-related overrides below are no-ops.
     */
    override fun isFullscreen(): Boolean = false

    override fun minimizeFullscreen() {}

    override fun showGeneralOverlay(show: Boolean) {}

    override fun disableSettingsButton() {}

    override fun viewSupportsTwoWayAudio() = true

    override fun showNoCameraItemsView() {
        viewBindingAdapter.noCamerasView?.visibility = View.VISIBLE
    }

    override fun hideNoCameraItemsView() {
        viewBindingAdapter.noCamerasView?.visibility = View.GONE
    }

    /**
     * Pages are matched by group equality. Two-way audio UI is hidden before the group is
     * reselected, so a page does not keep showing talk controls from the previous selection.
     */
    override fun cameraGroupChanged(cameraGroupModel: CameraGroupModel?, launchStreamImmediately: Boolean, isSpinnerSelection: Boolean) {
        for (viewHolder in visibleViews) {
            if (viewHolder.presenter.selectedCameraGroup == cameraGroupModel) {
                viewHolder.showTwoWayAudioUi(false)
                viewHolder.presenter.onCameraGroupSelected(cameraGroupModel, launchStreamImmediately)
            }
        }
    }

    override fun getEventSource(): String =
        liveCameraFragmentInterfaces.delegate.analyticsEventSource

    /**
     * Request code 1002 routes the result to handleRecordNowDialog. The camera MAC is stored in
     * the dialog's bundle under SELECTED_CAMERA_MAC and read back from the extra_args bundle of
     * the result.
     */
    override fun showRecordNowDialog(cameraMemberModel: CameraMemberModel?) {
        val dialog = DialogFactory.buildRecordNowDialog(
            this,
            1002,
            BundleUtils.newBundle("SELECTED_CAMERA_MAC", cameraMemberModel?.macAddress),
        )
        liveCameraFragmentInterfaces.dialogDisplayer.showFragmentDialog(dialog)
    }

    /**
     * The factory is tagged with listenerTag and request code 400, whose result goes to
     * handleTroubleItemActionSheetResult. A new presenter, access manager and request processor
     * are built for each sheet.
     */
    override fun showTroubleItemActionSheet(troubleItemActionSheetItem: TroubleItemActionSheetItem, itemIndex: Int) {
        val actionSheetFactory: ActionSheetFactory<AlarmNoClient> = TroubleItemActionSheetFactory(
            alarmApplication,
            listenerTag,
            400,
        )

        val troubleItemActionSheetPresenter: TroubleItemActionSheetPresenter = TroubleItemActionSheetPresenter(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            troubleItemActionSheetItem,
            itemIndex,
        )

        val actionSheetDialog = actionSheetFactory.getActionSheetDialog(troubleItemActionSheetPresenter)
        liveCameraFragmentInterfaces.dialogDisplayer.showFragmentDialog(actionSheetDialog)
    }

    /**
     * Request code 1007 routes the confirmation to handleSirenActivationDialog, with the camera
     * MAC carried in the bundle the same way as for record-now.
     */
    override fun showConfirmCameraSirenDialog(cameraMemberModel: CameraMemberModel?) {
        val dialog = DialogFactory.buildActivateCameraSirenDialog(
            this,
            1007,
            BundleUtils.newBundle("SELECTED_CAMERA_MAC", cameraMemberModel?.macAddress),
        )
        liveCameraFragmentInterfaces.dialogDisplayer.showFragmentDialog(dialog)
    }

    /**
     * A null camera gives an empty preset list and an enhanced-mode flag of false. Request code
     * 1003 sends the chosen preset to handlePresetsDialog together with the MAC and that flag.
     */
    override fun showPresetsDialog(cameraMemberModel: CameraMemberModel?) {
        val presets = cameraMemberModel?.panTiltPresetItems ?: ArrayList()

        val dialog = DialogFactory.buildPresetsDialog(
            this,
            presets,
            1003,
            BundleUtils.newBundle("SELECTED_CAMERA_MAC", cameraMemberModel?.macAddress)
                .also { bundle ->
                    bundle.putBoolean(
                        "ARG_CAMERA_SUPPORTS_ENHANCED_MODE",
                        cameraMemberModel != null && cameraMemberModel.supportsEnhancedMode(),
                    )
                },
        )
        liveCameraFragmentInterfaces.dialogDisplayer.showFragmentDialog(dialog)
    }

    /**
     * The instruction dialogs use codes 12, 13 and 11, which onDialogFinished does not match, so
     * closing them triggers nothing in this class.
     */
    override fun showPanTiltInstructionDialog() {
        val dialog = DialogFactory.buildInstructionDialog(
            listenerTag,
            12,
            R.string.pantilt_instruction,
            0,
        )
        liveCameraFragmentInterfaces.dialogDisplayer.showFragmentDialog(dialog)
    }

    override fun showSingleTapToExpandInstructionDialog() {
        val dialog = DialogFactory.buildInstructionDialog(
            listenerTag,
            13,
            R.string.single_tap_to_expand_instruction,
            0,
        )
        liveCameraFragmentInterfaces.dialogDisplayer.showFragmentDialog(dialog)
    }

    override fun showSeasonalOverlayInstructionDialog() {
        val dialog = DialogFactory.buildInstructionDialog(
            listenerTag,
            11,
            R.string.seasonal_overlay_instruction,
            6,
        )
        liveCameraFragmentInterfaces.dialogDisplayer.showFragmentDialog(dialog)
    }

    /**
     * Code 456 makes a positive answer ask the presenter to open settings, in
     * handleMicrophonePermissionDialog.
     */
    open fun requestMicrophonePermissionWithRationale() {
        val dialog = DialogFactory.buildPermissionsRationaleDialog(
            viewContext,
            this,
            456,
            Manifest.permission.RECORD_AUDIO,
        )
        liveCameraFragmentInterfaces.dialogDisplayer.showFragmentDialog(dialog)
    }

    /**
     * Dispatches by the request code each dialog was built with; unmatched codes are ignored.
     * Codes 1 and 3 both reach the associated-devices handler, but are passed on as 21 and 73 so
     * the handler can tell them apart.
     */
    override fun onDialogFinished(requestCode: Int, buttonClicked: Int, extraArgs: Intent?) {
        when (requestCode) {
            1002 -> {
                handleRecordNowDialog(buttonClicked, extraArgs)
            }
            1 -> {
                handleAssociatedDevicesDialog(21, extraArgs, buttonClicked)
            }
            400 -> {
                handleTroubleItemActionSheetResult(extraArgs)
            }
            202 -> {
                handleArmedPartitionsDialog(buttonClicked, extraArgs)
            }
            3 -> {
                handleAssociatedDevicesDialog(73, extraArgs, buttonClicked)
            }
            1003 -> handlePresetsDialog(buttonClicked, extraArgs)
            1007 -> handleSirenActivationDialog(buttonClicked, extraArgs)
            456 -> handleMicrophonePermissionDialog(buttonClicked)
        }
    }

    /**
     * Acts only on button value 1 when the MAC, preset and enhanced flag are all present.
     * Bundle.getBoolean returns false for a missing key, so the flag is null only when the
     * extra_args bundle itself is missing.
     */
    private fun handlePresetsDialog(
        buttonClicked: Int,
        extraArgs: Intent?,
    ) {
        if (buttonClicked == 1 && extraArgs != null) {
            val bundle = extraArgs.getBundleExtra("extra_args")
            val cameraMac = bundle?.getString("SELECTED_CAMERA_MAC")
            val selectedPreset = bundle?.let {
                BundleCompat.getParcelable(it, "selected_single_choice_item", PanTiltPreset::class.java)
            }
            val supportsEnhancedMode = bundle?.getBoolean("ARG_CAMERA_SUPPORTS_ENHANCED_MODE")

            if (cameraMac != null && selectedPreset != null && supportsEnhancedMode != null) {
                presenter.presetDialogSelected(cameraMac, supportsEnhancedMode, selectedPreset)
            }
        }
    }

    /**
     * Any result other than the positive button leaves permissions as they are.
     */
    private fun handleMicrophonePermissionDialog(buttonClicked: Int) {
        if (buttonClicked == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            presenter.onOpenSettingsClicked()
        }
    }

    /**
     * Both a positive button and a MAC in extra_args are needed; a dismissal or a missing MAC does
     * nothing.
     */
    private fun handleRecordNowDialog(
        buttonClicked: Int,
        extraArgs: Intent?,
    ) {
        if (buttonClicked == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE && extraArgs != null) {
            val extraArguments = extraArgs.getBundleExtra("extra_args")
            val mac = extraArguments?.getString("SELECTED_CAMERA_MAC")
            if (mac != null) {
                presenter.recordNowOkDialogButtonClicked(this, mac)
            }
        }
    }

    /**
     * Same guard as the record-now handler: the presenter activates the siren only for a positive
     * answer that carries the camera MAC.
     */
    private fun handleSirenActivationDialog(
        buttonClicked: Int,
        extraArgs: Intent?,
    ) {
        if (buttonClicked == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE && extraArgs != null) {
            val extraArguments = extraArgs.getBundleExtra("extra_args")
            val mac = extraArguments?.getString("SELECTED_CAMERA_MAC")
            if (mac != null) {
                presenter.onCameraSirenOkDialogButtonClicked(this, mac)
            }
        }
    }

    /**
     * Only a result that set GO_TO_SETTINGS_CLICKED to true is handled; a missing DEVICE_ID
     * reaches the presenter as -1.
     */
    private fun handleTroubleItemActionSheetResult(extraArgs: Intent?) {
        if (extraArgs?.getBooleanExtra("GO_TO_SETTINGS_CLICKED", false) == true) {
            presenter.onTroubleItemActionSheetSettingsButtonClicked(extraArgs.getIntExtra("DEVICE_ID", -1))
        }
    }

    /**
     * The items to control are copied into armedPartitionIds. Button 0 triggers them directly, and
     * button 1 first disarms the partitions selected in the dialog. Other buttons do nothing, and
     * a missing SELECTED_ITEM_TYPE reads as 0.
     */
    private fun handleArmedPartitionsDialog(buttonClicked: Int, extraArgs: Intent?) {
        if (extraArgs == null) {
            return
        }

        val armedPartitionIds = arrayListOf<Int>()
        val selectedPartitions = getSelectedItemIdsFromIntent(extraArgs)
        val extraArguments = extraArgs.getBundleExtra("extra_args")
        if (extraArguments != null) {
            val itemsToControl = extraArguments.getIntegerArrayList("SELECTED_ITEMS_TO_CONTROL")
            val itemType = extraArguments.getInt("SELECTED_ITEM_TYPE")
            val buzzOpen = extraArguments.getBoolean("BUZZ_OPEN_PARTITION", false)
            if (!itemsToControl.isNullOrEmpty()) {
                itemsToControl.let(armedPartitionIds::addAll)
            }
            if (buttonClicked == 0) {
                presenter.triggerSelectedItems(itemType, armedPartitionIds, buzzOpen)
            }
            if (buttonClicked == 1) {
                presenter.disarmThenTriggerSelectedItems(selectedPartitions, itemType, armedPartitionIds, buzzOpen)
            }
        }
    }

    /**
     * An empty selection does nothing. Code 21 supports lock (button 0) and unlock (button 1);
     * code 73 adds buzz-open on button 2 for the first selected id only, so selection [5, 9]
     * buzzes 5.
     */
    private fun handleAssociatedDevicesDialog(requestCode: Int, extraArgs: Intent?, buttonClicked: Int) {
        if (extraArgs != null) {
            val selectedIds = getSelectedItemIdsFromIntent(extraArgs)
            if (getSelectedItemIdsFromIntent(extraArgs).isNotEmpty()) {
                when (requestCode) {
                    21 -> {
                        if (buttonClicked == 0) {
                            presenter.onLockClickedFromAssociatedDevicesDialog(requestCode, selectedIds)
                        } else if (buttonClicked == 1) {
                            presenter.onUnlockClickedFromAssociatedDevicesDialog(requestCode, selectedIds)
                        }
                    }
                    73 -> {
                        if (buttonClicked == 0) {
                            presenter.onLockClickedFromAssociatedDevicesDialog(requestCode, selectedIds)
                        } else if (buttonClicked == 1) {
                            presenter.onUnlockClickedFromAssociatedDevicesDialog(requestCode, selectedIds)
                        } else if (buttonClicked == 2) {
                            presenter.onBuzzOpenClickedFromAssociatedDevicesDialog(requestCode, selectedIds.first())
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns an empty list when either the extra_args bundle or its selected_item_ids array is
     * missing.
     */
    private fun getSelectedItemIdsFromIntent(extraArgs: Intent): List<Int> {
        val extraArguments = extraArgs.getBundleExtra("extra_args")
        return extraArguments?.getIntArray("selected_item_ids")?.toList() ?: emptyList()
    }

    /**
     * Dialogs and action sheets are built with this tag, which ties their results back to this
     * listener.
     */
    override fun getListenerTag(): String = config.tag

    override fun showVideoRecordingToast() {
        liveCameraFragmentInterfaces.snackbarController.showSnackbar(R.string.live_video_recording_toast)
    }

    override fun showRequestErrorToast() =
        liveCameraFragmentInterfaces.snackbarController.showSnackbar(
            com.lorvirio.alarmmobile.presentation.R.string.alert_dialog_request_failed,
        )

    /**
     * The extras carry the camera MAC and whether doorbell cameras are included; the landscape
     * activity builds a live fragment from them through LiveLazyFragmentInitializer.
     */
    override fun startFullscreenLiveVideoView(cameraMemberModel: CameraMemberModel?) {
        val arguments = BundleUtils.newBundle(
            "MAC_ADDRESS",
            cameraMemberModel?.macAddress,
        ).apply {
            putBoolean(
                "EXTRA_INCLUDE_DOORBELL_CAMS",
                config.includeDoorbellCams,
            )
        }
        with(viewContext) {
            startActivity(LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(
                this,
                LandscapeFullscreenActivity.LiveLazyFragmentInitializer(),
                arguments,
                true,
                config.returningToAdtDashboard,
            ))
        }
    }

    /**
     * Goes through the lazily creating getter, so after destroyView has cleared the field a new
     * vibrator is made.
     */
    override fun vibrate() {
        vibrator?.vibrate()
    }

    /**
     * The elvis turns a missing activity into Unit, so the expression body still matches the Unit
     * return type.
     */
    override fun startTroubleshootView(cameraId: Int) =
        activity?.attachFragment(
            TroubleshootWebViewFragment.newInstance(
                cameraId,
                20,
                true,
            ),
            true,
            true,
        ) ?: Unit

    /**
     * Only a MainActivity host has menus and history drawers to lock; with any other host the call
     * has no effect.
     */
    override fun lockMenus(lock: Boolean) {
        (activity as? MainActivity)?.lockMenuAndHistoryDrawers(lock)
    }

    /**
     * The activity's canonical class name is the key for both set and clear, so the pair matches.
     * A null name becomes the empty string on both sides.
     */
    override fun keepScreenOn(keepScreenOn: Boolean) {
        if (keepScreenOn) {
            activity?.setKeepScreenOn(activity?.javaClass?.canonicalName.orEmpty())
        } else {
            activity?.clearKeepScreenOn(activity?.javaClass?.canonicalName.orEmpty())
        }
    }

    /**
     * A null or empty MAC skips sign-in, and so does a missing activity.
     */
    override fun startGoogleSignInActivity(cameraMacAddress: String?) {
        if (!cameraMacAddress.isNullOrEmpty()) {
            activity?.let { GoogleSignInManager.startGoogleSignInActivity(it, cameraMacAddress) }
        }
    }

    override fun hasConnectivity(): Boolean = liveCameraFragmentInterfaces.delegate.hasConnectivity()

    override fun <T : BaseRequest<*>> onNoConnection(request: T) = Unit

    /**
     * Built on the first audio call. The provider looks up the activity on every call and reports
     * finishing as true when there is none, so the audio manager treats a missing host as
     * finishing.
     */
    private val streamAudioManager by lazy {
        StreamAudioManager(object : AudioServiceProvider {
            override fun getSystemService(audioService: String): Any? {
                return activity?.getSystemService(audioService)
            }

            override fun isFinishing(): Boolean {
                return activity?.isFinishing ?: true
            }

            override fun setVolumeControlStream(streamType: Int) {
                activity?.volumeControlStream = streamType
            }
        })
    }

    override fun setFullDuplexAudio() = streamAudioManager.setFullDuplex()

    override fun resetAudio() = streamAudioManager.resetAudio()

    /**
     * Created during construction. A press is sent to whichever page is nearest the left edge at
     * the moment of the press, not to the page that showed the button.
     */
    private var cardTalkButton: LazyCardTalkButton? = LazyCardTalkButton(
        viewBindingAdapter,
        liveCameraFragmentInterfaces.delegate,
        { isPushToTalkPermissionGranted, pushToTalkButton ->
            getSelectedViewHolder()?.onExternalTalkButtonPushed(isPushToTalkPermissionGranted, pushToTalkButton)
        },
    )

    /**
     * Compared by identity with the page nearest the left edge. Requests from other attached pages
     * are ignored, so only the centred page controls the card's talk button.
     */
    override fun showExternalTalkButton(viewHolder: LiveVideoView?, shouldShow: Boolean, type: TwoWayAudioType?) {
        if (viewHolder === getSelectedViewHolder()) {
            cardTalkButton?.showTalkButton(shouldShow, type)
        }
    }

    /**
     * Read from resources during construction, which needs the binding root's context to be usable
     * at that time; it is first used after construction, from onViewCreated.
     */
    private val isCameraSpinnerInteractable = viewContext.resources.getBoolean(R.bool.camera_selector_is_interactable)

    override fun shouldUseSpeakerphone() = streamAudioManager.shouldUseSpeakerphone()

    override fun setSpeakerphoneOn() = streamAudioManager.setSpeakerphoneOn(true)

    override fun setSpeakerphoneOff() = streamAudioManager.setSpeakerphoneOn(false)

    /**
     * Asks for full, non-transient focus on the music stream with this object as the focus
     * listener, which is why onAudioFocusChange is implemented here.
     */
    override fun requestAudioFocus(cameraMemberModel: CameraMemberModel?) =
        streamAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)

    /**
     * Only a permanent loss reaches the presenter; transient losses and gains are ignored.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> presenter.audioFocusLoss(this)
        }
    }

    override fun abandonAudioFocus() = streamAudioManager.abandonAudioFocus(this)

    override fun hasRecordAndAudioPermission(): Boolean =
        liveCameraFragmentInterfaces.delegate.hasAndroidPermission(Manifest.permission.RECORD_AUDIO)

    /**
     * RecordAudioPermissionHandler decides between the two paths. The direct path records the
     * asking page before the system request, so the result can be routed back to it. The fallback
     * shows the rationale dialog, whose positive answer leads to settings.
     */
    override fun requestRecordAudioPermissions(viewHolder: LiveVideoView?, requestCode: Int) {
        val permissionRequester = object : PermissionRequester {
            override fun request() {
                viewHolderRequestingPermission = viewHolder
                activity?.requestAndroidPermissions(requestCode, arrayOf(Manifest.permission.RECORD_AUDIO))
            }

            override fun fallback() = requestMicrophonePermissionWithRationale()
        }

        RecordAudioPermissionHandler.performPermissionCheck(permissionRequester)
    }

    /**
     * Forwards to the page that made the request; with no recorded page the result is dropped and
     * Unit is returned.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        viewHolderRequestingPermission?.onRequestPermissionsResult(requestCode, permissions, grantResults) ?: Unit

    /**
     * Only request code 777 is handled, by notifying the presenter that sign-in returned; any
     * other code is only logged.
     */
    open fun onNestedActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            777 -> presenter.onGoogleSignInActivityResult()
            else -> BaseLogger.d("LiveCameraFragment.onNestedActivityResult the resultCodes did not match")
        }
    }

    /**
     * Same routing as onRequestPermissionsResult, for results delivered through the
     * nested-fragment path.
     */
    override fun onNestedRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        viewHolderRequestingPermission?.onRequestPermissionsResult(requestCode, permissions, grantResults) ?: Unit

    /**
     * The camera identifier travels as a string extra, and the modal is launched only if the
     * delegate supplies an activity-result launcher.
     */
    override fun startVideoModalActivity(cameraIdentifier: Int) {
        viewContext.also { context ->
            Intent(context, VideoModalActivity::class.java)
                .putExtra(
                    "SELECTED_CAMERA_IDENTIFIER",
                    cameraIdentifier.toString(),
                )
                .let {
                    val dashboardActivityLauncher = liveCameraFragmentInterfaces.delegate.startActivityResultLauncher
                    dashboardActivityLauncher?.startVideoModalActivity(it)
                }
        }
    }

    override fun openVideoDeviceOverviewSettings(cameraId: Int) {
        activity?.attachFragment(VideoSettingsDeviceOverviewFragment.newInstance(cameraId), true, true)
    }

    fun doRefreshCalled() {
        presenter.doRefreshCalled(this)
    }

    /**
     * Expects at least one attached child, and returns it only if its holder is a LiveVideoView,
     * so a footer in first place gives null.
     */
    override fun getSingleLiveVideoView(): LiveVideoView? {
        @Suppress("UnsafeCallOnNullableType")
        val itemView = recyclerView.getChildViewHolder(recyclerView.getChildAt(0))
        return if (itemView is LiveVideoView) {
            itemView
        } else {
            null
        }
    }

    /**
     * Counts attached children, so a visible footer row also counts toward the total.
     */
    override fun isSingleLiveVideoView(): Boolean = recyclerView.childCount == 1

    /**
     * The bound check uses the concatenated adapter's count, footer included. A holder is returned
     * only when the page at that position is currently laid out and is a LiveVideoView.
     */
    override fun getViewAtPosition(positionPage: Int, isPageIndex: Boolean): LiveVideoView? {
        recyclerView.adapter?.let { adapter ->
            if (adapter.itemCount > positionPage) {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(positionPage)
                if (viewHolder is LiveVideoView) {
                    return viewHolder
                }
            }
        }
        return null
    }

    override fun getBoundViewHolders(): Set<LiveVideoView> = swipeAdapter.boundViewHolders

    /**
     * Resets the snap position, re-adds the indicator, then submits the list. The presenter is
     * called from the commit callback, after the new list has been applied, so it works with the
     * updated items.
     */
    override fun notifyDataSetChanged(recyclerCameraGroups: List<CameraGroupModel>, offsetFromThisView: Int) {
        onPageSnappedListener?.resetPosition()
        addPagerIndicator()
        swipeAdapter.submitList(recyclerCameraGroups) {
            presenter.onCameraListUpdated(this, offsetFromThisView)
        }
    }

    /**
     * Removing before adding keeps the same decoration from being attached twice when this runs on
     * every list update.
     */
    protected open fun addPagerIndicator() {
        pagerIndicator?.let {
            recyclerView.removeItemDecoration(it)
            recyclerView.addItemDecoration(it)
        }
    }

    override fun setCameraGroupSpinnerPosition(position: Int, spinnerEventFrom: CameraSelectionOriginatedFrom) {
        viewBindingAdapter.lazyVideoSpinner?.setPosition(position, spinnerEventFrom)
    }

    override fun startDoorbellStream(cameraId: Int) {
        activity?.let {
            it.startActivity(DoorbellStreamActivity.getDoorbellStreamIntent(it, false, cameraId, "Dashboard"))
        }
    }

    /**
     * Adapter position of the first attached child, which may be only partly visible; RecyclerView
     * gives NO_POSITION for a child no longer tied to the adapter.
     */
    override fun getCurrentRecyclerIndex(): Int {
        return recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))
    }

    /**
     * The spinner is enabled only in group view and when interactable. The whole update is skipped
     * when no spinner adapter exists, and the background color is reapplied afterwards.
     */
    override fun updateCameraSelector(cameraGroupDescriptions: List<BrandedSpinnerAdapter.SpinnerItem>, isGroupView: Boolean, groupName: String, isMultiline: Boolean) {
        if (cameraSpinnerAdapter != null) {
            cameraSpinnerAdapter?.groupName = groupName
            cameraSpinnerAdapter?.isMultiLine = isMultiline
            cameraSpinnerAdapter?.enabled = isGroupView && isCameraSpinnerInteractable()
            viewBindingAdapter.lazyVideoSpinner?.update(cameraGroupDescriptions, isGroupView)
            setCameraSpinnerBackground()
        }
    }

    /**
     * False when the binding has no camera spinner.
     */
    override fun getSpinnerIsOpenState(): Boolean = viewBindingAdapter.cameraSpinner?.openInitiated ?: false

    override fun startCameraSettingsView() = Unit

    override fun showSeasonalOverlay(data: SeasonalOverlayData?) {
        activity?.let {
            it.startActivity(SeasonalOverlayActivity.newIntent(it, data))
        }
    }

    /**
     * Analytics are logged only when the provider returns a dialog, which needs onViewCreated to
     * have built the provider.
     */
    override fun showAssociatedDevicesDialog(
        parcelableDevices: List<Parcelable>,
        associatedDeviceIds: List<Int>,
        requestCode: Int,
        analyticsEvent: String
    ) {
        val dialog: DialogFragment? = mDialogProvider?.getDeviceListDialog(
            requestCode,
            parcelableDevices,
            associatedDeviceIds,
            this,
        )
        dialog?.let {
            liveCameraFragmentInterfaces.dialogDisplayer.showFragmentDialog(it)
            ADCAnalyticsUtilsActions.logDoorbellCallScreenEvent(analyticsEvent)
        }
    }

    /**
     * Request code -1 matches no case in onDialogFinished, and dialogId is passed where the other
     * instruction dialogs pass their message string resource.
     */
    override fun showUpstreamAudioStreamErrorDialog(dialogId: Int) {
        liveCameraFragmentInterfaces.dialogDisplayer.showFragmentDialog(
            DialogFactory.buildInstructionDialog(
                listenerTag,
                -1,
                dialogId,
                0,
            ),
        )
    }

    /**
     * The dialog lists the armed partitions by id and carries the trigger type, buzz-open flag and
     * selected items; its result arrives through onDialogFinished.
     */
    override fun showArmedPartitionsDialog(triggerActionType: Int, armedPartitions: ArrayList<ArmingStateItem>, selectedItemIds: List<Int>, triggerBuzzOpen: Boolean) {
        val parameters = DeviceListDialogProvider.ArmedPartitionsParameters(
            triggerActionType,
            armedPartitions,
            triggerBuzzOpen,
            R.string.arming_dialog_proceed_without_disarming,
            selectedItemIds,
            this,
        )
        mDialogProvider?.getArmedPartitionsDialog(
            parameters,
            armedPartitions.map { armedPartition -> armedPartition.id },
        )?.also {
            liveCameraFragmentInterfaces.dialogDisplayer.showFragmentDialog(it)
        }
    }

    /**
     * Skipped while RecyclerView is computing layout, because adding or removing a decoration then
     * throws IllegalStateException. Showing is posted to run later; hiding removes every
     * decoration at once, including ones this class did not add.
     */
    override fun showItemDecoration(showPagerIndicator: Boolean) {
        recyclerView.let { recyclerView ->
            if (!recyclerView.isComputingLayout) {
                if (showPagerIndicator) {
                    recyclerView.post(appPagerIndicatorRunnable)
                } else {
                    while (recyclerView.itemDecorationCount > 0) {
                        recyclerView.removeItemDecorationAt(0)
                    }
                }
            }
        }
    }

    /**
     * Kept as one instance so destroyView can remove any copy still queued on the RecyclerView.
     */
    private val appPagerIndicatorRunnable = Runnable {
        addPagerIndicator()
    }

    /**
     * Despite the name, only the camera list is hidden; showProgressBar and dismissProgressBar
     * only toggle the RecyclerView's visibility.
     */
    override fun showProgressBar() {
        recyclerView.visibility = View.GONE
    }

    override fun dismissProgressBar() {
        recyclerView.visibility = View.VISIBLE
    }

    override fun openAppSettings() {
        activity?.let { it.startActivity(createOpenSettingsIntent(it)) }
    }

    override fun showErrorMessage(messageResId: Int) {
        liveCameraFragmentInterfaces.snackbarController.showSnackbar(messageResId)
    }

    /**
     * The single placeholder item makes the footer adapter show one row; submitting again does not
     * add a second.
     */
    override fun showBrandingFooter() {
        brandingFooterAdapter.submitList(listOf(0))
    }

    override fun hasPermission(permission: String): Boolean {
        return liveCameraFragmentInterfaces.delegate.hasAndroidPermission(permission)
    }

    override fun getPreDashboardOptimization() = config.preDashboardOptimization

    override fun notifyDashboardCardRemoved() =
        liveCameraFragmentInterfaces.delegate.notifyDashboardCardRemoved()

    override fun updateOpenEyeStreamMicrophoneState(openEyeStreamPttButtonState: OpenEyeStreamPttButtonState) =
        cardTalkButton?.updateOpenEyeStreamMicrophoneState(openEyeStreamPttButtonState) ?: Unit

    override fun launchStreamingSdkSampleAppWebrtc(
        camera: CameraMemberModel,
        audioParameters: WebRTCAudioParameters,
        signalingServerParameters: SignalingServerParameters
    ) {
        liveCameraFragmentInterfaces.delegate.launchStreamingSdkSampleAppWebrtc(
            camera,
            audioParameters,
            signalingServerParameters,
        )
    }

    override fun launchStreamingSdkSampleAppRtsp(camera: CameraMemberModel, streamProperties: RtspStreamProperties) {
        liveCameraFragmentInterfaces.delegate.launchStreamingSdkSampleAppRtsp(
            camera,
            streamProperties,
        )
    }

    /**
     * When onSpinnerSetSelectionCalled runs before a selection, the next selection carries that
     * origin. After each selection the origin becomes SPINNER_POPUP, so later selections without a
     * preceding programmatic call report the popup; the very first one with no prior call reports
     * null.
     */
    private inner class SpinnerOnItemSelectedListener :
        FireOnceOnItemSelectedListener(),
        DynamicWidthSpinner.OnSpinnerSetSelectionCalledListener {
        private var spinnerItemSelectedFrom: CameraSelectionOriginatedFrom? = null

        override fun onNewItemSelected(view: View?, position: Int) {
            presenter.onSpinnerItemSelected(this@LiveCameraFragmentView, position, spinnerItemSelectedFrom)
            spinnerItemSelectedFrom = CameraSelectionOriginatedFrom.SPINNER_POPUP
            // After a selection the spinner is removed from accessibility, so screen readers stop
            // focusing it.
            viewBindingAdapter.cameraSpinner?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        override fun onSpinnerSetSelectionCalled(spinnerItemSelectedFrom: CameraSelectionOriginatedFrom) {
            this.spinnerItemSelectedFrom = spinnerItemSelectedFrom
        }
    }

    /**
     * Static so callers outside this view can build the same battery status web view fragment that
     * launchBatteryStatusWebView opens.
     */
    companion object {
        fun getBatteryStatusWebViewFragment(cameraId: Int): EmberWebViewFragment =
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.EMBER_VIDEO_BATTERY_STATUS,
                cameraId.toString(),
                R.string.video_settings_device_overview_battery_status,
                "",
                -1,
                true,
                false,
                true,
            )
    }
}
