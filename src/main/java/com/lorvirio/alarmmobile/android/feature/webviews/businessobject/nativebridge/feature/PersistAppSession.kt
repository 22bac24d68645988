/*
 * Tells the client feature to persist the app session. The JSON and the completion are both
 * ignored, and no immediate response is returned.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

class PersistAppSession : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.PERSIST_SESSION) {
    override fun performAction(javaScriptInterface: EmberClientFeature, json: JSONObject?,
                               completion: WebViewPromiseCompletion?
    ): NativeBridgeFeatureResponse? {
        javaScriptInterface.persistAppSession()
        // With no response here and no completion handed on, the caller gets nothing back from
        // this feature.
        return null
    }
}
