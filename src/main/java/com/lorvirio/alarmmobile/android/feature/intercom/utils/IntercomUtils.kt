/*
 * Finds which intercom readers are linked to a camera.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.utils

import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem

/**
 * Keeps list order. For example, reader 5 with cameras 1 and 2 and reader 7 with camera 3, given
 * cameraId 2, yield [5].
 */
fun List<IntercomReaderItem>.getReadersToBuzzForCamera(cameraId: Int): List<Int> {
    val readersToBuzz = mutableListOf<Int>()
    forEach { reader ->
        if (reader.associatedCameraItems.any { it.cameraId == cameraId }) {
            readersToBuzz.add(reader.itemId)
        }
    }
    return readersToBuzz
}
