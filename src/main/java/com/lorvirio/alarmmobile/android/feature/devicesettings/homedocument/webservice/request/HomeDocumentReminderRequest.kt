/*
 * Builds the POST call that postpones a document reminder on the DocumentStorage micro API,
 * sending the document id and a preset id as request parameters. The base MicroApiRequest reads
 * the overridden type, method, path and params to send the call, then hands the raw reply to
 * doExtractResponse, which parses it and maps it to the shared UpdateDocumentReminderResponse
 * type.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.UpdateDocumentReminderResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentReminderResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import okhttp3.Response

class HomeDocumentReminderRequest(
    private val backendReferenceId: Long,
    private val postponeReminderPresetId: Int
) : MicroApiRequest<UpdateDocumentReminderResponse>() {

    override val microApiType: MicroApiEnum get() {
        return MicroApiEnum.DocumentStorage
    }

    override val requestMethod: RequestMethodEnum get() {
        return RequestMethodEnum.POST
    }

    override val requestPath: String get() {
        return "api/v1/DocumentReminder/Postpone"
    }

    override val requestParams: HashMap<String, String> get() {

        val params = hashMapOf<String, String>()
        // The constructor's backendReferenceId goes out under the key documentId, and both values
        // are sent as decimal strings, so 42L becomes "42".
        params["documentId"] = backendReferenceId.toString()
        params["postponeReminderPresetId"] = postponeReminderPresetId.toString()
        return params
    }

    override fun doExtractResponse(response: Response): UpdateDocumentReminderResponse? {
        val stream = response.body?.byteStream()
        val reminderResponse: HomeDocumentReminderResponse? = JSONParser.parse(stream)
        // The response is closed only after parse has read the body stream, and a null parse
        // result returns null rather than an empty response.
        response.close()
        reminderResponse?.let {
            return reminderResponse.toUpdateDocumentReminderResponse()
        }
        return null
    }

    /**
     * The mapped result takes no field from the parsed reply and only sets isResponseCached to
     * false, so callers learn only that parsing produced an object.
     */
    private fun HomeDocumentReminderResponse.toUpdateDocumentReminderResponse(): UpdateDocumentReminderResponse {
        return UpdateDocumentReminderResponse().apply {
            this.isResponseCached = false
        }
    }

}
