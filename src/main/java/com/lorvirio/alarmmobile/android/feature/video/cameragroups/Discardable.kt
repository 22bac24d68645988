/*
 * Defines a single discard operation for implementers holding changes to throw away.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

interface Discardable {
    fun discard()
}
