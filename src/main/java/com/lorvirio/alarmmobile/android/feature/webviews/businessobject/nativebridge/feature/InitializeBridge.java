/*
 * Reads the two promise-resolution settings from the request and passes them to the client
 * feature. Any JSON read failure is turned into an error message on the response.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A NativeBridgeFeature class
 */
public class InitializeBridge extends BaseNativeBridgeFeature {
    InitializeBridge() {
        super(NativeBridgeFeatureEnum.INITIALIZE);
    }

    @Override
    public NativeBridgeFeatureResponse performAction(EmberClientFeature mainEmberClientFeature,
                                                     JSONObject requestJsonObject, WebViewPromiseCompletion promiseCompletion) {
        String errorMessage = null;

        try {
            // getString throws JSONException when a key is missing. If promiseResolvePath is
            // absent, the second key is never read and initializeBridgeProperties is not called.
            mainEmberClientFeature.initializeBridgeProperties(
                    requestJsonObject.getString("promiseResolvePath"),
                    requestJsonObject.getString("promiseResolveDataReplaceTemplate"));
        } catch (JSONException e) {
            // The exception text becomes the error message, so the request fails through the
            // response rather than by throwing.
            errorMessage = e.getMessage();
        }

        // This is the only return. On success errorMessage is still null, so the response holds
        // neither data nor an error.
        return NativeBridgeFeatureResponse.CreateErrorResponse(errorMessage);
    }
}
