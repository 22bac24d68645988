/*
 * Lists the blender's failure kinds, each with a fixed human-readable message from getMessage,
 * which ImageBlenderActivity logs in onError.
 */
package com.lorvirio.alarmmobile.graphicblender.image;

public enum ImageBlenderError {
    MISSING_CONFIG("Configuration is not available"),
    MISSING_BACKGROUND("Background image is not available"),
    SAVE_FAILED("Image saving failed"),
    SHARE_FAILED("Image sharing failed");

    private final String message;

    ImageBlenderError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
