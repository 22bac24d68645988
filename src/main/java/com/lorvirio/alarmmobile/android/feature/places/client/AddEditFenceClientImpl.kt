/*
 * Turns fence-screen calls into web requests. Each do method wraps its arguments in a request
 * object and queues it through the AlarmClientImpl base without returning anything. Results reach
 * the caller through the base client's listener. isUpdateRelevant answers true only for the four
 * request classes this client sends.
 */
package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.AddEditFenceRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.DeleteFenceRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoFenceRadiusSizeSettingsRequest
import com.lorvirio.alarmmobile.android.feature.places.webservice.GetGeoCodeRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AddEditFenceClientImpl(
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    alarmClientListener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(alarmApplication, requestProcessor, alarmClientListener), AddEditFenceClient {

    /**
     * Holds the canonical names of the request types this client queues; it is filled once in init
     * and never changed afterward.
     */
    private val relevantRequestClasses: ArrayList<String>

    init {
        relevantRequestClasses = ArrayList()
        with(relevantRequestClasses){
            add(GetGeoFenceRadiusSizeSettingsRequest::class.java.canonicalName)
            add(GetGeoCodeRequest::class.java.canonicalName)
            add(AddEditFenceRequest::class.java.canonicalName)
            add(DeleteFenceRequest::class.java.canonicalName)
        }
    }

    /**
     * Uses exact string equality on canonical names, so a null name, an unlisted name or a
     * subclass of these requests returns false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return relevantRequestClasses.contains(className)
    }


    override fun doGetGeoFenceRadiusSizeSettingsRequest(customerId: Int) {
        val request = GetGeoFenceRadiusSizeSettingsRequest(customerId)
        // Queued without waiting; the settings arrive later through the client listener, not as a
        // return value.
        queueBaseModelRequest(request)
    }

    override fun doGetGeoCodeRequest(customerId: Int, address: String) {
        val request = GetGeoCodeRequest(customerId, address)
        queueBaseModelRequest(request)
    }

    override fun doAddEditFenceRequest(addEditFenceParams: AddEditFenceParams) {
        // Unpacks the params in constructor order, with fenceId, coordinates and radius passed
        // unchanged.
        val request = AddEditFenceRequest(
            addEditFenceParams.customerId,
            addEditFenceParams.fenceId,
            addEditFenceParams.fenceName,
            addEditFenceParams.centerLatitude,
            addEditFenceParams.centerLongitude,
            addEditFenceParams.insideRadius
        )
        queueBaseModelRequest(request)
    }

    override fun doDeleteFenceRequest(customerId: Int, fenceId: Long) {
        val request = DeleteFenceRequest(customerId, fenceId)
        queueBaseModelRequest(request)
    }
}
