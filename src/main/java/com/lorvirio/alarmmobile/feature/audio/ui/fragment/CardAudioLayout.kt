/*
 * A dashboard card that shows the selected audio zone's source, play state and per-zone volumes,
 * and lets the user play or pause, mute and change volume. makeIncrementalCardRequest queues a
 * GetAudioControllersRequest, and doHandleUpdate stores its response and calls doRefreshCard. That
 * method rebuilds the zone and source lists, picks a zone and runs updateUI, which drives
 * updateZone, updatePlayState, updateMuteState and showVolume. The fields selectedZone,
 * selectedSource, isPlaying and isShowingVolume are shared across these steps. Opening the volume
 * panel swaps it in and registers a touch observer; the volume view's timeout closes it and queues
 * mute and volume requests. init must run before anything reads cardAudioLayoutBinding.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.util.ViewUtils
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.audio.R
import com.lorvirio.alarmmobile.feature.audio.analytics.AudioAnalyticsFeature
import com.lorvirio.alarmmobile.feature.audio.databinding.CardAudioLayoutBinding
import com.lorvirio.alarmmobile.feature.audio.permission.AudioWritePermissionChecker
import com.lorvirio.alarmmobile.feature.audio.ui.animation.AudioPollingAnimationHelper
import com.lorvirio.alarmmobile.feature.audio.ui.view.MultipleZonesVolumeView
import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioZoneVolumeAdapterItem
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem
import com.lorvirio.alarmmobile.model.audio.businessobject.SourcePlayStateEnum
import com.lorvirio.alarmmobile.model.audio.webservice.listener.AdjustAudioVolumeRequestListener
import com.lorvirio.alarmmobile.model.audio.webservice.listener.ChangeSourcePlayStateRequestListener
import com.lorvirio.alarmmobile.model.audio.webservice.listener.MuteAudioZonesRequestListener
import com.lorvirio.alarmmobile.model.audio.webservice.request.AdjustAudioVolumeRequest
import com.lorvirio.alarmmobile.model.audio.webservice.request.ChangeSourcePlayStateRequest
import com.lorvirio.alarmmobile.model.audio.webservice.request.GetAudioControllersRequest
import com.lorvirio.alarmmobile.model.audio.webservice.request.MuteAudioZonesRequest
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The card is built from its dependencies rather than the standard view constructors, so the lint
 * check for those constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class CardAudioLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: AudioDashboardCard
) : AlarmCardLayout<AudioDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
    IncrementalDashboardCardErrorHandler {

    // <editor-fold desc="LayoutCommand">
    override val contentLayoutResource = R.layout.card_audio_layout
    // </editor-fold>

    // <editor-fold desc="Metrics">
    override val metricId = AudioAnalyticsFeature.featureName
    // </editor-fold>

    // <editor-fold desc="Data Binding">
    private lateinit var cardAudioLayoutBinding: CardAudioLayoutBinding
    // </editor-fold>

    // <editor-fold desc="Data">
    private var latestResponse: GetAudioControllersResponse? = null
    /**
     * Both lists are filled by AudioUtils.initResponse from latestResponse on every refresh. The
     * list objects themselves live as long as the card.
     */
    private val audioZones = ArrayList<AudioZoneItem>()
    private val audioSources = ArrayList<AudioSourceItem>()
    /**
     * Cleared on every refresh, then chosen again from the zones and the device selector's cached
     * id.
     */
    private var selectedZone: AudioZoneItem? = null
    /**
     * Derived from selectedZone in updateZone; while it is null the card shows the no-source text
     * instead of its content.
     */
    private var selectedSource: AudioSourceItem? = null
    /**
     * Holds the last value passed to updatePlayState. It decides whether a play/pause tap requests
     * PAUSE or PLAY, and whether the mute glyph shows.
     */
    private var isPlaying = false
    /**
     * Kept across refreshes so updateZone can reapply the open or closed panel. onDestroy reads it
     * to decide whether the touch observer must be cleared.
     */
    private var isShowingVolume = false
    /**
     * Lazy because it reads cardAudioLayoutBinding, which is only assigned in init; the first
     * access must come after init.
     */
    private val pollingAnimationHelper by lazy {
        AudioPollingAnimationHelper(
            progressBarView,
            cardAudioLayoutBinding.audioPollingOverlay.root
        )
    }
    // </editor-fold>

    // <editor-fold desc="DashboardCardLayout Implementation">
    override fun usesCardOverlay(): Boolean {
        return false
    }

    /**
     * Binds the freshly inflated content and wires every listener. It then clears latestResponse
     * so the next shouldRefreshCard returns true for any cached response.
     */
    override fun init(content: View) {
        val binding = CardAudioLayoutBinding.bind(content)
        binding.audioSelector.let {
            it.audioItemArrow.visibility = View.GONE
            it.audioItemText.textSize = 16f
            // Tapping the zone selector opens the zone picker, but only while a source is selected
            // (see handleZoneClick).
            it.audioItemContainer.setOnClickListener { handleZoneClick() }
        }
        binding.audioPlayPauseButtonContainer.setOnClickListener { handlePlayPauseClick() }
        // The volume button opens the volume panel with the 300 ms crossfade.
        binding.audioVolumeButtonContainer.setOnClickListener {
            showVolume(true, true)
        }
        binding.audioSourceText.apply {
            // The underline flag is OR-ed in so the flags already set on the text view are kept.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { handleSourceClick() }
        }
        binding.audioVolumeView.setMultipleZoneVolumesListener(object :
            MultipleZonesVolumeView.MultipleZoneVolumesListener {
            override fun onZonesMuted(zoneDeviceIds: ArrayList<Int>, isMuted: Boolean) {
                // A mute toggle only refreshes the glyphs here; the server request goes out later,
                // in onVolumeViewTimeout.
                updateMuteState()
            }

            // Live drags are not acted on here; the collected changes arrive together in
            // onVolumeViewTimeout.
            override fun onStartTrackingZoneVolumes() {}
            override fun onZoneVolumesChanged(
                zoneIdsToVolumes: SparseIntArray,
                finalEmit: Boolean
            ) {
            }

            override fun onVolumeViewTimeout(
                zonesToAdjustVolume: SparseIntArray,
                zonesToMute: ArrayList<Int>,
                zonesToUnmute: ArrayList<Int>
            ) {
                // The timeout carries everything gathered while the panel was open: new volumes,
                // zones to mute and zones to unmute.
                handleVolumeTimeout(zonesToAdjustVolume, zonesToMute, zonesToUnmute)
            }

            override fun onMultipleZonesSpeakerButtonClicked() {
                handleSpeakerClick()
            }
        })

        // Assigned only after all listeners are wired; before this point every use of the lateinit
        // field throws.
        cardAudioLayoutBinding = binding
        latestResponse = null
    }

    /**
     * Returns false when nothing is cached, leaving latestResponse unchanged. On the first cached
     * response it stores it and returns true. Later it returns true only when the cached response
     * is not equal to the stored one, then stores the new one. For example, the same response
     * twice gives true, then false.
     */
    override fun shouldRefreshCard(): Boolean {
        val response = getCachedResponse(GetAudioControllersResponse::class.java) ?: return false
        return if (latestResponse == null) {
            latestResponse = response
            true
        } else {
            // Kotlin's != calls equals, so the result depends on how GetAudioControllersResponse
            // defines equality.
            val shouldRefresh = latestResponse != response
            latestResponse = response
            shouldRefresh
        }
    }

    override fun doRefreshCard() {
        // reset our UI objects
        AudioUtils.initResponse(latestResponse, audioSources, audioZones, null)
        // Both are cleared so a zone or source missing from the new response does not stay
        // selected.
        selectedZone = null
        selectedSource = null

        // Restore the selected zone from the device selector default in base class.
        val cachedDeviceId = deviceSelector.getSelectedIndex(AudioZoneItem::class.java)

        // Select the first zone, or the zone that matches the cached selection.
        for (zone in audioZones) {
            // The first zone is always taken, and a later zone replaces it only if its deviceId
            // matches the cached id. With zones 5, 7, 9 and a cached 7, the choice goes 5 then 7
            // and stays 7; if the cached id matches none, 5 stays. With no zones the selection
            // stays null.
            if (selectedZone == null || cachedDeviceId == zone.deviceId) {
                selectedZone = zone
            }
        }

        // update the UI
        updateUI(true)

        // Ensure card is visible (it might not have been the first time)
        ensureCardContentIsVisible()

        // Notify the time to interactive debouncer that we are ready
        if (!dashboardCard.supportsIncrementalLoad) {
            // Non-incremental cards report readiness here; incremental cards do it in
            // doHandleUpdate.
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // When the card leaves the window, the card's show override is reset.
        dashboardCard.resetShouldShowCardOverride()
    }

    // </editor-fold desc="DashboardCardLayout Implementation">

    // <editor-fold desc="DashboardCardLayout Implementation">
    override fun makeIncrementalCardRequest() {
        // The base request runs first, then the controllers request is queued.
        super.makeIncrementalCardRequest()
        val audioControllersRequest = GetAudioControllersRequest(
            alarmApplication.selectedCustomerId,
            false, true,
            dashboardCard.forceServerFailure
        )
        // The listener is given incrementalBundleTag(), the same value the base class exposes for
        // this card.
        audioControllersRequest.listener =
            BaseModelRequestListener(
                audioControllersRequest, alarmApplication, incrementalBundleTag()
            )
        queueRequest(audioControllersRequest)
    }

    override fun isUpdateRelevant(requestClass: String): Boolean {
        // Only results whose request class has GetAudioControllersRequest's canonical name count
        // as relevant; the check is a plain string comparison.
        return GetAudioControllersRequest::class.java.canonicalName == requestClass
    }

    override fun doHandlePollingStarted(data: Bundle?) {
        // A null bundle skips the update. A bundle without the key counts as true because of the
        // default, and the UI is refreshed without forcing the polling animation.
        if (data != null && data.getBoolean("EXTRA_SHOULD_UPDATE_VIEW", true)) {
            updateUI(false)
        }
    }

    override fun <T : BaseResponse?> doHandleUpdate(resultData: T, data: Bundle?) {
        // Any other response type is ignored.
        if (resultData is GetAudioControllersResponse) {
            val isIncremental = dashboardCard.supportsIncrementalLoad
            // An incremental card whose response has no zone removes itself instead of showing an
            // empty card.
            if (isIncremental && !AudioUtils.audioControllersResponseHasZone(resultData)) {
                notifyCardRemoved()
            } else {
                // Stored before doRefreshCard because the refresh reads latestResponse.
                latestResponse = resultData
                doRefreshCard()
                reportMetricEventEnded(data)
            }

            // Notify the time to interactive debouncer that we are doing setting up the incremental
            // card because it has had valid data.
            if (isIncremental && isAttachedToWindow) {
                // Reached from both branches, including removal, but only while the card is
                // attached to a window.
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    override fun ensureCardContentIsVisible() {
        // Forwards the IncrementalDashboardCardErrorHandler call to the base class's content
        // visibility handling.
        super.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        // Every failure shows the retry button; the exception is not inspected.
        showIncrementalRetryButton()
    }

    // </editor-fold desc="DashboardCardLayout Implementation">

    // <editor-fold desc="Lifecycle Callbacks">
    override fun onDestroy(owner: LifecycleOwner) {
        // The volume view and its container are torn down, and the listener is detached so later
        // view callbacks do not reach this layout.
        cardAudioLayoutBinding.audioVolumeView.onViewDestroyed()
        cardAudioLayoutBinding.audioVolumeView.setMultipleZoneVolumesListener(null)
        cardAudioLayoutBinding.audioVolumeContainer.onViewDestroyed()
        // The volume timeout no longer reaches this layout, so it cannot clear the observer.
        if (isShowingVolume) activity.setTouchEventObserver(null)

        // The base class's destroy handling runs last, after the audio views are released.
        super.onDestroy(owner)
    }
    // </editor-fold>

    // <editor-fold desc="UI Updates">
    private fun updateUI(forceAnimation: Boolean) {
        // volume
        cardAudioLayoutBinding.audioVolumeView.isEnabled = hasSufficientPermissions(
            AudioWritePermissionChecker()
        )

        // audio
        updateZone()

        // polling indicator
        val indicator = pollingAnimationHelper
        // forceAnimation is true on full refreshes and false when polling starts.
        if (AudioUtils.isPollingForAudioCommand(alarmApplication)) {
            indicator.startPolling(forceAnimation)
        } else {
            indicator.stopPolling()
        }
    }

    /**
     * A missing zone counts as not powered. The selection is written back to the device selector
     * so the next refresh restores it.
     */
    private fun updateZone() {
        // Whether the selected zone is powered on
        val isPowered = selectedZone?.isPowered ?: false

        // update source and zone selection
        selectedZone?.let { selectedZone ->
            selectedSource = AudioUtils.getSource(
                audioSources,
                selectedZone.controllerDeviceId,
                selectedZone.remoteSourceId
            )
            deviceSelector.setSelectedIndex(AudioZoneItem::class.java, selectedZone.deviceId)
        }

        // get all zones that are playing the source
        val zoneVolumes = mutableListOf<AudioZoneVolumeAdapterItem>()
        // Gathers every zone playing the selected source; their count also feeds the selector text
        // below.
        selectedSource?.let { source ->
            for (zone in audioZones) {
                if (AudioUtils.zoneIsPlayingSource(zone, source)) {
                    zoneVolumes.add(AudioZoneVolumeAdapterItem(zone))
                }
            }
        }

        if (selectedSource != null) {
            cardAudioLayoutBinding.audioNoSourceText.visibility = View.INVISIBLE
            cardAudioLayoutBinding.audioContentContainer.visibility = View.VISIBLE

            // source name, content creator, player, and favorite icon
            val audioSource = this.selectedSource!!
            // While the zone is off, the source metadata and the volume button are hidden.
            cardAudioLayoutBinding.audioSourceMetadataContainer.visibility =
                if (isPowered) View.VISIBLE else View.GONE
            cardAudioLayoutBinding.audioVolumeButtonContainer.visibility =
                if (isPowered) View.VISIBLE else View.GONE

            // An off zone shows a prompt and the default thumbnail instead of the source's
            // metadata.
            when (isPowered) {
                false -> {
                    cardAudioLayoutBinding.audioSourceText.setText(R.string.audio_zone_off_press_play)
                    cardAudioLayoutBinding.audioSourceGlyph.setImageResource(R.drawable.audio_default_thumb)
                }
                true -> {
                    AudioUtils.updateSourceFavoriteView(
                        context,
                        audioSource,
                        cardAudioLayoutBinding.audioSourceText,
                        cardAudioLayoutBinding.audioContentCreatorText,
                        cardAudioLayoutBinding.audioSourceGlyph,
                        false
                    )
                }
            }

            // if the name is too long for this view set it to scroll
            ViewUtils.postSelectOnTextViews(
                1000L,
                cardAudioLayoutBinding.audioSourceText,
                cardAudioLayoutBinding.audioContentCreatorText
            )

            // volume
            cardAudioLayoutBinding.audioVolumeView.init(
                zoneVolumes,
                cardAudioLayoutBinding.audioVolumeContainer
            )
            // Speaker taps are enabled here; handleSpeakerClick still opens nothing unless the
            // source supports casting.
            cardAudioLayoutBinding.audioVolumeView.setSpeakerClickable(true)

            // play/pause state
            updatePlayState(isPowered && audioSource.isPlaying)

            // mute
            updateMuteState()
            // Reapplies the current panel state without animation after the volume view has been
            // re-initialised.
            showVolume(isShowingVolume, false)
        } else {
            // With no source, both containers are hidden, but isShowingVolume is left as it was.
            cardAudioLayoutBinding.audioNoSourceText.visibility = View.VISIBLE
            cardAudioLayoutBinding.audioContentContainer.visibility = View.INVISIBLE
            cardAudioLayoutBinding.audioVolumeContainer.visibility = View.INVISIBLE
        }

        // update the host audio selector view
        cardAudioLayoutBinding.audioSelector.audioItemText.text = AudioUtils.getZoneSelectorText(
            context, selectedSource, selectedZone, zoneVolumes.size
        )
    }

    /**
     * Reads the mute state from the volume view rather than the zone. The glyph shows only when
     * the view is muted and the source is playing.
     */
    private fun updateMuteState() {
        val muted = cardAudioLayoutBinding.audioVolumeView.isMuted
        cardAudioLayoutBinding.audioVolumeView.setTextVisibility(if (muted) View.VISIBLE else View.INVISIBLE)
        cardAudioLayoutBinding.audioPlayStatusMuteGlyph.visibility =
            if (muted && isPlaying) View.VISIBLE else View.GONE
    }

    private fun updatePlayState(isPlaying: Boolean) {
        // Stored so that handlePlayPauseClick knows which direction to toggle.
        this.isPlaying = isPlaying
        cardAudioLayoutBinding.audioPlayBarsView.show(isPlaying)

        // Enabled only with write permission and either a controllable source or a powered-off
        // zone. For example, an off zone with an uncontrollable source is still enabled, because
        // tapping it opens the source screen.
        val isEnabled = hasSufficientPermissions(AudioWritePermissionChecker()) &&
                (selectedSource?.isControllable == true || selectedZone?.isPowered == false)
        cardAudioLayoutBinding.audioPlayPauseButtonGlyph.setImageResource(
            AudioUtils.getPlayStateControlGlyph(selectedZone, selectedSource)
        )
        cardAudioLayoutBinding.audioPlayPauseButtonContainer.contentDescription = getString(
            AudioUtils.getPlayPauseContainerTalkBackDescription(selectedZone, selectedSource)
        )
        cardAudioLayoutBinding.audioPlayPauseButtonContainer.isEnabled = isEnabled
        cardAudioLayoutBinding.audioPlayPauseButtonGlyph.isEnabled = isEnabled
        // This uses the zone's isMuted. updateZone calls updateMuteState right after, so the
        // volume view's mute state decides the glyph on a refresh.
        cardAudioLayoutBinding.audioPlayStatusMuteGlyph.visibility =
            if (selectedZone?.isMuted == true && isPlaying) View.VISIBLE else View.GONE
    }

    /**
     * Crossfades between the content and volume containers over 300 ms, or instantly when animate
     * is false. The volume container listens, and is registered as the activity's touch observer,
     * only while it is shown.
     */
    private fun showVolume(show: Boolean, animate: Boolean) {
        isShowingVolume = show
        val showView =
            if (show) cardAudioLayoutBinding.audioVolumeContainer else cardAudioLayoutBinding.audioContentContainer
        val hideView =
            if (show) cardAudioLayoutBinding.audioContentContainer else cardAudioLayoutBinding.audioVolumeContainer
        ViewUtils.crossfadeViews(
            showView, hideView, View.INVISIBLE,
            if (animate) 300 else 0
        )
        cardAudioLayoutBinding.audioVolumeContainer.setListening(show)
        activity.setTouchEventObserver(if (show) cardAudioLayoutBinding.audioVolumeContainer else null)
    }
    // </editor-fold>

    // <editor-fold desc="Click Handling">
    private fun handlePlayPauseClick() {
        // Handle powered off zone by showing source screen
        val selectedZone = this.selectedZone
        // A powered-off zone opens the source screen instead of sending a play request.
        if (selectedZone != null && !selectedZone.isPowered) {
            handleSourceClick()
        } else {
            // With no selected source the tap does nothing. Otherwise it requests the opposite of
            // the stored isPlaying state.
            selectedSource?.let { source ->
                val requestedState =
                    if (isPlaying) SourcePlayStateEnum.PAUSE else SourcePlayStateEnum.PLAY
                doChangeSourcePlayStateRequest(source, requestedState)
            }
        }
    }

    private fun handleSourceClick() {
        // Passes false under EXTRA_START_EXPANDED as the fragment result before the card's
        // fragment is started.
        val resultData = Bundle().apply {
            putBoolean("EXTRA_START_EXPANDED", false)
        }
        setFragmentResults(resultData)
        startNewFragment(dashboardCard.getFragmentToLaunch(), true)
    }

    private fun handleZoneClick() {
        // With no source selected the tap is ignored, since the picker needs the source's
        // controller id.
        selectedSource?.let { source ->
            startNewFragment(
                SelectAudioZoneOrRoomFragment.newInstance(
                    false, source.controllerDeviceId
                ),
                true
            )
        }
    }

    private fun handleSpeakerClick() {
        // Opens the casting screen only when the selected source supports it; otherwise the tap is
        // ignored.
        selectedSource?.takeIf { it.supportsCastingScreen() }?.let { source ->
            val fragment = AudioCastingFragment.newInstance(source.uniqueId)
            startNewFragment(fragment, true)
        }
    }

    private fun handleVolumeTimeout(
        zonesToAdjustVolume: SparseIntArray,
        zonesToMute: ArrayList<Int>,
        zonesToUnmute: ArrayList<Int>
    ) {
        // The panel is closed with animation before any request is sent.
        showVolume(false, true)

        var didChange = false
        // Mute and volume changes go out as separate requests. didChange is set even when no
        // source is selected and no request is queued.
        if (zonesToMute.isNotEmpty() || zonesToUnmute.isNotEmpty()) {
            selectedSource?.let {
                doMuteAudioZonesRequest(
                    it.controllerDeviceId,
                    zonesToMute,
                    zonesToUnmute
                )
            }
            didChange = true
        }

        // size() is used because SparseIntArray has no isEmpty.
        if (zonesToAdjustVolume.size() != 0) {
            selectedSource?.let {
                doAdjustAudioVolumeRequest(
                    it.controllerDeviceId,
                    zonesToAdjustVolume
                )
            }
            didChange = true
        }

        if (didChange) {
            // Starts the polling indicator with forced animation so the pending change is visible.
            pollingAnimationHelper.startPolling(true)
        }
    }
    // </editor-fold>

    // <editor-fold desc="Web-Service Requests">
    private fun doChangeSourcePlayStateRequest(
        source: AudioSourceItem,
        requestedState: SourcePlayStateEnum
    ) {
        // A one-element list holding only this source's remote id.
        val sourceIds = ArrayList<String>()
        sourceIds.add(source.remoteSourceId)
        // Built for the base class's selected customer and the source's controller.
        val request = ChangeSourcePlayStateRequest(
            selectedCustomerId, source.controllerDeviceId, sourceIds, requestedState, true
        )
        request.listener = ChangeSourcePlayStateRequestListener(request, alarmApplication)
        queueRequest(request)
    }

    private fun doAdjustAudioVolumeRequest(
        controllerDeviceId: Int,
        zonesToAdjustVolume: SparseIntArray
    ) {
        // Sends the volumes gathered by the volume view, keyed by zone, to the controller.
        val request = AdjustAudioVolumeRequest(
            selectedCustomerId, controllerDeviceId, zonesToAdjustVolume, true
        )
        request.listener = AdjustAudioVolumeRequestListener(request, alarmApplication, false)
        queueRequest(request)
    }

    private fun doMuteAudioZonesRequest(
        controllerDeviceId: Int,
        zonesToMute: ArrayList<Int>,
        zonesToUnmute: ArrayList<Int>
    ) {
        // A single request carries both the zones to mute and the zones to unmute for one
        // controller.
        val request = MuteAudioZonesRequest(
            selectedCustomerId, controllerDeviceId, zonesToMute, zonesToUnmute, true
        )
        request.listener = MuteAudioZonesRequestListener(request, alarmApplication, false)
        queueRequest(request)
    }
    // </editor-fold>

    companion object
}
