package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature;

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberClientFeature;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureEnum;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.NativeBridgeFeatureResponse;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.WebViewPromiseCompletion;

import org.json.JSONObject;

/**
 * A class that implements a specific native feature that the bridge can perform
 */
public abstract class BaseNativeBridgeFeature {
    /**
     * The factory keeps one shared instance per enum value. Subclasses should not hold per-request
     * state in fields.
     */
    private final NativeBridgeFeatureEnum mFeatureEnum;

    /**
     * Constructs a new BaseNativeBridgeFeature
     * 
     * @param currentFeatureEnum The enum value of this feature
     */
    protected BaseNativeBridgeFeature(NativeBridgeFeatureEnum currentFeatureEnum) {
        this.mFeatureEnum = currentFeatureEnum;
    }

    /**
     * @return The NativeBridgeFeatureEnum for this feature
     */
    public NativeBridgeFeatureEnum getFeatureEnum() {
        return this.mFeatureEnum;
    }

    /**
     * @return True if data is required for this feature, or false otherwise
     */
    public boolean requiresNonNullData() {
        // Capability flags live in the enum table. Change them there, not by overriding these
        // methods.
        return getFeatureEnum().doesRequiresNonNullData();
    }

    /**
     * @return True if this feature is currently supported
     */
    public boolean isSupported() {
        return getFeatureEnum().isSupported();
    }

    /**
     * Performs the requested action.
     *
     * @param mainEmberClientFeature The EmberClientFeature instance
     * @param requestJsonObject        The parsed request object
     * @param promiseCompletion The web view promise completion, containing state about the callback when this action resolves
     * @return The data for the response, or null if no data is returned.
     */
    public abstract NativeBridgeFeatureResponse performAction(EmberClientFeature mainEmberClientFeature,
                                                              JSONObject requestJsonObject, WebViewPromiseCompletion promiseCompletion);

    /**
     * Helps to generate an error response.
     *
     * @param errorMessage The error message
     *
     * @return The error response you can return.
     */
    NativeBridgeFeatureResponse getErrorResponse(String errorMessage) {
        // The feature name is appended to the message. For example, "Bad input" from GO_BACK
        // becomes "Bad input in featureEnum=GO_BACK".
        String errorTitle = errorMessage + " in featureEnum=" + getFeatureEnum();
        return NativeBridgeFeatureResponse.CreateErrorResponse(errorTitle);
    }
}
