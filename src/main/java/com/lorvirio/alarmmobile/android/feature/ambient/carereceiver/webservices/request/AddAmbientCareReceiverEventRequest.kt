/*
 * Builds the token request for the "AddAmbientCareReceiverEvent" action, copying every field of
 * AddAmbientCareReceiverEventRequestParams into POST data while the object is constructed. The
 * reply is read as XML by AmbientCareReceiverEventResponseParser. Location, steps, battery and
 * feeling readings each travel with their own date field, next to the overall EventsDate.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.parser.AmbientCareReceiverEventResponseParser
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.AddAmbientCareReceiverEventRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverEventResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

class AddAmbientCareReceiverEventRequest(
    params: AddAmbientCareReceiverEventRequestParams
) : BaseTokenRequest<AmbientCareReceiverEventResponse>(params.customerId) {

    init {
        // Non-string values are sent as their Kotlin toString text, while the date fields are
        // passed as they are.
        setPostData("CareReceiverId", params.careReceiverId.toString())

        setPostData("EventsDate", params.eventsDate)

        setPostData("Latitude", params.latitude.toString())
        setPostData("Longitude", params.longitude.toString())
        setPostData("LocationAccuracy", params.locationAccuracy.toString())
        setPostData("LocationDate", params.locationDate)

        setPostData("Steps", params.steps.toString())
        setPostData("StepsDate", params.stepsDate)

        // Battery readings use the plain keys "Status" and "Level", not names with a Battery
        // prefix; only their date is sent as BatteryDate.
        setPostData("Status", params.batteryState.toString())
        setPostData("Level", params.batteryLevel.toString())
        setPostData("BatteryDate", params.batteryDate)

        setPostData("FeelingStatus", params.feelingStatus.toString())
        setPostData("FeelingDate", params.feelingDate)

        setPostData("Trigger", params.trigger.toString())
        setPostData("NoRecentSteps", params.noRecentSteps.toString())
    }

    override fun getAction(): String {
        return "AddAmbientCareReceiverEvent"
    }

    override fun doParseXml(parser: XmlPullParser): AmbientCareReceiverEventResponse {
        return AmbientCareReceiverEventResponseParser().parse(parser)
    }

}
