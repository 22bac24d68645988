/*
 * Outcomes of a camera request, each tied to a fixed integer code.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

enum class CameraRequestStatusEnum(val value: Int) {
    CAMERA_FOUND(0),
    CAMERA_NOT_FOUND(1),
    COULD_NOT_CONNECT_TO_CAMERA(2),
    UNSUPPORTED_ACTION(3);

    /**
     * The empty companion gives extension functions a target on the enum type.
     */
    companion object
}
