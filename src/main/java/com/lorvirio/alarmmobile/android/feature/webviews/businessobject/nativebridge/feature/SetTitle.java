/*
 * Handles the set-title bridge request by passing the payload's "title" string to the JavaScript
 * interface and returning no response object.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;

import org.json.JSONObject;

public class SetTitle extends BaseNativeBridgeFeature {
    SetTitle() {
        super(NativeBridgeFeatureEnum.SET_TITLE);
    }

    @Override
    public NativeBridgeFeatureResponse performAction(final EmberClientFeature javaScriptInterface, JSONObject data, WebViewPromiseCompletion completion) {
        // optString yields an empty string when "title" is missing, so the title is then set to
        // empty rather than left unchanged.
        javaScriptInterface.setTitle(data.optString("title"));
        return null;

    }
}
