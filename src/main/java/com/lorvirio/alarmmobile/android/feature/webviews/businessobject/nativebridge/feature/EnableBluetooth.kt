/*
 * Asks the client feature to enable Bluetooth, handing it the completion, then returns a data
 * response built from that same completion object.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

class EnableBluetooth : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.ENABLE_BLUETOOTH) {
    override fun performAction(javaScriptInterface: EmberClientFeature, json: JSONObject?,
                               completion: WebViewPromiseCompletion?
    ): NativeBridgeFeatureResponse? {
        javaScriptInterface.enableBluetooth(completion)
        // This runs after the enable call has been issued. The completion itself, possibly null,
        // is the data given to createDataResponse, and json is never read.
        return NativeBridgeFeatureResponse.createDataResponse(completion)
    }
}
