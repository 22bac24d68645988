/*
 * Lists the callbacks a request listener uses to report outcomes to the app: completion, socket
 * setup by result code, outdated app version, outages, expired sessions, missing permissions,
 * unexpected and server errors, and session clearing.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.delegate

import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

interface RequestListenerDelegate {
    fun doRequestFinished()
    fun initSocketIfNecessary(resultCode: Int)
    fun notifyVersionTooOld(downloadUrl: String)
    fun notifyOutageReported(message: String?)
    fun notifySessionExpired()
    fun notifyInsufficientPermissions()
    fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, e: HttpException?)
    fun <T : BaseRequest<*>> notifyServerError(request: T)
    fun clearSession(isChangePasswordResultPending: Boolean)
}
