/*
 * Forwards the native bridge close request to the client feature's doCloseWebView, passing the
 * JSON arguments exactly as received, null included.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

class CloseWebViewV2 : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.CLOSE_WEB_VIEW_V2) {
    override fun performAction(
        javaScriptInterface: EmberClientFeature, json: JSONObject?,
        completion: WebViewPromiseCompletion?
    ): NativeBridgeFeatureResponse? {
        javaScriptInterface.doCloseWebView(json)
        // No immediate response object is returned, and the completion is never used.
        return null
    }
}
