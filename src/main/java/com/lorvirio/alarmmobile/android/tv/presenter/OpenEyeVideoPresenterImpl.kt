package com.lorvirio.alarmmobile.android.tv.presenter

import android.os.Handler
import android.view.Surface
import android.view.View
import com.lorvirio.alarmmobile.android.businessobject.ConnectionTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamQualityRetrievalEnum
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse
import com.lorvirio.alarmmobile.android.tv.businessobject.LiveVideoFrameState
import com.lorvirio.alarmmobile.android.tv.client.OpenEyeVideoClientImpl
import com.lorvirio.alarmmobile.android.tv.util.TvVideoStreamPersistentHelper
import com.lorvirio.alarmmobile.android.tv.util.TvVideoStreamPersistentHelperImpl
import com.lorvirio.alarmmobile.android.tv.view.LivePlayerViewEventListener
import com.lorvirio.alarmmobile.android.tv.view.LiveTvVideoView
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * This controls the retrieval and registration of stream objects required to sustain live streams
 * of a single camera and the associated views
 */
class OpenEyeVideoPresenterImpl(private val handler: Handler, private var camera: CameraListItem, private val view: LiveTvVideoView, private val maxWidth: Int, private val maxHeight: Int) :
		OpenEyeVideoPresenter, StreamListener, LivePlayerViewEventListener, StreamAdapter, PersistentPlayer {
	private val streamHelper: TvVideoStreamPersistentHelper = TvVideoStreamPersistentHelperImpl
	/**
	 * setClient must be called before a surface is created without a persisted player, or reading
	 * client throws UninitializedPropertyAccessException.
	 */
	private lateinit var client: OpenEyeVideoClientImpl
	private var mOespStream: PersistentStreamPlayer = PersistentStreamPlayer()

	// Kept as single instances so that posted callbacks can be removed again
	private val streamEndRunnable = Runnable { onStreamEndHelper() }
	private val streamFailedToConnectRunnable = Runnable { onStreamFailedToConnectHelper() }

	init {
		// Start with connecting UI
		view.updateUiElements(LiveVideoFrameState.CONNECTING)
	}

	fun setClient(openEyeClient: OpenEyeVideoClientImpl) {
		this.client = openEyeClient
	}

	override fun onOespSurfaceCreated() {
		// If a persisted stream player exists for this camera then just reconnect streams and UI
		val playerFromHolder = streamHelper.unregisterActiveStream(camera)
		// A persisted player that is no longer streaming is dropped and a new stream is requested
		// instead.
		if (playerFromHolder != null && playerFromHolder.isStreaming) {
			// Found the stream, now connect it instead of making another network request
			handoffPersistentStreamPlayer(playerFromHolder)
		} else {
			// Otherwise instantiate a new stream
			camera.cameraDescription?.apply {
				view.initOnScreenDisplay(this)
			}

			// The result comes back through startStreamFromOpenEyeStreamPropertiesResponse or
			// onRequestError.
			client.doGetOpenEyeStreamPropertiesRequest(this.camera.deviceId, maxWidth, maxHeight)
		}
	}

	/**
	 * Persists the current stream player and registers it as the active stream, so that it can be
	 * handed off later instead of reestablishing the stream.
	 */
	override fun persistPlayer() {
		mOespStream.persist(view.getFrame().context).also { streamHelper.registerActiveStream(it) }
	}

	private fun handoffPersistentStreamPlayer(mOespStream: PersistentStreamPlayer) {
		BaseLogger.d("Starting the stream for camera ${camera.cameraDescription} from cache")

		// The parameter shadows the field, so this is needed; later stop and persist calls act on
		// the handed-off player.
		this.mOespStream = mOespStream


		this.mOespStream.handOffStream(this, this, null)
		// Handoff does not wait for onStreamStart before marking the UI connected.
		onStreamStartedUiUpdates()
	}

	private fun onStreamStartedUiUpdates() {
		// Runs on the handler's thread; stream types other than VPN and DIRECT leave
		// lastStreamingType unchanged.
		handler.post {
			if (mOespStream.streamType == StreamEndpointEnum.VPN) {
				camera.lastStreamingType = ConnectionTypeEnum.TYPE_VPN
			} else if (mOespStream.streamType == StreamEndpointEnum.DIRECT) {
				camera.lastStreamingType = ConnectionTypeEnum.TYPE_DIRECT
			}
			view.updateUiElements(LiveVideoFrameState.CONNECTED)
		}
	}

	override fun onOespSurfaceDestroyed() {
		// Stop the stream if active
		stopStreaming()
	}

	fun stopStreaming() {
		mOespStream.stop()
		view.removeSurfaceListener()
	}

	override fun startStreamFromOpenEyeStreamPropertiesResponse(response: GetOpenEyeStreamPropertiesResponse) {

		// An incompatible resolution shows the response's message and returns before any stream is
		// created.
		if (response.oespStreamEndpoint.streamQualityRetrievalResult == StreamQualityRetrievalEnum.ERROR_INCOMPATIBLE_DEVICE_RESOLUTION) {
			view.getFrame().setErrorMessage(response.errorMessage)
			view.updateUiElements(LiveVideoFrameState.CANT_RETRIEVE_STREAM_QUALITY)
			return
		}

		val streamProperties = response.toOpenEyeStreamProperties(camera, true)

		val stream = StreamProxyVpnForcedDelay.createDirectStreamVpnForcedDelay(view.getFrame().context, streamProperties, this, this, null, ForcedDelayStreamAnalyticsLogger())

		// init must come before play so that play acts on the new stream.
		mOespStream.init(stream)
		mOespStream.play()
	}

	override fun onRequestError() {
		handler.post {
			view.updateUiElements(LiveVideoFrameState.CANT_CONNECT)
		}
	}

	/* OVERRIDE StreamListener INTERFACE METHODS */

	override fun onStreamStart(source: StreamSource) {
		onStreamStartedUiUpdates()
	}

	override fun onStreamFailedToConnect(source: StreamSource?) {
		handler.post(streamFailedToConnectRunnable)
	}

	private fun onStreamFailedToConnectHelper() {
		// In state 5 the frame is left as is, so CANT_CONNECT does not replace that state.
		if (view.getFrame().currentState != 5) {
			view.updateUiElements(LiveVideoFrameState.CANT_CONNECT)
		}
	}

	override fun onStreamEnd(source: StreamSource?) {
		// Posted in order: stopStreaming runs first, then the STREAM_ENDED update. Only the second
		// can be cancelled later, because the method reference makes a new Runnable on each call.
		handler.post(this::stopStreaming)
		handler.post(streamEndRunnable)
	}

	private fun onStreamEndHelper() {
		if (view.getFrame().currentState != 5) {
			view.updateUiElements(LiveVideoFrameState.STREAM_ENDED)
		}
	}

	override fun onException(source: StreamSource?, error: Exception?) {
	}

	override fun onStreamStop(source: StreamSource?) {
	}

	override fun onStreamProgress(source: StreamSource?, progressSeconds: Long) {
		handler.post {
			view.updateOnScreenDateTime(progressSeconds)
		}
	}

	override fun onStreamConnectionTypeChanged(source: StreamSource?, streamEndpoint: StreamEndpointEnum?) {

	}

	override fun onStreamError(source: StreamSource?, error: GStreamerError?) {

	}

	override fun onDidReceiveInvalidNalu(naluType: Int) {
	}

	override fun onDidReceiveUpstreamAudioStreamError(displacementCount: Int) {
	}

	override fun onStreamStabilityChanged(source: StreamSource?, stable: Boolean) {
	}

	override fun onUpstreamAudioBackchannelReady() {
	}

	override fun onStreamStartLoad(source: StreamSource?) {
	}

	override fun onStreamAspectRatioChanged(source: StreamSource?, widthDivHeight: Float) {
		// Show on-screen display once aspect ratio is correctly identified
		handler.post {
			view.setOnScreenDisplayVisibility(View.VISIBLE)
		}
	}

	/* END OVERRIDE StreamListener INTERFACE METHODS */

	override fun getSurfaceForVideoStream(): Surface = view.getSurfaceView().surface

	fun onNetworkConnectionLost() {
		// Cancels pending end and connect-failure UI updates; a stopStreaming call that is already
		// posted still runs.
		handler.removeCallbacks(streamEndRunnable)
		handler.removeCallbacks(streamFailedToConnectRunnable)
	}
}
