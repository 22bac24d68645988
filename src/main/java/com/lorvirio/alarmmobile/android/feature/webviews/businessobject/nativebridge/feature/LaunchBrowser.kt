/*
 * Passes the bridge JSON's url string to the client feature's launchBrowser and returns no
 * immediate response. The completion is ignored.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

class LaunchBrowser : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.LAUNCH_BROWSER) {
    override fun performAction(
        javaScriptInterface: EmberClientFeature,
        json: JSONObject?,
        completion: WebViewPromiseCompletion?
    ): NativeBridgeFeatureResponse? {
        // Null json passes a null url. A json without a url key makes org.json's getString throw
        // JSONException before launchBrowser is called.
        javaScriptInterface.launchBrowser(json?.getString("url"))
        return null
    }
    companion object
}
