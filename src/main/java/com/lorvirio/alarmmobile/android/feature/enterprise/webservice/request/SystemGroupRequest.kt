/*
 * Base for SystemGroup requests: each subclass posts its group id as SystemGroupId and passes a
 * fixed -1 to BaseTokenRequest.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

abstract class SystemGroupRequest<T : BaseResponse>(systemGroupId: Int) : BaseTokenRequest<T>(-1) {

    init {
        setPostData("SystemGroupId", systemGroupId.toString())
    }
}
