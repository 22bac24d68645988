/*
 * Lists the kinds of device that can be installed, each with an integer code; UNKNOWN uses -1.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

enum class InstallableModelType(val value: Int) {
    CAMERA(0),
    CHIME(1),
    UNKNOWN(-1),
}
