/*
 * Bound to value 0. fromInt also falls back to this value for any integer it does not recognize,
 * and performing it yields an error response.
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
public class NoAction extends BaseNativeBridgeFeature {
    NoAction() {
        super(NativeBridgeFeatureEnum.NO_ACTION);
    }

    @Override
    public NativeBridgeFeatureResponse performAction(EmberClientFeature mainEmberClientFeature,
                                                     JSONObject requestJsonObject, WebViewPromiseCompletion promiseCompletion) {

        // getErrorResponse appends the enum name, giving "Attempted to trigger NoAction. in
        // featureEnum=NO_ACTION".
        return getErrorResponse("Attempted to trigger NoAction.");
    }
}
