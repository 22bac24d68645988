/*
 * Asks the client feature to enable push notifications with the given completion, then returns a
 * data response built from that completion object.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

class EnablePushNotifications : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.ENABLE_PUSH_NOTIFICATIONS) {
    override fun performAction(javaScriptInterface: EmberClientFeature?, json: JSONObject?,
                               completion: WebViewPromiseCompletion?
    ): NativeBridgeFeatureResponse {
        // The client feature may be null, in which case the call is skipped. A response is still
        // returned, since the return type is non-null.
        javaScriptInterface?.enablePushNotifications(completion)
        return NativeBridgeFeatureResponse.createDataResponse(completion)
    }
}
