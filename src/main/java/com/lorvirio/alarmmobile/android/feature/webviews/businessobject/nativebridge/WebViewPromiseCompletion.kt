/*
 * Callback through which a NativeBridgeFeatureResponse is delivered.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge

interface WebViewPromiseCompletion {
    fun onCompletion(response: NativeBridgeFeatureResponse)
}
