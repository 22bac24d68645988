/*
 * Stops BLE advertising through the client feature and passes the completion along. The JSON
 * arguments are not read.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

class StopBleAdvertising : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.STOP_BLE_ADVERTISING) {
    override fun performAction(javaScriptInterface: EmberClientFeature, json: JSONObject?,
                               completion: WebViewPromiseCompletion?
    ): NativeBridgeFeatureResponse? {
        javaScriptInterface.stopBleAdvertising(completion)
        // No response is built here, so the completion passed to stopBleAdvertising is the only
        // handle this feature forwards for reporting back.
        return null
    }
}
