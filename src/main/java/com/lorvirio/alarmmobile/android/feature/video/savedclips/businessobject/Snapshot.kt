/*
 * Defines a gallery item that also provides a high-resolution URL and a snapshot id.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

interface Snapshot: GalleryItem {
    val highResolutionUrl: String
    val snapshotId: Long
    val snapshotIdString: String
}
