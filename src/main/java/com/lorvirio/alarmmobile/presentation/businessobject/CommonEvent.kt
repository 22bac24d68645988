/*
 * Sealed event hierarchy whose NoConnection case carries a request of any BaseRequest subtype.
 */
package com.lorvirio.alarmmobile.presentation.businessobject

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

sealed class CommonEvent {
    data class NoConnection<T : BaseRequest<*>>(val request: T) : CommonEvent()
}
