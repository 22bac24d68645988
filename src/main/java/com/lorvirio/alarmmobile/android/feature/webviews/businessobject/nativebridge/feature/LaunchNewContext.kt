/*
 * Reads an emberId integer and a url string from the bridge JSON, passes both to the client
 * feature's launchNewContext, and returns no immediate response.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

class LaunchNewContext : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.LAUNCH_NEW_CONTEXT) {
    override fun performAction(javaScriptInterface: EmberClientFeature?, json: JSONObject?,
                               completion: WebViewPromiseCompletion?
    ): NativeBridgeFeatureResponse? {
        // Null json leaves both values null. A missing key makes org.json's getInt or getString
        // throw JSONException, so launchNewContext is never reached.
        val emberId = json?.getInt("emberId")
        val url = json?.getString("url")
        // Skipped when the client feature is null, in which case nothing is launched.
        javaScriptInterface?.launchNewContext(emberId, url)
        return null
    }
    companion object

}
