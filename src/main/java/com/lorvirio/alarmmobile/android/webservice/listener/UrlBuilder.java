package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.util.images.ImageUrl;

/**
 * Builds image addresses from server identifiers. Each method also takes a render flag, and the
 * implementing class decides what it does.
 */
public interface UrlBuilder {
    /**
     * Generates a url to get an image captured as part of a sensor event.
     *
     * @param eventId The Event Id that the image was captured with.
     * @param sensorDeviceId The device Id that the image was captured on.
     * @param imageNumber The order the image was captured in.
     * @return The url of the image.
     */
    ImageUrl getImageSensorEventUrl(final int eventId, final long sensorDeviceId, final int imageNumber, final boolean render);

    /**
     * Generate a url to get an image captured as part of a video clip.
     *
     * @param videoClipId The Id of the video clip that the image was captured with.
     * @param pictureGuid The Id of the image.
     * @return The url of the image.
     */
    ImageUrl getVideoClipFrameUrl(final int videoClipId, final String pictureGuid, final boolean render);

    ImageUrl getLiveVideoFrameUrl(final String url);
}
