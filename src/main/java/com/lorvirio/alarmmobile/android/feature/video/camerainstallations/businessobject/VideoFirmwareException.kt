package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Carries the video device firmware version designated by [firmwareVersion].
 */
@Parcelize
data class VideoFirmwareException(var firmwareVersion: String = "") : Parcelable
