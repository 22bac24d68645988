/*
 * Open common type for SystemGroup responses, adding nothing to BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

open class SystemGroupResponse : BaseResponse()
