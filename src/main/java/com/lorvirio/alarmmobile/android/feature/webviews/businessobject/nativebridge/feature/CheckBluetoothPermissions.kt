/*
 * Handles the native bridge request to check one Bluetooth permission. The JSON's
 * permissionToCheck integer is mapped to a BluetoothPermissionEnum and, when it maps to a known
 * value, handed with the completion to the client feature. The immediate reply is always a data
 * response of false.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature

import com.lorvirio.alarmmobile.android.feature.bluetooth.BluetoothPermissionEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion
import org.json.JSONObject

class CheckBluetoothPermissions : BaseNativeBridgeFeature(NativeBridgeFeatureEnum.CHECK_BLUETOOTH_PERMISSIONS) {
    override fun performAction(javaScriptInterface: EmberClientFeature, json: JSONObject?,
                               completion: WebViewPromiseCompletion?
    ): NativeBridgeFeatureResponse? {
        // With null json nothing runs, and a missing or non-integer key makes org.json's getInt
        // throw JSONException.
        json?.getInt("permissionToCheck")?.let {
            val bpe = BluetoothPermissionEnum.fromInt(it)
            // A null or UNKNOWN mapping skips the check, so the completion is not passed on from
            // here.
            if (bpe != null && bpe != BluetoothPermissionEnum.UNKNOWN) {
                javaScriptInterface.checkBluetoothPermissions(bpe, completion)
            }
        }

        return NativeBridgeFeatureResponse.createDataResponse(false)
    }

    companion object
}
