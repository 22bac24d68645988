/*
 * Declares a listener interface that has no methods to implement.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util;

public interface LocalMjpegStreamListener
{
}
