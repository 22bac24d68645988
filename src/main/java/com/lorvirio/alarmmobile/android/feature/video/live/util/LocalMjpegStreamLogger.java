/*
 * Implements the empty listener interface, so it adds no behaviour.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util;

public class LocalMjpegStreamLogger implements LocalMjpegStreamListener
{
}
