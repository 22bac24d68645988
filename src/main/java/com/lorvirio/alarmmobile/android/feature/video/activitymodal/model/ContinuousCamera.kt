/*
 * Describes a continuously recording camera for selection lists; the identifier handed to
 * SpinnerCamera comes from deviceId and recordingDeviceType only, not from macAddress or name.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.createCameraIdentifier
import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum

data class ContinuousCamera(
    val macAddress: String,
    override val name: String,
    val deviceId: Int,
    val streamProtocol: StreamProtocolEnum,
    val recordingDeviceType: RecordingDeviceTypeEnum,
    val aspectRatio: Float,
    val supportsDownloadingThumbnails: Boolean
) : SpinnerCamera(createCameraIdentifier(deviceId, recordingDeviceType), name)
