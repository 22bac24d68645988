/*
 * Gives the ignore-leak reply its own type, adding nothing to BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class IgnoreWaterLeakEventResponse : BaseResponse()
