/*
 * Builds the key used for stream handoff from a camera, pairing its identifier with its
 * description as an Identifier of String.
 */
package com.lorvirio.alarmmobile.android.tv.util

import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

internal fun CameraListItem.toIdentifier(): Identifier<String> =
    Identifier<String>(identifier, cameraDescription)
