/*
 * Lists the ways a video stream can be connected, each with a fixed integer code from getValue.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject;

public enum StreamConnectionType {
    NO_STREAM(0),
    DIRECT_ENDPOINT(1),
    ENDPOINT_FROM_WEBSERVICE(2);

    private final int value;

    StreamConnectionType(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }
}
