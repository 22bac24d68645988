/*
 * Declares a response with only inherited BaseResponse properties, with a generated Moshi adapter
 * requested.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetIQRouterWifiNetworkTriggerWPSResponse : BaseResponse()
