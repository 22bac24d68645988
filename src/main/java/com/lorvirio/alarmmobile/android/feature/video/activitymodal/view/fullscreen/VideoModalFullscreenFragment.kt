/*
 * Shows the video modal in fullscreen. It inflates a fullscreen player layout, binds several
 * overlay state layouts onto the same view tree, and passes each widget to the base class through
 * accessor overrides. An extra-properties object from the arguments bundle sets the time zone,
 * whether camera settings show, and how the presenter is built. Back presses and the minimise icon
 * both ask the presenter to minimise. Overlay bindings exist only between onViewCreated and
 * onDestroyView, so their accessors return null outside that window.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.fullscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.databinding.ContinuousVideoPlayerLayoutFullscreenBinding
import com.lorvirio.alarmmobile.android.databinding.FragmentVideoModalFullscreenBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalGoToLiveVideoLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalNoCellDataLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalNoPermissionsLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalRestartLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalTroubleshootLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoNoRecordingStateLayoutBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.fullscreen.VideoModalFullScreenPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.BaseVideoModalFragment
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import java.util.TimeZone

class VideoModalFullscreenFragment : BaseVideoModalFragment(), VideoModalFullscreenView {

    /**
     * Assigned in onCreateView, so any accessor that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentVideoModalFullscreenBinding

    /**
     * These are nullable because they are bound over the root view in onViewCreated and dropped in
     * onDestroyView.
     */
    private var replayLayoutBinding: VideoModalRestartLayoutBinding? = null
    private var troubleshootLayoutBinding: VideoModalTroubleshootLayoutBinding? = null
    private var noRecordingViewBinding: VideoNoRecordingStateLayoutBinding? = null
    private var goToLiveVideoLayoutBinding: VideoModalGoToLiveVideoLayoutBinding? = null
    private var noPermissionsLayoutBinding: VideoModalNoPermissionsLayoutBinding? = null
    private var noCellDataLayoutBinding: VideoModalNoCellDataLayoutBinding? = null

    /**
     * The zone id comes from extraProperties, so a missing arguments bundle falls back to the
     * AlarmDateUtils zone.
     */
    override fun getTimeZone(): TimeZone = TimeZone.getTimeZone(extraProperties.unitTimeZoneId)

    /**
     * The getter re-reads the arguments on every access, so with no bundle each call builds a new
     * default object.
     */
    private val extraProperties: ActivityHistoryExtraProperties
        get() = arguments?.let {
            // Returns null when the key is absent or holds another type, and that case falls
            // through to the defaults below.
            BundleCompat.getParcelable(it, "EXTRA_PROPERTIES", ActivityHistoryExtraProperties::class.java)
        }
            ?: ActivityHistoryExtraProperties(
                selectedCustomerId,
                false,
                true,
                true,
                AlarmDateUtils.getTimeZone().id
            )

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is created enabled, so it takes over back presses. If the presenter is null
        // or not the fullscreen implementation, the safe cast makes a back press do nothing.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (presenter as? VideoModalFullScreenPresenterImpl)?.onMinimizeView()
            }
        }
        // Registering with the fragment as lifecycle owner ties the callback to this fragment's
        // lifecycle rather than the activity's.
        activity?.onBackPressedDispatcher?.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class result is discarded, and this fragment's own binding root becomes the
        // view.
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = FragmentVideoModalFullscreenBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each overlay binding binds against the whole fragment root. Their views must therefore
        // be part of the fullscreen layout, or bind fails on a missing required id.
        noRecordingViewBinding = VideoNoRecordingStateLayoutBinding.bind(view)
        replayLayoutBinding = VideoModalRestartLayoutBinding.bind(view)
        troubleshootLayoutBinding = VideoModalTroubleshootLayoutBinding.bind(view)
        goToLiveVideoLayoutBinding = VideoModalGoToLiveVideoLayoutBinding.bind(view)
        noPermissionsLayoutBinding = VideoModalNoPermissionsLayoutBinding.bind(view)
        noCellDataLayoutBinding = VideoModalNoCellDataLayoutBinding.bind(view)
        // The base views are set up before the minimise click listener is attached.
        initViews()
        initMinimiseFullscreenView()
    }

    /**
     * Returns the player binding only because `with` is used as an expression, and the caller
     * ignores the value.
     */
    private fun initMinimiseFullscreenView(): ContinuousVideoPlayerLayoutFullscreenBinding =
        with(viewBinding.videoPlayerLayout) {
            icnMinimiseFullscreen.setOnClickListener {
                presenter?.onMinimizeView()
            }
            this
        }

    override fun replayView() = replayLayoutBinding

    override fun troubleshootView() = troubleshootLayoutBinding

    override fun noRecordingsView() = noRecordingViewBinding

    override fun goToLiveVideoView() = goToLiveVideoLayoutBinding

    override fun noPermissionsVideoView() = noPermissionsLayoutBinding

    override fun noCellDataVideoView() = noCellDataLayoutBinding

    override fun parentLayout() = viewBinding.videoPlayerLayout.parentLayout

    override fun cameraSpinner() = viewBinding.videoPlayerLayout.spinnerCameras

    override fun settingsSpinner() = viewBinding.videoPlayerLayout.spinnerSettings

    override fun playbackSpeedSpinner() = viewBinding.videoPlayerLayout.spinnerPlaybackSpeed

    override fun videoPreview() = viewBinding.videoPlayerLayout.videoPreview

    override fun btnPlayPause() = viewBinding.videoPlayerLayout.btnPlayPause

    override fun btnToday() = viewBinding.videoPlayerLayout.btnToday

    override fun txtToday() = viewBinding.videoPlayerLayout.txtToday

    override fun txtVideoPlaybackDate() = viewBinding.videoPlayerLayout.txtDate

    override fun btnRewind() = viewBinding.videoPlayerLayout.btnRewind

    override fun btnRewindWrapper() = viewBinding.videoPlayerLayout.btnRewindWrapper

    override fun btnForward() = viewBinding.videoPlayerLayout.btnForward

    override fun btnForwardWrapper() = viewBinding.videoPlayerLayout.btnForwardWrapper

    override fun videoPlayerContainer() = viewBinding.videoPlayerLayout.videoPlayerContainer

    override fun loadingView() = viewBinding.videoPlayerLayout.loadingView

    override fun controlsGroup() = viewBinding.videoPlayerLayout.controlsGroup

    override fun dynamicAspectRatio() = viewBinding.videoPlayerLayout.videoFixedAspectRatioLayout

    /**
     * Both navigation buttons become null once the no-recording binding is cleared.
     */
    override fun nextButton(): ImageView? = noRecordingViewBinding?.btnNoRecordingNext

    override fun previousButton(): ImageView? = noRecordingViewBinding?.btnNoRecordingBack

    override fun customOsdLayout() = viewBinding.videoPlayerLayout.customOsdLayout

    override fun customOsdCameraName() = viewBinding.videoPlayerLayout.cameraName

    override fun customOsdTimeStamp() = viewBinding.videoPlayerLayout.onScreenDateTime

    override fun btnClose() = viewBinding.videoPlayerLayout.icnCloseFullscreen

    override fun btnVolume() = viewBinding.videoPlayerLayout.icnVolume

    override fun btnVolumeContainer() = viewBinding.videoPlayerLayout.icnVolumeContainer

    override fun shouldDisplayCameraSettings() = extraProperties.shouldDisplayCameraSettings

    /**
     * listOfNotNull drops the volume container when takeIf rejects it. A missing or non-Int tag
     * counts as GONE, so an untagged container is left out and a container tagged VISIBLE is
     * included.
     */
    override fun getLoadingViewsList(): List<View> = with(viewBinding.videoPlayerLayout) {
        listOfNotNull(
            viewBottomShadowContainer,
            btnPlayPause,
            btnToday,
            txtDate,
            icnCloseFullscreen,
            spinnerCameras,
            spinnerSettings,
            spinnerPlaybackSpeed,
            icnMinimiseFullscreen,
            btnForward,
            btnRewind,
            // The volume container is only included when its tagged visibility is VISIBLE
            btnVolumeContainer().takeIf { (it.tag as? Int ?: View.GONE) == View.VISIBLE }
        )
    }

    /**
     * The overlay bindings are cleared after super because the fragment instance can outlive its
     * view hierarchy, and keeping them would hold on to the old views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        noRecordingViewBinding = null
        troubleshootLayoutBinding = null
        replayLayoutBinding = null
        goToLiveVideoLayoutBinding = null
        noPermissionsLayoutBinding = null
        noCellDataLayoutBinding = null
    }

    /**
     * The presenter gets the extra properties read from the current arguments, including the
     * defaults when none were passed.
     */
    override fun createPresenter() = VideoModalFullScreenPresenterImpl(
        alarmApplication,
        helper = getStreamHandoffHelper(),
        extraProperties = extraProperties
    )

    /**
     * Progress callbacks have no visible effect in fullscreen mode.
     */
    override fun onStreamGapProgress(progress: Long) {
        // noop
    }

    override fun onStreamProgress(progress: Long) {
        // noop
    }

    override fun onDateSelected(date: Long) {
        // noop
        // Does nothing in full screen view mode
    }

    override fun onGoToLiveButtonClicked(cameraIdentifier: String) {
        super.onGoToLiveButtonClicked(cameraIdentifier)
        // Result code 1 tells the host's caller that live video was requested, unlike the 4 set in
        // onMinimizeView, and then the host activity closes.
        activity?.setResult(1)
        activity?.finish()
    }

    override fun onMinimizeView() {
        activity?.let {
            val result = Intent()
            // The original arguments are sent back so the caller receives the same extras it
            // launched with, or an empty bundle if there were none.
            result.putExtras(arguments ?: Bundle())
            it.setResult(4, result)
        }

        super.onMinimizeView()
    }

    companion object {
        /**
         * The arguments are attached before the presenter cache call, and that call runs for every
         * new instance.
         */
        fun newInstance(args: Bundle) = VideoModalFullscreenFragment().apply {
            arguments = args
            removePresenterFromCacheIfPresent()
        }
    }
}
