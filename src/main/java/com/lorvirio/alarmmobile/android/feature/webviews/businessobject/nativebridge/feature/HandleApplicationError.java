/*
 * Handles the application-error bridge request by calling doHandleApplicationError on the client
 * feature and returning no response object.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;

import org.json.JSONObject;

/**
 * A NativeBridgeFeature class
 */
public class HandleApplicationError extends BaseNativeBridgeFeature {
    HandleApplicationError() {
        super(NativeBridgeFeatureEnum.HANDLE_APPLICATION_ERROR);
    }

    @Override
    public NativeBridgeFeatureResponse performAction(EmberClientFeature mainEmberClientFeature,
                                                     JSONObject requestJsonObject, WebViewPromiseCompletion promiseCompletion) {
        // The request JSON is ignored, so no error details from the web side reach the client
        // feature through this call.
        mainEmberClientFeature.doHandleApplicationError();

        // A null response carries neither data nor an error message.
        return null;
    }
}
