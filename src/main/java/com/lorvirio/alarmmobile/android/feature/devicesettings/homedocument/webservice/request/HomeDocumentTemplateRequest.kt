/*
 * Fetches the document template from the DocumentStorage micro API with a GET and turns it into
 * GetAvailableDocumentSettingsResponse, the settings model from the documentstorage package.
 * doExtractResponse parses the body into HomeDocumentTemplateResponse and closes the response. It
 * then passes any non-null result through the extension mapper, which hands each setting
 * collection to the matching setter on the target.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.GetAvailableDocumentSettingsResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentTemplateResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import okhttp3.Response

class HomeDocumentTemplateRequest : MicroApiRequest<GetAvailableDocumentSettingsResponse>() {
    override val microApiType: MicroApiEnum get() {
        return MicroApiEnum.DocumentStorage
    }

    override val requestMethod: RequestMethodEnum get() {
        return RequestMethodEnum.GET
    }

    override val requestPath: String get() {
        return "api/v1/Documents/Template"
    }

    override fun doExtractResponse(response: Response): GetAvailableDocumentSettingsResponse? {
        val stream = response.body?.byteStream()
        val templateResponse: HomeDocumentTemplateResponse? = JSONParser.parse(stream)
        response.close()
        // A null parse result skips mapping and returns null, so callers never receive an empty
        // settings object for an unreadable body.
        templateResponse?.let {
            return templateResponse.toGetAvailableDocumentSettingsResponse()
        }
        return null
    }


    /**
     * This is a member extension, so it can only be called with this request in scope. Each
     * collection is wrapped in a new ArrayList, so the target does not share list objects with the
     * parsed template.
     */
    fun HomeDocumentTemplateResponse.toGetAvailableDocumentSettingsResponse(): GetAvailableDocumentSettingsResponse {
        return GetAvailableDocumentSettingsResponse().apply {
            // Inside apply, plain this is the new GetAvailableDocumentSettingsResponse, so the
            // labeled this@toGetAvailableDocumentSettingsResponse is needed to reach the parsed
            // template's fields.
            setSettingGroups(ArrayList(this@toGetAvailableDocumentSettingsResponse.settingGroupsMap))
            setDropdownSettings(ArrayList(this@toGetAvailableDocumentSettingsResponse.dropdownSettingsMap))
            setSliderSettings(ArrayList(this@toGetAvailableDocumentSettingsResponse.sliderSettingsMap))
            setWebViewSettings(ArrayList(this@toGetAvailableDocumentSettingsResponse.webViewSettingsMap))
            setInformativeTextSettings(ArrayList(this@toGetAvailableDocumentSettingsResponse.informativeTextSettingsMap))
            setTextSettings(ArrayList(this@toGetAvailableDocumentSettingsResponse.textBoxSettingsMap))
            setTextSettings(ArrayList(this@toGetAvailableDocumentSettingsResponse.textInputSettingsMap))
            setToggleSettings(ArrayList(this@toGetAvailableDocumentSettingsResponse.toggleSettingsMap))
            setPhotoSettings(ArrayList(this@toGetAvailableDocumentSettingsResponse.photoSettingsMap))
            setDatePickerSettings(ArrayList(this@toGetAvailableDocumentSettingsResponse.datePickerSettingsMap))
            setBottomButtonGroups(ArrayList(this@toGetAvailableDocumentSettingsResponse.bottomButtonGroupsMap))
            setBottomButtonSettings(ArrayList(this@toGetAvailableDocumentSettingsResponse.bottomButtonSettingsMap))
        }
    }


}
