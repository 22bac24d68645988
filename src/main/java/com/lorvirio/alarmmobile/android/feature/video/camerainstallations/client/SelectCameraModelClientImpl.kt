/*
 * Sends the model-selection requests. Each one is built with the currently selected customer id
 * and queued through the base client, whose listener gets the results. isUpdateRelevant names the
 * same three request classes that the send methods build, so responses to those requests count as
 * relevant to this client and no others do.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAuthorizedCameraModelsRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAuthorizedDeviceModelsRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetONVIFInstallationInfoRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

internal class SelectCameraModelClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), SelectCameraModelClient {

    /**
     * The arguments go to the request unchanged; when callers rely on the interface defaults, an
     * empty type list and an empty model name are sent.
     */
    override fun sendGetAuthorizedCameraModelsRequest(videoTypes: List<Int>, modelName: String) {
        queueBaseModelRequest(
            GetAuthorizedCameraModelsRequest(mAppNetworkInterface.selectedCustomerId, videoTypes, modelName)
        )
    }

    override fun sendGetONVIFInstallationInfoRequest() {
        queueBaseModelRequest(
            GetONVIFInstallationInfoRequest(mAppNetworkInterface.selectedCustomerId)
        )
    }

    override fun sendGetAuthorizedDeviceModelsRequest() {
        queueBaseModelRequest(
            GetAuthorizedDeviceModelsRequest(mAppNetworkInterface.selectedCustomerId)
        )
    }

    /**
     * Compares canonical names; a null name or any other request class returns false.
     */
    override fun isUpdateRelevant(requestClass: String?): Boolean {
        return requestClass == GetONVIFInstallationInfoRequest::class.java.canonicalName ||
                requestClass == GetAuthorizedCameraModelsRequest::class.java.canonicalName ||
                requestClass == GetAuthorizedDeviceModelsRequest::class.java.canonicalName
    }
}
