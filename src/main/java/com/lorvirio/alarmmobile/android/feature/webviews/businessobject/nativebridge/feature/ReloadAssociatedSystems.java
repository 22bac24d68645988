/*
 * Registered for RELOAD_ASSOCIATED_SYSTEMS, which the enum marks as not supported, so its value 8
 * is left out of the supported-features JSON. Performing it still returns an error response.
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
public class ReloadAssociatedSystems extends BaseNativeBridgeFeature {
    ReloadAssociatedSystems() {
        super(NativeBridgeFeatureEnum.RELOAD_ASSOCIATED_SYSTEMS);
    }

    /**
     * getErrorResponse produces "Attempted to call unimplemented action. in
     * featureEnum=RELOAD_ASSOCIATED_SYSTEMS"; the client feature is not touched.
     */
    @Override
    public NativeBridgeFeatureResponse performAction(EmberClientFeature mainEmberClientFeature,
                                                     JSONObject requestJsonObject, WebViewPromiseCompletion promiseCompletion) {
        // Not implemented
        return getErrorResponse("Attempted to call unimplemented action.");
    }
}
