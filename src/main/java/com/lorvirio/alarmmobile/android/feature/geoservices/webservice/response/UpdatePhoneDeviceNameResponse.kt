/*
 * Response type for updating a phone device name, adding nothing to BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class UpdatePhoneDeviceNameResponse : BaseResponse()
