/*
 * Drives a doorbell or intercom live video session from the first request through playback to
 * teardown. attemptStream checks the device id and permissions. It then either plays a stream it
 * already holds or starts a request chain through mClient: a camera list request (doorbell or
 * intercom), then a local IP lookup and a live video stream request, or a start intercom call
 * request. Responses return through onUpdate, fill targetDoorbell and set isSetup. Playback starts
 * only in startStreamIfSetup once isSetup and surfaceCreated are both true, so the request chain
 * and the surface callbacks may finish in either order. onEndCall, also reached from onStop and
 * surfaceDestroyed, sends the end requests once per attempt and unregisters from the client.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.Manifest.permission.RECORD_AUDIO
import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomCameraListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.StartIntercomCallResponse
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamConnectionType
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.presenter.AlarmClientEmptyListener
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.LocalIpFinder
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.logging.LogInfo
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import java.util.AbstractMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as both the surface listener and the client listener, so surface events and web service
 * responses both arrive here.
 */
class DoorbellStreamManagerImpl(
    private val application: AlarmApplication,
    doorbellStreamManagerDependencyProvider: DoorbellStreamManagerDependencyProvider,
    private val doorbellStreamProperties: DoorbellStreamProperties,
    doorbellStreamDelegates: DoorbellStreamDelegates
) : DoorbellStreamManager,
        SynchronousSurfaceView.SurfaceListener,
        AlarmClient.AlarmClientListener
{
    private val alarmClientEmptyListener = AlarmClientEmptyListener()

    // Created on first use with this object as its listener; attemptStream registers it again on
    // every attempt because clearDelegates unregisters it when the session ends or the surface is
    // lost.
    val mClient: DoorbellStreamManagerClient by lazy { doorbellStreamManagerDependencyProvider.provideDoorbellStreamManagerClient(application, this) }

    private val butterflyMXCallDelegate = doorbellStreamDelegates.butterflyMXCallDelegate
    // When present, this delegate selects the intercom camera list, the reader item update and the
    // intercom end call request.
    private val intercomCallDelegate = doorbellStreamDelegates.vimdIntercomCallDelegate
    private val doorbellStreamManagerDelegate : DoorbellStreamManagerDelegate =
        doorbellStreamDelegates.doorbellStreamManagerDelegate
    private val streamSourceFactory : StreamSourceFactory = doorbellStreamDelegates.streamSourceFactory

    private val localCameraSettingsManager = doorbellStreamManagerDependencyProvider.provideLocalCameraSettingsManager()
    private val multiSystemAccessManager: IMultiSystemAccessManager = doorbellStreamManagerDependencyProvider.provideMultiSystemAccessManager()
    private val resolutionCapabilitiesHelper = doorbellStreamManagerDependencyProvider.provideResolutionCapabilitiesHelper(application)
    private val localIpFinder: LocalIpFinder = doorbellStreamManagerDependencyProvider.provideLocalIpFinder()

    private val liveVideoWritePermissionChecker : LiveVideoWritePermissionChecker = doorbellStreamManagerDependencyProvider.provideLiveVideoWritePermissionChecker()
    private val butterflyMXIntegrationPermissionsChecker: ButterflyMXIntercomWritePermissionsChecker = doorbellStreamManagerDependencyProvider.provideButterflyMXIntegrationPermissionChecker()
    private val intercomPermissionsChecker: VideoIntercomMobileDirectoryPermissionsChecker = doorbellStreamManagerDependencyProvider.provideVideoIntercomMobileDirectoryPermissionsChecker()

    // Read once at construction and used for the upstream speaker volume lookup, so a later change
    // of the selected customer is not seen here.
    private val customerId = application.selectedCustomerId

    // Lets the Google sign-in prompt appear only once until refreshStream clears it; after it is
    // set, a Nest stream goes ahead even when still not signed in.
    private val wasGoogleSignInAlreadyShown = AtomicBoolean(false)

    // Takes in the bundle returned by the camera list request and is passed to the live video
    // stream request; timeStampsMatch compares its ARG_STREAM_REQUEST_TIME_STAMP value with the
    // one on each response bundle.
    private var streamRequestTimeStamp : Bundle = doorbellStreamManagerDependencyProvider.provideTimestampBundle()
    // True once the requests needed before playback have finished. startStream clears it before
    // building a stream, as do refreshStream, onEndCall and the Google sign-in prompt.
    private val isSetup = AtomicBoolean(false)
    private val surfaceCreated = AtomicBoolean(false)
    private var localIp = ""
    private var bypassMicPermissionCheck = false

    // Makes onEndCall send its requests once per attempt and makes the local IP callback drop
    // results that arrive after the end; attemptStream resets it.
    private var endStreamRequestSent = false
    private var stream: StreamSource? = null
    // Pairs the chosen camera with its live video stream response, which stays null until
    // handleGetLiveVideoStreamResponse fills it on the endpoint-from-webservice path.
    private var targetDoorbell: AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>? = null

    // True whenever either intercom delegate was supplied, whatever the permissions; this routes
    // attemptStream to attemptIntercomSetup and skips the end live stream request.
    private val isIntercom: Boolean
        get() = butterflyMXCallDelegate != null || intercomCallDelegate != null

    // False when there is no target or its key is not a CameraMemberModel.
    private val isNestCamera: Boolean
        get() = (targetDoorbell?.key as? CameraMemberModel)
                ?.isNestCamera
                ?: false

    // A null targetDoorbell keeps the previous target, while stream is always overwritten, so
    // refreshStream drops the stream but keeps the camera.
    override fun attemptStream(stream: StreamSource?, targetDoorbell: AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>?, bypassMicPermissionCheck: Boolean) {
        targetDoorbell?.let { this.targetDoorbell = it }
        this.stream = stream

        if (doorbellStreamProperties.deviceId == -1) {
            doorbellStreamManagerDelegate.showErrorMessage(R.string.unkown_doorbell_error)
            return
        }

        // Fails only when all three checks fail: no live video write permission, no intercom
        // delegate and no ButterflyMX permission. Any one of them lets the attempt continue.
        if (!multiSystemAccessManager.hasSufficientPermissions(liveVideoWritePermissionChecker)
                && !isIntercom
                && !multiSystemAccessManager.hasSufficientPermissions(butterflyMXIntegrationPermissionsChecker)
        ) {
            doorbellStreamManagerDelegate.showErrorMessage(R.string.streaming_insufficient_permissions)
            return
        }

        this.bypassMicPermissionCheck = bypassMicPermissionCheck

        doorbellStreamManagerDelegate.setConnecting()
        // Reopens the session after an earlier onEndCall, so the local IP callback and onEndCall
        // act again.
        endStreamRequestSent = false

        // Reset registerAsDelegate in case it was cleared
        mClient.registerAsDelegate()

        // With a playable stream or finished setup, the requests are skipped and control goes
        // straight to the start check; setting isSetup here makes a held stream count as ready
        // once the surface exists.
        if (isValidStream() || isSetup.get()) {
            BaseLogger.d("Stream is not null. Try playing right away")

            isSetup.set(true)
            startStreamIfSetup()
        } else if (isSetup.get() && surfaceCreated.get()){
            BaseLogger.d("Already setup - no need to redo requests.")
            startStreamIfSetup()
        } else if (isIntercom) {
            attemptIntercomSetup()
        } else {
            getCameraList()
        }
    }

    override fun refreshStream() {
        wasGoogleSignInAlreadyShown.set(false)
        isSetup.set(false)
        attemptStream(null, null, false)
    }

    private fun attemptIntercomSetup() {
        // ButterflyMX is tried first; when both delegates exist, the other intercom path is used
        // only if the ButterflyMX permission is missing.
        if (butterflyMXCallDelegate != null
                && multiSystemAccessManager.hasSufficientPermissions(butterflyMXIntegrationPermissionsChecker))
        {
            butterflyMXCallDelegate.setUpCall()
        } else if (intercomCallDelegate != null
                && multiSystemAccessManager.hasSufficientPermissions(intercomPermissionsChecker))
        {
            // Accepts the call with this device's id, then requests the intercom camera list
            // without waiting for the accept response.
            mClient.sendIntercomAcceptCallRequest(
                    intercomCallDelegate.callId,
                    VersionUtils.getDeviceUid(application)
            )
            getIntercomCameraList()
        } else {
            doorbellStreamManagerDelegate.showErrorMessage(R.string.streaming_insufficient_permissions)
        }
    }

    private fun getCameraList() {
        BaseLogger.d("Sending GetDoorbellCameraListRequest")
        AlarmLogger.logToDataFile(LogInfo("STL", "GET_DOOR_CAMERA_LIST_REQUEST_SENT", doorbellStreamProperties.deviceId))
        // The current time goes into the request, and the returned bundle is merged into
        // streamRequestTimeStamp so later responses can be matched against it.
        streamRequestTimeStamp
                .putAll(
                        mClient.sendGetDoorbellCameraListRequest(
                                System.currentTimeMillis(),
                                resolutionCapabilitiesHelper.maxHeight,
                                resolutionCapabilitiesHelper.maxWidth))
    }

    private fun getIntercomCameraList() {
        BaseLogger.d("Sending GetIntercomCameraListRequest")
        mClient.sendGetIntercomCameraListRequest(
                resolutionCapabilitiesHelper.maxWidth,
                resolutionCapabilitiesHelper.maxHeight
        )
    }

    private fun getStreamEndpoint() {
        BaseLogger.d("Sending GetLiveVideoStreamRequest")
        // Sends streamRequestTimeStamp along, so its response is checked against the same
        // timestamp as the camera list.
        mClient.sendGetLiveVideoStreamRequest(
                streamRequestTimeStamp,
                doorbellStreamProperties.deviceId,
                doorbellStreamProperties.liveVideoDeviceEnum)
    }

    // Dispatches by response type and ignores any other type. Only the doorbell list and live
    // stream responses are checked against the timestamp.
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        if (response is GetDoorbellCameraListResponse) {
            handleGetDoorbellCameraListResponse(response, false, bundle)
        } else if (response is GetIntercomCameraListResponse) {
            handleGetIntercomCameraListResponse(response)
        } else if (response is GetLiveVideoStreamResponse) {
            handleGetLiveVideoStreamResponse(response, bundle)
        } else if (response is StartIntercomCallResponse) {
            handleStartIntercomCallResponse()
        }
    }

    private fun handleGetDoorbellCameraListResponse(response: GetDoorbellCameraListResponse, ignoreTimestamp: Boolean, bundle: Bundle?) {
        BaseLogger.d("handleGetDoorbellCameraListResponse called.")
        AlarmLogger.logToDataFile(LogInfo("STL", "GET_DOOR_CAMERA_LIST_RESPONSE_RECEIVED", doorbellStreamProperties.deviceId))
        // Stale responses from an earlier attempt, and ones without the key, are dropped before
        // any state changes.
        if (!ignoreTimestamp && !timeStampsMatch(streamRequestTimeStamp, bundle)) {
            BaseLogger.d("Ignoring handleGetDoorbellCameraListResponse with timestamp mismatch.")
            return
        }

        // A failed list ends the attempt with a prompt that offers no retry.
        if (!response.isSuccess)
        {
            BaseLogger.e("GetDoorbellCameraListResponse failed")
            doorbellStreamManagerDelegate.onGetLiveVideoStreamResponseError()
            doorbellStreamManagerDelegate.showRetryStream(shouldRetry = false, isManual = false)
            return
        }

        val doorbellCameraList = response.doorbellCameraList
        handleResponseCameraList(doorbellCameraList)
    }

    private fun handleGetIntercomCameraListResponse(response: GetIntercomCameraListResponse) {
        val cameraList = response.intercomCameraList
        handleResponseCameraList(cameraList)
    }

    private fun handleResponseCameraList(cameraList: List<CameraListItem>) {
        val targetDoorbell = getTargetDoorbell(cameraList)
        if (targetDoorbell != null) {
            val entry = AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>(targetDoorbell, null)
            doorbellStreamManagerDelegate.setDoorbell(entry)
            this.targetDoorbell = entry
            doorbellStreamManagerDelegate.onCameraLoaded()
            // Calls with the intercom call delegate update reader items; every other case updates
            // the doorbell's associated items.
            if (intercomCallDelegate != null) {
                doorbellStreamManagerDelegate.updateDoorbellReaderItemsForVimdIntercom()
            } else {
                doorbellStreamManagerDelegate.updateDoorbellAssociatedItems()
            }

            // Selects how setup finishes. Endpoint-from-webservice cameras go through findLocalIp
            // and getStreamEndpoint to handleGetLiveVideoStreamResponse. A camera found in the
            // cached intercom camera list, when there is no intercom call delegate, waits for
            // StartIntercomCallResponse. Any other camera is ready at once.
            if (targetDoorbell.streamConnectionType == StreamConnectionType.ENDPOINT_FROM_WEBSERVICE.value) {
                findLocalIp()
            } else if (intercomCallDelegate == null && isIntercomCamera) {
                (this.targetDoorbell?.key as? CameraMemberModel)
                        ?.deviceId
                        ?.let { mClient.sendStartIntercomCallRequest(it) }
            } else {
                isSetup.set(true)
                startStreamIfSetup()
            }
        }

        // This checks the local value. If the new list lacks the device, the error is shown even
        // when an earlier target is kept.
        if (targetDoorbell == null) {
            BaseLogger.e("Unable to find target doorbell in camera list - deviceId = ${doorbellStreamProperties.deviceId}")
            doorbellStreamManagerDelegate.showErrorMessage(R.string.unkown_doorbell_error)
        }
    }

    private fun handleStartIntercomCallResponse() {
        isSetup.set(true)
        startStreamIfSetup()
    }

    private fun handleGetLiveVideoStreamResponse(response: GetLiveVideoStreamResponse, bundle: Bundle?) {
        BaseLogger.d("handleGetLiveVideoStreamResponse called.")
        // A mismatched timestamp is dropped silently, with no error shown.
        if (!timeStampsMatch(streamRequestTimeStamp, bundle)) {
            return
        }

        if (response.hasError()) {
            BaseLogger.d("handleGetLiveVideoStreamResponse has an error. " + response.errorMessage)
            doorbellStreamManagerDelegate.onGetLiveVideoStreamResponseError()
            // Unlike a failed camera list, this offers a retry and passes on the server's message.
            doorbellStreamManagerDelegate.showRetryStream(shouldRetry = true, isManual = false, message = response.errorMessage)
            return
        }
        // Stores the endpoint on the current target; startStream reads it back through
        // targetDoorbell.value.
        targetDoorbell?.setValue(response)
        isSetup.set(true)
        startStreamIfSetup()
    }

    /**
     * Finds the doorbell in the given camera list.
     */
    private fun getTargetDoorbell(cameras: List<CameraListItem>): CameraMemberModel? {
        // Get the doorbell
        return cameras
                .firstOrNull { item -> item.deviceId == doorbellStreamProperties.deviceId }
                ?.let(::CameraMemberModel)
    }

    // Missing keys default to different values, -1 and -2, so a bundle without the key never
    // matches. For example, stored 1000 against response 1000 matches, while stored 1000 against a
    // response without the key compares 1000 with -2 and fails. A null bundle on either side also
    // fails.
    private fun timeStampsMatch(a: Bundle?, b: Bundle?): Boolean {
        return a != null && b != null
                && a.getLong("ARG_STREAM_REQUEST_TIME_STAMP", -1) == b.getLong("ARG_STREAM_REQUEST_TIME_STAMP", -2)
    }

    private fun findLocalIp() {
        BaseLogger.d("findLocalIp called.")
        // The callback runs on the delegate's handler and is ignored after onEndCall; a failed or
        // empty result ends with a prompt that offers no retry.
        localIpFinder.findLocalIp(doorbellStreamManagerDelegate.getContext(), { success, localIp ->
            if (endStreamRequestSent) {
                BaseLogger.w("OnLocalIpResultListener called after stream end.")
                return@findLocalIp
            }

            if (!success || localIp == null || localIp.isEmpty()) {
                BaseLogger.pw("Unable to find local IP to start doorbell stream. $localIp")
                doorbellStreamManagerDelegate.showRetryStream(false, false)
                return@findLocalIp
            }

            BaseLogger.d("Local Ip found.")
            // Saved for the SRTP stream properties that startStreamFromGetLiveVideoStreamResponse
            // builds later.
            this@DoorbellStreamManagerImpl.localIp = localIp
            getStreamEndpoint()
        }, doorbellStreamManagerDelegate.getHandler())
    }

    // Called wherever setup or the surface may have just become ready, and goes on only when both
    // flags are set, so whichever of the two arrives last starts playback.
    private fun startStreamIfSetup() {
        val setup = isSetup.get()
        val surfaceCreated = surfaceCreated.get()

        BaseLogger.d("Verifying doorbell stream requirements for deviceId = ${doorbellStreamProperties.deviceId} setup = $setup surfaceCreated = $surfaceCreated")

        // If the doorbell is a CameraMemberModel, check if it has reached its cell limit
        val cellConnectorInformation = (targetDoorbell?.key as? CameraMemberModel)
                ?.cellConnectorInformation
        // The cell data limit check runs before the setup and surface check, so a capped camera
        // shows its message on every call and never starts.
        cellConnectorInformation
                ?.takeIf { it.hasReachedCellDataLimit }
                ?.let {
                    doorbellStreamManagerDelegate.showCellLimitHasBeenReached(it.cellDataLimitReachedErrorMessage)
                    return
                }

        if (setup && surfaceCreated) {
            // The first time a Nest camera is ready without a Google sign-in, this prompts sign-in
            // and clears isSetup, so nothing plays until the next attempt; the flag keeps the
            // prompt from repeating.
            if (isNestCamera && !GoogleSignInManager.isSignedIntoGoogleAccount() && !wasGoogleSignInAlreadyShown.get()) {
                doorbellStreamManagerDelegate.attemptGoogleSignIn()
                isSetup.set(false)
                wasGoogleSignInAlreadyShown.set(true)
                return
            }

            // Without microphone permission and with no bypass, only the permission request is
            // made here and startStream is not called.
            if (!bypassMicPermissionCheck && !doorbellStreamManagerDelegate.hasPermission(RECORD_AUDIO)) {
                // 109 is the request code for the microphone permission
                doorbellStreamManagerDelegate.requestAndroidPermissions(109, arrayOf(RECORD_AUDIO))
            } else {
                startStream()
            }
        }
    }

    // A valid held stream is replayed as it is. Otherwise isSetup is cleared so a repeated call
    // cannot build a second stream, and a new stream is built from targetDoorbell according to its
    // connection type.
    private fun startStream() {
        BaseLogger.d("startStream called.")
        if (isValidStream()) {
            doorbellStreamManagerDelegate.play(stream ?: return)
        } else {
            isSetup.set(false)
            targetDoorbell?.let {
                val cameraMemberModel = it.key
                val response = it.value

                if (cameraMemberModel.streamConnectionType == StreamConnectionType.ENDPOINT_FROM_WEBSERVICE.value) {
                    startStreamFromGetLiveVideoStreamResponse(response)
                } else {
                    startStreamFromCameraMemberModel(cameraMemberModel as CameraMemberModel)
                }
            }
        }
    }

    private fun startStreamFromGetLiveVideoStreamResponse(response: GetLiveVideoStreamResponse?) {
        BaseLogger.d("startStreamFromGetLiveVideoStreamResponse called.")
        val videoStreamEndpoint = response?.videoStreamEndpoint

        // A missing response or endpoint shows a retry prompt instead of ending the attempt.
        if (response == null || videoStreamEndpoint == null) {
            BaseLogger.d("videoStreamEndpoint is null.")
            doorbellStreamManagerDelegate.showRetryStream(true, false)
            return
        }

        val identifier = Identifier<String>(response.macAddress, "")

        // SRTP endpoints build a Skybell stream that needs the localIp from findLocalIp; every
        // other protocol builds from the RTSP properties without it.
        stream = if (videoStreamEndpoint.streamType === StreamProtocolEnum.SRTP) {
            val srtpStreamProperties = videoStreamEndpoint.srtpProperties
                    .toStreamProperties(
                            response.defaultUpstreamAudioVolume,
                            identifier,
                            doorbellStreamProperties.isDownstreamAudioMutedOnStart,
                            localIp)
            streamSourceFactory.createSkybellStream(doorbellStreamManagerDelegate.getContext(), srtpStreamProperties)
        } else {
            val properties = videoStreamEndpoint.rtspProperties
                    .toStreamProperties(
                            response.defaultUpstreamAudioVolume,
                            identifier,
                            doorbellStreamProperties.isDownstreamAudioMutedOnStart)
            streamSourceFactory.createStream(doorbellStreamManagerDelegate.getContext(), properties)
        }

        doorbellStreamManagerDelegate.play(stream ?: return)
    }

    private fun startStreamFromCameraMemberModel(cameraMember: CameraMemberModel) {
        // Nest cameras with WebRTC hand off to a WebRTC surface and leave stream unset, so
        // isValidStream stays false for them; onEndCall still stops them through isNestCamera.
        if (cameraMember.isNestCamera && cameraMember.supportsWebRTC()) {
            doorbellStreamManagerDelegate.createWebRTCSurface()
            return
        }

        BaseLogger.d("startStreamFromGetDoorbellCameraListResponse called")

        val doorbellCamera = cameraMember.cameraListItem
        // Upstream volume comes from locally stored camera settings for this customer and camera.
        val proxyVideoStreamProperties = cameraMember.toStreamProperties2wa(
                localCameraSettingsManager.getUpstreamCameraSpeakerVolume(customerId, doorbellCamera),
                cameraMember.supportsUpstreamAudio(),
                doorbellStreamProperties.isDownstreamAudioMutedOnStart
        )
        val source = streamSourceFactory.createVpnStream(doorbellStreamManagerDelegate.getContext(), proxyVideoStreamProperties)
        doorbellStreamManagerDelegate.play(source)
        // Stored after play so that later attempts and onEndCall see it as the current stream.
        stream = source
    }

    // Checks the target against the intercom camera list held in the application's response cache,
    // not against a new request; it is false when the target or the cached list is missing.
    private val isIntercomCamera: Boolean
        get() {
            val doorbell = targetDoorbell?.key as? CameraMemberModel ?: return false
            val cameraList = application.getCachedResponse(GetIntercomCameraListResponse::class.java)?.intercomCameraList
                    ?: return false
            return cameraList
                    .find { it.deviceId == doorbell.deviceId } != null
        }

    override fun onEndCall() {
        BaseLogger.d("onEndCall called.")
        // Repeated calls skip the requests, but clearDelegates below still runs each time.
        if (!endStreamRequestSent) {
            BaseLogger.d("Sending endCall request.")
            endStreamRequestSent = true

            // Nest cameras and intercoms get no end live stream request; intercoms end through
            // their own call handling below.
            if (!isNestCamera && !isIntercom) {
                BaseLogger.d("Sending end live stream request for deviceId: " + doorbellStreamProperties.deviceId)
                mClient.sendEndLiveStreamRequest(
                        doorbellStreamProperties.deviceId,
                        doorbellStreamProperties.liveVideoDeviceEnum
                )
            }

            // Clears stream and isSetup so the next attempt starts over from the requests.
            if (isValidStream() || isNestCamera) {
                isSetup.set(false)
                stream = null
                doorbellStreamManagerDelegate.onDoorbellStreamStopped()
            }

            intercomCallDelegate?.let { mClient.sendIntercomEndCallRequest(it.callId) }
            if (isIntercom) {
                doorbellStreamManagerDelegate.onIntercomEndCall()
            }
        }

        clearDelegates()
    }

    override fun surfaceCreated() {
        BaseLogger.d("surfaceCreated called.")
        // For a ButterflyMX panel the flag stays false, so startStreamIfSetup never starts a
        // stream from a surface event.
        if (doorbellStreamProperties.liveVideoDeviceEnum == LiveVideoDeviceEnum.BUTTERFLY_MX_PANEL) {
            return
        }

        surfaceCreated.set(true)
        startStreamIfSetup()
    }

    override fun surfaceDestroyed() {
        BaseLogger.d("surfaceDestroyed called.")
        surfaceCreated.set(false)
        val stream = this.stream
        // Losing the surface ends the session unless the stream reports that it keeps streaming
        // during a handoff; in that case only the client listener is removed and stream is kept
        // for a later surface.
        if (stream != null && !stream.isStreamingDuringHandoff) {
            onStop()
            return
        }

        clearDelegates()
    }

    override fun onStop() {
        BaseLogger.d("onStop called.")
        onEndCall()
    }

    // A stream object can exist yet report isNull; such a stream counts as invalid and is rebuilt.
    private fun isValidStream(): Boolean =
            stream != null
            && stream?.isNull == false

    // Called on every end and surface loss; attemptStream undoes it with registerAsDelegate.
    private fun clearDelegates() {
        mClient.unregisterFromDelegates()
    }

    // These client callbacks have no doorbell-specific handling and pass straight to the empty
    // listener.
    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        alarmClientEmptyListener.onNoConnection(request)
    }

    override fun onPollingStarted(bundle: Bundle?) {
        alarmClientEmptyListener.onPollingStarted(bundle)
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, exception: HttpException?) {
        alarmClientEmptyListener.onRequestFailed(request, exception)
    }

    override fun onRequestFinished(bundle: Bundle?) {
        alarmClientEmptyListener.onRequestFinished(bundle)
    }

    override fun onRetryDialogConfirmed(tag: String) {
        alarmClientEmptyListener.onRetryDialogConfirmed(tag)
    }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T, polledResponse: Bundle?) {
        alarmClientEmptyListener.onUberPollingSucceeded(response, polledResponse)
    }

    override fun <T : BaseResponse> onUberPollingTimeout(response: T, polledResponse: Bundle?) {
        alarmClientEmptyListener.onUberPollingTimeout(response, polledResponse)
    }

    companion object
}
