/*
 * Native bridge action for TERMINATE_APP_SESSION: performAction passes the optional "message"
 * value from the JSON parameters to the interface's terminateAppSession and returns no response
 * object.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

class TerminateAppSession : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.TERMINATE_APP_SESSION) {

    companion object {}

    override fun performAction(
        javaScriptInterface: EmberClientFeature,
        jsonParams: JSONObject?,
        completion: WebViewPromiseCompletion?
    ): NativeBridgeFeatureResponse? {

        // When jsonParams itself is null, the safe call passes null instead of a message.
        javaScriptInterface.terminateAppSession(jsonParams?.optString("message"))
        // No response is built, and the completion argument goes unused here.
        return null
    }
}
