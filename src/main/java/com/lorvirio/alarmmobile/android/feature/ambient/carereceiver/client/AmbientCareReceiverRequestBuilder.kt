/*
 * Builds request objects for care receiver and geo services calls. Each factory passes its
 * arguments straight to one request constructor, with no validation or transformation. It extends
 * FamilyCircleRequestBuilder and inherits its members. AmbientCareReceiverClientImpl and
 * AmbientSettingsClientImpl each create an instance by default and queue the requests it returns.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.AddAmbientCareReceiverEventRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverDeviceFenceLinksRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverPermissionsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.UpdateAmbientDevicePropertiesRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.AddAmbientCareReceiverEventRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.SetAmbientCareReceiverPermissionsRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientDevicePropertyItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.client.FamilyCircleRequestBuilder
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.RegisterGeoDeviceRequest
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.webservice.SetFamilyCircleOnboardingStatusRequest

class AmbientCareReceiverRequestBuilder : FamilyCircleRequestBuilder() {

    /**
     * Returns a SetAmbientCareReceiverPermissionsRequest wrapping params as given.
     */
    fun buildSetAmbientCareReceiverPermissionsRequest(params: SetAmbientCareReceiverPermissionsRequestParams) =
        SetAmbientCareReceiverPermissionsRequest(params)

    fun buildAddAmbientCareReceiverEventRequest(params: AddAmbientCareReceiverEventRequestParams) =
        AddAmbientCareReceiverEventRequest(params)

    /**
     * careReceiverId and deviceId are both Int, so the constructor's positional order is not
     * checked by the compiler.
     */
    fun buildSetAmbientCareReceiverDeviceFenceLinksRequest(careReceiverId: Int, deviceId: Int) =
        SetAmbientCareReceiverDeviceFenceLinksRequest(careReceiverId, deviceId)

    /**
     * Passes careReceiverId first and deviceName second, matching the RegisterGeoDeviceRequest
     * constructor order.
     */
    fun buildRegisterGeoDeviceRequest(careReceiverId: Int, deviceName: String) =
        RegisterGeoDeviceRequest(careReceiverId, deviceName)

    /**
     * All three ids are Ints passed by position, so swapping circleId and statusId would compile
     * but send the wrong values.
     */
    fun buildSetFamilyCircleOnboardingStatusRequest(
        careReceiverId: Int,
        circleId: Int,
        statusId: Int): SetFamilyCircleOnboardingStatusRequest {
        return SetFamilyCircleOnboardingStatusRequest(careReceiverId, circleId, statusId)
    }

    /**
     * The list is passed as given, so an empty list still produces a request.
     */
    fun buildUpdateAmbientDevicePropertiesRequest(
        careReceiverId: Int,
        deviceProperties: List<AmbientDevicePropertyItem>
    ) = UpdateAmbientDevicePropertiesRequest(careReceiverId, deviceProperties)

    /**
     * The request is built from careReceiverId alone.
     */
    fun buildGetGeoLocationSettingsRequest(careReceiverId: Int) =
        GetGeoLocationSettingsRequest(careReceiverId)
}
