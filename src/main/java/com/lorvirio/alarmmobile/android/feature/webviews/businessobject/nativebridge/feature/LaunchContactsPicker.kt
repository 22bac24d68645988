/*
 * Asks the client feature to open the contacts picker, handing it the completion. The JSON
 * arguments are ignored.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

class LaunchContactsPicker : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.LAUNCH_CONTACTS_PICKER_SCREEN) {
    override fun performAction(
        javaScriptInterface: EmberClientFeature,
        json: JSONObject?,
        completion: WebViewPromiseCompletion?
    ): NativeBridgeFeatureResponse? {
        // Null is returned at once, so any picker result has to go back through the completion
        // rather than through this return value.
        javaScriptInterface.launchContactsPicker(completion)
        return null
    }
    companion object
}
