/*
 * Builds a PATCH to the intercom micro API's contact path that changes the contact's name. The
 * body holds firstName and lastName. For example, ("Ann", "Lee") sends both strings, while (null,
 * "Acme") sends firstName as JSON null and the company name as lastName. The reply is not read,
 * and a new empty response object is returned.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.request

import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.response.UpdateIntercomContactNameResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response
import org.json.JSONObject

class UpdateIntercomContactNameRequest(private val firstName: String?, private val lastNameOrCompanyName: String) : MicroApiRequest<UpdateIntercomContactNameResponse>() {
    override val microApiType: MicroApiEnum = MicroApiEnum.IntercomMicroApi
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.PATCH
    override val requestPath: String = REQUEST_PATH
    override val requestBody: JSONObject get() {
        val jsonObject = JSONObject()
        // JSONObject.NULL is needed here because org.json's put with a null value removes the key
        // instead of sending an explicit null.
        jsonObject.put(FIRST_NAME_KEY, firstName ?: JSONObject.NULL)
        jsonObject.put(LAST_NAME_KEY, lastNameOrCompanyName)
        return jsonObject
    }

    override fun doExtractResponse(response: Response): UpdateIntercomContactNameResponse {
        return UpdateIntercomContactNameResponse()
    }

    companion object {
        private const val FIRST_NAME_KEY = "firstName"
        private const val LAST_NAME_KEY = "lastName"
        private const val REQUEST_PATH = "api/v1/Contact"
    }

}
