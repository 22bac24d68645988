/*
 * Declares one top-level default camera identifier shared across this package.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.player

import com.lorvirio.alarmmobile.android.videostreamer.Identifier

val DEFAULT_CAMERA_IDENTIFIER = Identifier<String>("", null)
