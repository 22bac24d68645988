package com.lorvirio.alarmmobile.android.feature.video.live.model;

/**
 * What a doorbell stream needs to know of its target camera.
 */
public interface ICameraMemberModel
{
    int getStreamConnectionType();

    boolean supportsFullDuplex();
}
