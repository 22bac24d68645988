/*
 * Builds a PATCH to the intercom micro API's contact path that sets the contact's active flag. The
 * body is a JSON object with a single boolean under isActive, and it is rebuilt each time
 * requestBody is read. The path is the same one UpdateIntercomContactNameRequest uses, so only the
 * body tells the two updates apart. doExtractResponse never reads the HTTP reply and returns a new
 * empty response object, so no data from the server reaches the caller.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.request

import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.response.UpdateIntercomContactEnrollmentStatusResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response
import org.json.JSONObject

class UpdateIntercomContactEnrollmentStatusRequest(private val isActive: Boolean) : MicroApiRequest<UpdateIntercomContactEnrollmentStatusResponse>() {
    override val microApiType: MicroApiEnum = MicroApiEnum.IntercomMicroApi
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.PATCH
    override val requestPath: String = REQUEST_PATH
    override val requestBody: JSONObject get() {
        val jsonObject = JSONObject()
        jsonObject.put(IS_ACTIVE_KEY, isActive)
        return jsonObject
    }

    override fun doExtractResponse(response: Response): UpdateIntercomContactEnrollmentStatusResponse {
        return UpdateIntercomContactEnrollmentStatusResponse()
    }

    companion object {
        private const val IS_ACTIVE_KEY = "isActive"
        private const val REQUEST_PATH = "api/v1/Contact"
    }

}
