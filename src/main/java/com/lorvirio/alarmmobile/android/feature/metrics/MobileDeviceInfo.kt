package com.lorvirio.alarmmobile.android.feature.metrics

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.metrics.JsonLambda

import org.json.JSONObject

/**
 * Provides common mobile device information for metrics upload requests
 */
fun mobileDeviceInfo(): JSONObject {
    val mobileDeviceInfo = JSONObject()
    // Both entry points fill their object through the same lambda, so they always produce
    // identical keys.
    mobileDeviceInfoLambda().run(mobileDeviceInfo)

    return mobileDeviceInfo
}

/**
 * Provides lambda that will append common mobile device information to a JSONObject.
 */
fun mobileDeviceInfoLambda(): JsonLambda = JsonLambda { mobileDeviceInfo ->
    mobileDeviceInfo.put("mobileDeviceType", "Android")
    mobileDeviceInfo.put("mobileDeviceManufacturer", BaseVersionUtils.getManufacturer())
    mobileDeviceInfo.put("mobileDeviceModel", BaseVersionUtils.getModel())
    mobileDeviceInfo.put("mobileOSVersion", BaseVersionUtils.getSdk())
    // appBuildVersion and appFlavor are fixed literals, not read from the device.
    mobileDeviceInfo.put("appBuildVersion", 1905)
    mobileDeviceInfo.put("appFlavor", "SafeTouch")
}
