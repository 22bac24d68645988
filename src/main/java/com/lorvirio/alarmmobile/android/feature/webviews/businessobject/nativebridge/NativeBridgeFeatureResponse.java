package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge;

/**
 * Represents a response object as returned from a NativeBridgeFeature performAction method.
 */
public class NativeBridgeFeatureResponse {
    private final Object mData;
    private final String mErrorMessage;

    /**
     * Constructs a new NativeBridgeFeatureResponse
     * 
     * @param data The response data
     * @param errorMessage The error message
     */
    private NativeBridgeFeatureResponse(Object data, String errorMessage) {
        mData = data;
        mErrorMessage = errorMessage;
    }

    /**
     * Creates an error response message
     * 
     * @param errorMessage The error message
     * 
     * @return The response
     */
    public static NativeBridgeFeatureResponse CreateErrorResponse(String errorMessage) {
        // Data is always null here. A null errorMessage produces a response with neither data nor
        // error.
        return new NativeBridgeFeatureResponse(null, errorMessage);
    }

    /**
     * Creates a NativeBridgeFeatureResponse from an object
     * 
     * @param data The data to set
     * 
     * @return The new response
     */
    public static NativeBridgeFeatureResponse createDataResponse(Object data) {
        // The error message is always null here, even when data is null.
        return new NativeBridgeFeatureResponse(data, null);
    }

    /**
     * @return The data object. May be null
     */
    public Object getData() {
        return this.mData;
    }

    /**
     * @return The error message. May be null
     */
    public String getErrorMessage() {
        return this.mErrorMessage;
    }
}
