/*
 * Sends Smart Device Management requests for one camera at a time: WebRTC stream generate, extend
 * and stop, talkback start and stop, clip event history, face info, device traits, the structure
 * lookup and the membership check. Each request method reads the Nest properties, builds a URL
 * with SDMUrlBuilder, serializes a body with Moshi, adds the auth header and sometimes an id token
 * header, then hands the request to a new SDMRequestManager with this object as its callback.
 * Replies come back through onSuccess, onFailure and onNoConnection. onSuccess passes each result
 * type to the listener only when the listener implements the matching sub-interface. A 403 failure
 * starts a structure lookup, a structure result starts a membership check, and a non-member result
 * opens an access-request screen; structureRequestPending and cachedStructureId carry state
 * between these steps.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import android.content.Intent

import com.lorvirio.alarmmobile.android.activity.GoogleRequestAccessHolderActivity
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.extendWebRTCStreamCommand
import com.lorvirio.alarmmobile.android.feature.video.live.model.generateWebRTCStreamCommand
import com.lorvirio.alarmmobile.android.feature.video.live.model.stopWebRTCStreamCommand
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.util.MoshiWrapper
import com.lorvirio.alarmmobile.android.util.http.HTTPRequestParameters
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * SDM API Client
 */
class NestApiClientImpl(
    private val listener: BaseNestApiClientListener,
    private val alarmApplication: AlarmApplication
) : NestApiClient, SDMRequestListener {
    /**
     * Only doPostMembershipRequest writes this, just before it sends. onCheckMembershipReceived
     * reads it into the intent, so the intent always carries the structure of the latest
     * membership request.
     */
    var cachedStructureId: String = ""
        private set
    /**
     * True while a structure GET is in flight. onFailure reads it so that a 403 on the structure
     * request itself does not start another structure request, which would repeat without end. A
     * structure success, any failure and onNoConnection all clear it.
     */
    private var structureRequestPending = false
    /**
     * Without Nest properties, the listener gets an error for this camera and nothing is sent.
     * Otherwise the camera's generate command and the SDP offer are posted, and the reply reaches
     * onGenerateWebRTCStreamResponse through onSuccess.
     */
    override fun doGenerateWebRTCStreamRequest(camera: CameraMemberModel, sdpOffer: String) {
        val nestProperties = NestPropertiesManager.getNestPropertiesAsync() ?: run {
            listener.onNestErrorReceived(camera)
            return
        }
        val thirdPartyDeviceId: String = camera.thirdPartyDeviceID
        val sdmUrl: String = getSDMUrl(
            nestProperties,
            thirdPartyDeviceId,
            true
        )
        val params =
            CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams(offerSdp = sdpOffer)
        val request =
            CameraLiveStreamTrait.GenerateWebRTCStream(params = params, command = camera.generateWebRTCStreamCommand)
        val accessToken = nestProperties.accessToken
        // An empty token is allowed: the chain below then leaves out the x-sdm-id-token header,
        // and the request goes out with the access token alone.
        val signInToken: String = GoogleSignInManager.getGoogleSignInTokenAsync(nestProperties.clientId)
        val httpRequestParameter = HTTPRequestParameters.Builder(sdmUrl)
            .body(MoshiWrapper.moshi.adapter(CameraLiveStreamTrait.GenerateWebRTCStream::class.java).toJson(request))
            .bodyMediaType("application/json".toMediaTypeOrNull())
            .addAuthHeader(accessToken)
            .let {
                // The let keeps the builder chain unbroken in both cases: it adds the header or
                // passes the same builder through.
                if (signInToken.isNotEmpty()) {
                    it.addHeader("x-sdm-id-token", signInToken)
                } else {
                    it
                }
            }
            .build()
        // Each call creates its own manager with this object as the listener, so the reply or
        // error arrives back here tagged with the same camera.
        SDMRequestManager(this)
            .sendRequest(
                CameraLiveStreamTrait.GenerateWebRTCStreamResponse::class.java,
                httpRequestParameter.toPostRequest(),
                camera
            )
    }

    /**
     * Unlike the other request methods, a missing Nest properties response makes this return
     * without calling the listener, so stopping a stream never reports an error for that case.
     */
    override fun doStopWebRTCStreamRequest(camera: CameraMemberModel, mediaSessionId: String) {
        val params =
            CameraLiveStreamTrait.StopWebRTCStream.RequestParams(mediaSessionId = mediaSessionId)
        val request =
            CameraLiveStreamTrait.StopWebRTCStream(params = params, command = camera.stopWebRTCStreamCommand)
        val nestProperties = NestPropertiesManager.getNestPropertiesAsync() ?: return
        val thirdPartyDeviceId: String = camera.thirdPartyDeviceID
        val sdmUrl: String = getSDMUrl(
            nestProperties,
            thirdPartyDeviceId,
            true
        )
        val accessToken = nestProperties.accessToken
        val signInToken: String = GoogleSignInManager.getGoogleSignInTokenAsync(nestProperties.clientId)
        val httpRequestParameter = HTTPRequestParameters.Builder(sdmUrl)
            .body(MoshiWrapper.moshi.adapter(CameraLiveStreamTrait.StopWebRTCStream::class.java).toJson(request))
            .bodyMediaType("application/json".toMediaTypeOrNull())
            .addAuthHeader(accessToken)
            .let {
                if (signInToken.isNotEmpty()) {
                    it.addHeader("x-sdm-id-token", signInToken)
                } else {
                    it
                }
            }
            .build()
        // No response type is passed, so onSuccess has no branch for a stop. Only onFailure or
        // onNoConnection can report back.
        SDMRequestManager(this).sendRequestAndIgnoreResponse(
            httpRequestParameter.toPostRequest(),
            camera
        )
    }

    /**
     * The mediaSessionId comes from an earlier generate reply. The reply to this request carries a
     * new expiresAt, which goes to onExtendWebRTCStreamResponse.
     */
    override fun doExtendWebRTCStreamRequest(camera: CameraMemberModel, mediaSessionId: String) {
        val nestProperties = NestPropertiesManager.getNestPropertiesAsync() ?: run {
            listener.onNestErrorReceived(camera)
            return
        }
        val thirdPartyDeviceId: String = camera.thirdPartyDeviceID
        val sdmUrl: String = getSDMUrl(
            nestProperties,
            thirdPartyDeviceId,
            true
        )
        val params =
            CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams(mediaSessionId = mediaSessionId)
        val request =
            CameraLiveStreamTrait.ExtendWebRTCStream(params = params, command = camera.extendWebRTCStreamCommand)
        val accessToken = nestProperties.accessToken
        val signInToken: String = GoogleSignInManager.getGoogleSignInTokenAsync(nestProperties.clientId)
        val httpRequestParameter = HTTPRequestParameters.Builder(sdmUrl)
            .body(MoshiWrapper.moshi.adapter(CameraLiveStreamTrait.ExtendWebRTCStream::class.java).toJson(request))
            .bodyMediaType("application/json".toMediaTypeOrNull())
            .addAuthHeader(accessToken)
            .let {
                if (signInToken.isNotEmpty()) {
                    it.addHeader("x-sdm-id-token", signInToken)
                } else {
                    it
                }
            }
            .build()
        SDMRequestManager(this)
            .sendRequest(
                CameraLiveStreamTrait.ExtendWebRTCStreamResponse::class.java,
                httpRequestParameter.toPostRequest(),
                camera
            )
    }

    /**
     * Start and stop differ only in the command string they pass to the shared helper. Both report
     * missing properties to the listener first.
     */
    override fun doStartTalkBackRequest(camera: CameraMemberModel, mediaSessionId: String) {
        val nestPropertiesResponse =
            NestPropertiesManager.getNestPropertiesAsync() ?: run {
                listener.onNestErrorReceived(camera)
                return
            }
        doStartStopTalkbackRequestHelper(
            model = camera,
            response = nestPropertiesResponse,
            mediaSessionId = mediaSessionId,
            command = "sdm.devices.commands.CameraLiveStreamWithTalkBack.StartTalkBack"
        )
    }

    override fun doStopTalkBackRequest(camera: CameraMemberModel, mediaSessionId: String) {
        val nestPropertiesResponse =
            NestPropertiesManager.getNestPropertiesAsync() ?: run {
                listener.onNestErrorReceived(camera)
                return
            }
        doStartStopTalkbackRequestHelper(
            model = camera,
            response = nestPropertiesResponse,
            mediaSessionId = mediaSessionId,
            command = "sdm.devices.commands.CameraLiveStreamWithTalkBack.StopTalkBack"
        )
    }

    /**
     * Callers have already checked the properties response, so it is non-null here. The command
     * string goes into the body as given, and the reply is ignored, like a stream stop.
     */
    private fun doStartStopTalkbackRequestHelper(
        model: CameraMemberModel,
        response: GetNestPropertiesResponse,
        mediaSessionId: String,
        command: String
    ) {
        val params =
            CameraLiveStreamTrait.StartStopTalkBack.RequestParams(mediaSessionId = mediaSessionId)
        val request =
            CameraLiveStreamTrait.StartStopTalkBack(params = params, command = command)
        val thirdPartyDeviceId: String = model.thirdPartyDeviceID
        val sdmUrl: String = getSDMUrl(
            response = response,
            deviceId = thirdPartyDeviceId,
            isCommand = true
        )
        val accessToken = response.accessToken
        val signInToken: String = GoogleSignInManager.getGoogleSignInTokenAsync(response.clientId)
        val httpRequestParameter = HTTPRequestParameters.Builder(sdmUrl)
            .body(MoshiWrapper.moshi.adapter(CameraLiveStreamTrait.StartStopTalkBack::class.java).toJson(request))
            .bodyMediaType("application/json".toMediaTypeOrNull())
            .addAuthHeader(accessToken)
            .let {
                if (signInToken.isNotEmpty()) {
                    it.addHeader("x-sdm-id-token", signInToken)
                } else {
                    it
                }
            }
            .build()
        SDMRequestManager(this)
            .sendRequestAndIgnoreResponse(
                request = httpRequestParameter.toPostRequest(),
                camera = model
            )
    }

    /**
     * The URL targets the structure rather than the device, with the command flag set, and the
     * body carries the CheckAccess command. Missing properties are logged and reported to the
     * listener.
     */
    override fun doPostMembershipRequest(camera: CameraMemberModel, structureId: String) {
        val nestPropertiesResponse =
            NestPropertiesManager.getNestPropertiesAsync() ?: run {
                BaseLogger.e("Nest properties are null in doPostMembershipRequest")
                listener.onNestErrorReceived(camera)
                return
            }
        val sdmUrl: String = SDMUrlBuilder.Builder()
            .baseUrl(nestPropertiesResponse.baseUrl)
            .projectId(nestPropertiesResponse.projectId)
            .structureId(structureId)
            .isCommand(true)
            .build().url
        val request =
            MembershipTrait.CheckMembership(command = "sdm.structures.commands.Membership.CheckAccess")
        val accessToken = nestPropertiesResponse.accessToken
        val signInToken: String = GoogleSignInManager.getGoogleSignInTokenAsync(nestPropertiesResponse.clientId)
        val httpRequestParameter = HTTPRequestParameters.Builder(sdmUrl)
            .body(MoshiWrapper.moshi.adapter(MembershipTrait.CheckMembership::class.java).toJson(request))
            .bodyMediaType("application/json".toMediaTypeOrNull())
            .addAuthHeader(accessToken)
            .let {
                if (signInToken.isNotEmpty()) {
                    it.addHeader("x-sdm-id-token", signInToken)
                } else {
                    it
                }
            }
            .build()
        // The structure id is stored before sending, so it is already in place when the reply
        // reaches onCheckMembershipReceived and has to go into the access-request intent.
        SDMRequestManager(this).also { manager ->
            cachedStructureId = structureId
        }
            .sendRequest(
                MembershipTrait.CheckMembershipResponse::class.java,
                httpRequestParameter.toPostRequest(),
                camera
            )
    }

    /**
     * Plain GET on the structures list. It carries only the auth header, with no id token and no
     * body. The reply's first structure feeds either the settings listener or the membership
     * check.
     */
    override fun doGetStructureRequest(camera: CameraMemberModel) {
        val nestPropertiesResponse =
            NestPropertiesManager.getNestPropertiesAsync() ?: run {
                BaseLogger.e("Nest properties are null in doGetStructureRequest")
                listener.onNestErrorReceived(camera)
                return
            }
        val url = SDMUrlBuilder.Builder()
            .baseUrl(nestPropertiesResponse.baseUrl)
            .projectId(nestPropertiesResponse.projectId)
            .structureIdSuffix()
            .build().url
        val parameters = getGETParameters(url = url, nestPropertiesResponse.accessToken)
        // The flag is set before sending, so a failure callback for this request sees it and does
        // not start another lookup.
        structureRequestPending = true
        SDMRequestManager(this)
            .sendRequest(
                StructureTrait.GetStructureResponse::class.java,
                parameters.toGetRequest(),
                camera
            )
    }

    /**
     * isCommand false gives the device resource URL instead of the command URL, fetched by GET.
     * The reply's connectivity and camera-enabled traits are handled in the DeviceResponse branch
     * of onSuccess.
     */
    override fun doGetDeviceTraits(camera: CameraMemberModel) {
        val nestPropertiesResponse =
            NestPropertiesManager.getNestPropertiesAsync() ?: run {
                BaseLogger.e("Nest properties are null in doGetDeviceTraits")
                listener.onNestErrorReceived(camera)
                return
            }
        val thirdPartyDeviceId: String = camera.thirdPartyDeviceID
        val url = getSDMUrl(
            response = nestPropertiesResponse,
            deviceId = thirdPartyDeviceId,
            isCommand = false
        )
        val parameters = getGETParameters(url = url, nestPropertiesResponse.accessToken)
        SDMRequestManager(this)
            .sendRequest(
                DeviceTrait.DeviceResponse::class.java,
                parameters.toGetRequest(),
                camera
            )
    }

    override fun doGetClipEventHistory(
        startDate: Date?,
        endDate: Date?,
        maxResults: Int,
        camera: CameraMemberModel
    ) {
        // Missing properties end the call with an error to the listener before any dates are
        // formatted.
        val nestProperties = NestPropertiesManager.getNestPropertiesAsync() ?: run {
            listener.onNestErrorReceived(camera)
            return
        }
        // Dates are rendered in UTC with a literal Z, and Locale.ROOT keeps the digits ASCII
        // whatever the device locale. For example, Date(0L) becomes 1970-01-01T00:00:00.000Z.
        val simpleDateFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.ROOT
        ).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // A null start falls back to the epoch and a null end to the current time, so a call with
        // both null asks for the whole history up to now, capped by maxResults.
        val startDateFormatted = startDate?.let { date ->
            simpleDateFormat.format(date)
        } ?: simpleDateFormat.format(Date(0L))
        val endDateFormatted = endDate?.let {
            simpleDateFormat.format(it)
        } ?: simpleDateFormat.format(Date())
        val thirdPartyDeviceId: String = camera.thirdPartyDeviceID
        val sdmUrl: String = getSDMUrl(
            nestProperties,
            thirdPartyDeviceId,
            true
        )
        val params = ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams(
            startDateFormatted,
            endDateFormatted,
            maxResults,
            "DASH"
        )
        val request =
            ClipEventHistoryTraits.ClipEventHistoryRequest(params = params)
        val accessToken = nestProperties.accessToken
        val signInToken: String = GoogleSignInManager.getGoogleSignInTokenAsync(nestProperties.clientId)
        val httpRequestParameter = HTTPRequestParameters.Builder(sdmUrl)
            .body(MoshiWrapper.moshi.adapter(ClipEventHistoryTraits.ClipEventHistoryRequest::class.java).toJson(request))
            .bodyMediaType("application/json".toMediaTypeOrNull())
            .addAuthHeader(accessToken)
            .let {
                if (signInToken.isNotEmpty()) {
                    it.addHeader("x-sdm-id-token", signInToken)
                } else {
                    it
                }
            }
            .build()
        SDMRequestManager(this)
            .sendRequest(
                ClipEventHistoryTraits.ClipEventHistoryResponse::class.java,
                httpRequestParameter.toPostRequest(),
                camera
            )
    }

    /**
     * Unlike the other methods, this returns its result directly and does not use the listener.
     * Missing properties or any null or empty id gives an AUTHENTICATION_ERROR result without
     * sending anything.
     */
    override fun doGetFaceInfo(
        faceId: String?,
        personId: String?,
        deviceId: String?
    ): NetworkResult<GetFaceInfoTrait.GetFaceInfoResponse> {
        val nestProperties = NestPropertiesManager.getNestPropertiesAsync()
        if (nestProperties == null || faceId.isNullOrEmpty() || personId.isNullOrEmpty() || deviceId.isNullOrEmpty()) {
            return NetworkResult.Error(
                error = null,
                errorTypeEnum = NetworkErrorTypeEnum.AUTHENTICATION_ERROR
            )
        }
        val sdmUrl: String = getSDMUrl(
            nestProperties,
            deviceId,
            true
        )
        val params = GetFaceInfoTrait.GetFaceInfoRequest.Params(
            faceId,
            personId
        )
        val request =
            GetFaceInfoTrait.GetFaceInfoRequest(params = params)
        val accessToken = nestProperties.accessToken
        val signInToken: String = GoogleSignInManager.getGoogleSignInTokenAsync(nestProperties.clientId)
        val httpRequestParameter = HTTPRequestParameters.Builder(sdmUrl)
            .body(MoshiWrapper.moshi.adapter(GetFaceInfoTrait.GetFaceInfoRequest::class.java).toJson(request))
            .bodyMediaType("application/json".toMediaTypeOrNull())
            .addAuthHeader(accessToken)
            .let {
                if (signInToken.isNotEmpty()) {
                    it.addHeader("x-sdm-id-token", signInToken)
                } else {
                    it
                }
            }
            .build()
        // This sendRequest overload takes no camera and returns the NetworkResult itself instead
        // of calling back onSuccess or onFailure.
        return SDMRequestManager(this)
            .sendRequest(
                type = GetFaceInfoTrait.GetFaceInfoResponse::class.java,
                request = httpRequestParameter.toPostRequest()
            )
    }

    /**
     * Shared URL builder for device-scoped calls. isCommand picks the command endpoint for POSTs
     * or the device resource for the traits GET.
     */
    private fun getSDMUrl(
        response: GetNestPropertiesResponse,
        deviceId: String,
        isCommand: Boolean
    ): String {
        return SDMUrlBuilder.Builder()
            .baseUrl(response.baseUrl)
            .projectId(response.projectId)
            .deviceId(deviceId)
            .isCommand(isCommand)
            .build().url
    }

    /**
     * GET parameters carry only the auth header: no body, no media type and no id token header.
     */
    private fun getGETParameters(url: String, accessToken: String): HTTPRequestParameters {
        return HTTPRequestParameters.Builder(url)
            .addAuthHeader(accessToken)
            .build()
    }

    /**
     * A null result is dropped. In each branch, a result whose expected listener sub-interface is
     * not implemented matches no branch and is dropped without logging.
     */
    override fun <T> onSuccess(result: T, camera: CameraMemberModel) {
        if (result == null) {
            return
        }
        if (result is CameraLiveStreamTrait.GenerateWebRTCStreamResponse && listener is NestStreamApiClientListener) {
            (listener as? NestStreamApiClientListener)?.onGenerateWebRTCStreamResponse(
                camera,
                result.results.answerSdp,
                result.results.mediaSessionId,
                result.results.expiresAt
            )
        } else if (result is CameraLiveStreamTrait.ExtendWebRTCStreamResponse && listener is NestStreamApiClientListener) {
            (listener as? NestStreamApiClientListener)?.onExtendWebRTCStreamResponse(
                camera,
                result.results.mediaSessionId,
                result.results.expiresAt
            )
        } else if (result is ClipEventHistoryTraits.ClipEventHistoryResponse && listener is NestSavedClipsClientListener) {
            (listener as? NestSavedClipsClientListener)?.onSavedClipsHistoryReceived(
                camera,
                result.results
            )
        } else if (result is MembershipTrait.CheckMembershipResponse) {
            // The internal handling runs first and may open the access-request screen for a
            // non-member. Only after that does a settings listener get the isMember value.
            onCheckMembershipReceived(result.results.isMember, result.results.isInvited)
            if (listener is NestSettingsClientListener) {
                (listener as? NestSettingsClientListener)?.onCheckMembershipReceived(
                    isMember = result.results.isMember
                )
            }
        } else if (result is StructureTrait.GetStructureResponse) {
            // Takes the first structure's id, which is the part of its name after "structures/",
            // e.g. "enterprises/p1/structures/s9" gives "s9". With no structure in the response the
            // listener gets an error, and the name is expected to contain that marker.
            structureRequestPending = false
            val structureId = result.structures.firstOrNull()?.name?.split("structures/")?.get(1) ?: run {
                listener.onNestErrorReceived(camera)
                return
            }
            // A settings listener gets the id and decides what to do next. For any other listener,
            // the membership check is posted right away as the next step after a 403.
            if (listener is NestSettingsClientListener) {
                (listener as? NestSettingsClientListener)?.onStructureIdReceived(structureId)
            } else { // Otherwise, proceed now to check membership.
                this.onGetStructureReceived(structureId, camera)
            }
        } else if (result is DeviceTrait.DeviceResponse && listener is NestStreamApiClientListener) {
            // Either trait is enough to report a status, and the helper fills in the missing one.
            // With neither trait present, the camera is reported offline and disabled.
            if (result.traits.connectivity != null || result.traits.cameraEnabled != null) {
                handleConnectivityStatusResponse(
                    result.traits.connectivity,
                    result.traits.cameraEnabled,
                    listener,
                    camera
                )
            } else {
                BaseLogger.d("There is no connectivity or camera enabled trait")
                (listener as? NestStreamApiClientListener)?.onNestConnectivityStatusResponse(
                    camera,
                    DeviceTrait.ConnectivityStatusEnum.OFFLINE,
                    false
                )
            }
        }
    }

    /**
     * A missing connectivity trait counts as ONLINE, and a missing camera-enabled trait counts as
     * enabled. For example, connectivity null with enabled false reports ONLINE and false.
     */
    private fun handleConnectivityStatusResponse(
        connectivity: DeviceTrait.DeviceResponse.Traits.ConnectivityTrait?,
        cameraEnabled: DeviceTrait.DeviceResponse.Traits.CameraEnabledTrait?,
        listener: NestStreamApiClientListener,
        camera: CameraMemberModel
    ) {
        val status = connectivity?.let {
            DeviceTrait.ConnectivityStatusEnum.Converter.fromString(it.status)
        } ?: DeviceTrait.ConnectivityStatusEnum.ONLINE // We assume the device is online by default
        listener.onNestConnectivityStatusResponse(camera, status, cameraEnabled?.enabled ?: true)
    }

    /**
     * The listener always gets the error and its code first, before any follow-up request starts.
     * The pending flag is read, then cleared, so each failure ends a structure lookup in progress.
     */
    override fun onFailure(sdmError: SDMError, camera: CameraMemberModel) {
        BaseLogger.d("received error with status: ${sdmError.status} \n message: ${sdmError.message} \n code: ${sdmError.code}")
        listener.onNestErrorReceived(camera, sdmError.code)
        val wasStructureRequest = structureRequestPending
        structureRequestPending = false

        // We need to check membership status when we receive a 403 error
        if (sdmError.code == 403 && !wasStructureRequest) {
            // A 403 on any request other than the structure lookup starts the lookup, then the
            // membership check, which can lead to the access-request screen.
            doGetStructureRequest(camera)
        }
    }

    /**
     * Clearing the flag here means a later 403 can start the structure and membership steps again
     * after a lost connection.
     */
    override fun onNoConnection(camera: CameraMemberModel) {
        BaseLogger.pd("onNoConnection for camera: $camera")
        structureRequestPending = false
        listener.onNestNoConnection(camera)
    }

    /**
     * Moves straight from the structure id to the membership POST for the same camera.
     */
    private fun onGetStructureReceived(structureId: String, model: CameraMemberModel) {
        doPostMembershipRequest(model, structureId)
    }

    /**
     * Only a non-member result does anything. For a member, the method simply returns.
     */
    private fun onCheckMembershipReceived(isMember: Boolean, isInvited: Boolean) {
        BaseLogger.d("onCheckMembershipReceived isMember: $isMember isInvited: $isInvited")
        if (!isMember) {
            // The intent targets the access-request holder activity. It passes the invited and
            // member flags together with the ids it needs.
            val intent =
                Intent(alarmApplication.context, GoogleRequestAccessHolderActivity::class.java)
            intent.putExtra("BUNDLE_KEY_IS_INVITED", isInvited)
            intent.putExtra("BUNDLE_KEY_IS_MEMBER", isMember)

            // The enterprise id is the project id from the application's cached properties
            // response. It falls back to an empty string when nothing is cached.
            val getNestPropertiesResponse = alarmApplication.getCachedResponse(
                GetNestPropertiesResponse::class.java
            )
            val enterpriseId = getNestPropertiesResponse?.projectId ?: ""
            intent.putExtra("BUNDLE_KEY_ENTERPRISE_ID", enterpriseId)
            intent.putExtra("BUNDLE_KEY_STRUCTURE_ID", cachedStructureId)
            intent.putExtra(
                "BUNDLE_KEY_EMAIL",
                GoogleSignInManager.getLastSignedInAccountEmail()
            )
            // Android requires a new task flag when an activity is started from a non-activity
            // context such as the application context used here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            alarmApplication.context.startActivity(intent)
            // The stored sign-in token is cleared after the access screen is launched.
            GoogleSignInManager.clearGoogleSignInToken()
        } else {
            return
        }
    }

    companion object
}
