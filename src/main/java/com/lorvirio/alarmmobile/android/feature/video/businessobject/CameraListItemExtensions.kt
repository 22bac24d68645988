/*
 * Queries over a list of cameras. The contains helpers tell whether at least one camera has a
 * given capability, and they return false for an empty list. findCamera returns the first camera
 * that matches a device id or a MAC address, or null when none matches.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

fun List<CameraListItem>.containsResolutionCommands(): Boolean
    = any { camera -> camera.supportsMobileResolutionCommands }

fun List<CameraListItem>.containsVolumeAdjustmentCamera(): Boolean
    = any { it.supportsVolumeAdjustment() }

fun List<CameraListItem>.containsCameraCalibration(): Boolean
    = any { it.supportsCameraCalibration() }

fun List<CameraListItem>.containsPrivacyZonesCameras(): Boolean
    = any { it.supportsPrivacyZones }

fun List<CameraListItem>.containsSdCardInfoCameras(): Boolean
    = any { it.supportsSdCardInfo }

fun List<CameraListItem>.containsCameraWithLight(): Boolean
    = any { it.supportsCameraLight }

fun List<CameraListItem>.containsSignalStrengthCameras(): Boolean
    = any { it.supportsSignalStrength }

/**
 * If device ids repeat, only the earliest match in list order is returned.
 */
fun List<CameraListItem>.findCamera(deviceId: Int): CameraListItem? = find { it.deviceId == deviceId }

fun List<CameraListItem>.findCamera(macAddress: String): CameraListItem? = find { it.macAddress == macAddress }
