/*
 * Gives empty bodies for a set of AlarmDelegate callbacks, so subclasses override only the ones
 * they need. The class stays abstract, so any remaining AlarmDelegate members are left to
 * subclasses.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.delegate

import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData

abstract class SimpleAlarmDelegate : AlarmDelegate {
    override fun notifyAccountSetupRequired(response: SeamlessLoginData) {
    }

    override fun doRequestFinished() {
    }

    /**
     * downloadUrl is nullable here.
     */
    override fun notifyVersionTooOld(downloadUrl: String?) {
    }

    override fun <T : BaseRequest<*>> notifyServerError(request: T) {
    }

    override fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, e: HttpException?) {
    }
}
