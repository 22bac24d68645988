/*
 * Handles the close-web-view bridge request by passing the whole request object to the client
 * feature's doCloseWebView, then returns no response object.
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
public class CloseWebView extends BaseNativeBridgeFeature {
    CloseWebView() {
        super(NativeBridgeFeatureEnum.CLOSE_WEB_VIEW);
    }

    @Override
    public NativeBridgeFeatureResponse performAction(EmberClientFeature mainEmberClientFeature,
                                                     JSONObject requestJsonObject, WebViewPromiseCompletion promiseCompletion) {
        // The request JSON is forwarded unchanged, and its contents are read by doCloseWebView
        // rather than here.
        mainEmberClientFeature.doCloseWebView(requestJsonObject);

        // A null response carries neither data nor an error message.
        return null;
    }
}
