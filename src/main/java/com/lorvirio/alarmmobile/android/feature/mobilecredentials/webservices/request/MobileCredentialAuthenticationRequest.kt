package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.request

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.MobileCredentialAuthenticationResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest
import okhttp3.Response

/*
    This class executes the Mobile Credential Authentication web service
 */
class MobileCredentialAuthenticationRequest(
    requestToken: String,
    globalMobileCredentialId: Long?,
    deviceId: String?,
    mobileDeviceType: Int,
    haiku: String
) : BaseActionRequest<MobileCredentialAuthenticationResponse>() {

    override fun getAction(): String = "MobileCredentialAuthentication"

    override fun getBuildConfigHelper(): BuildConfigHelper = AlarmBuildConfig()

    override fun useJson(): Boolean = true

    override fun shouldCheckOffSite(response: MobileCredentialAuthenticationResponse): Boolean = false

    /**
     * Reads the body as JSON and maps it with Moshi, then closes the response. The result is
     * null when there is no body or the body holds a JSON null.
     */
    override fun doExtractResponse(response: Response): MobileCredentialAuthenticationResponse? {
        val inputStream = response.body?.byteStream()
        val completed = JSONParser.parse(inputStream, MobileCredentialAuthenticationResponse::class.java, getBuildConfigHelper().isDebug)

        response.close()


        return completed
    }

    init {
        setPostData("RequestToken", requestToken)
        // A missing credential id is sent as "-1" rather than omitted, so the field is always
        // present.
        setPostData("GlobalMobileCredentialId", globalMobileCredentialId?.toString() ?: "-1")
        // A missing device id is sent as an empty string, so this key is always posted.
        setPostData("WaveLynxDeviceId", deviceId ?: "")
        setPostData("MobileDeviceType", mobileDeviceType.toString())
        setPostData("Haiku", haiku)
    }
}
