/*
 * Builds an AddLightPresetItems request whose post data holds one preset item's XML wrapped in
 * lpis and lpil elements, then parses the JSON reply into AddLightPresetItemsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.request

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.AddLightPresetItemsResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response

/**
 * Add Light Preset Items request.
 */
class AddLightPresetItemsRequest constructor(requestId: Int, lightPresetItem: LightPresetItem) :
    BaseTokenRequest<AddLightPresetItemsResponse>(requestId) {
    init {
        // The wrapper list always holds exactly one item here, and the inner element comes from
        // LightPresetItem.commandXml.
        setPostData("LightPresetItems", "<lpis><lpil>${lightPresetItem.commandXml}</lpil></lpis>")
    }

    override fun getAction(): String = "AddLightPresetItems"

    override fun useJson(): Boolean {
        return true
    }

    override fun doExtractResponse(response: Response): AddLightPresetItemsResponse? {
        val inputStream = response.body?.byteStream()

        val result = JSONParser.parse(inputStream, AddLightPresetItemsResponse::class.java, getBuildConfigHelper().isDebug)

        // Closed only after parsing, because the parser reads from the body stream that closing
        // would end.
        response.close()

        return result
    }
}
