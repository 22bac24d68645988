/*
 * Holds the id of one camera linked to an intercom reader, which is -1 unless a value is supplied.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol

data class IntercomAssociatedCameraItem(
    var cameraId: Int = -1
) {
    companion object
}
