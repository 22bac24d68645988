/*
 * Holds one camera entry parsed from JSON through a Moshi-generated adapter, with each property
 * bound to its PascalCase key. When a key is absent, properties that declare Kotlin defaults take
 * those defaults, so older payloads still parse. Properties without defaults, such as DeviceId,
 * Name or IsAlertCamera, must be present, or parsing fails. The optional ConnectedSvr key parses
 * into the nested ConnectedSvrDataModel. toModel is the one-way step from this wire shape to the
 * app's VideoSettingsDevice, and it is pure: calling it twice yields equal results.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.model

import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.BatteryInformation
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Video Settings DeviceItem
 */
@JsonClass(generateAdapter = true)
data class VideoSettingsDeviceItemDataModel(

    @Json(name = "DeviceId")
    val deviceId: Int,

    @Json(name = "UnitId")
    val unitId: Int,

    @Json(name = "Name")
    val name: String,

    @Json(name = "SmallImageURL")
    val smallImageUrl: String,

    @Json(name = "MediumImageURL")
    val mediumImageUrl: String,

    @Json(name = "LargeImageURL")
    val largeImageUrl: String,

    @Json(name = "Model")
    val model: String,

    @Json(name = "MacAddress")
    val macAddress: String,

    @Json(name = "ConnectedSvr")
    val connectedSvr: ConnectedSvrDataModel? = null,

    @Json(name = "IsAlertCamera")
    val isAlertCamera: Boolean,

    @Json(name = "LightCameraType")
    val lightCameraType: Int = LightCameraType.NONE.value,

    @Json(name = "IsDoorbellCamera")
    val isDoorbellCamera: Boolean = false,

    @Json(name = "SupportsTwoWayAudio")
    val supportsTwoWayAudio: Boolean = false,

    @Json(name = "SupportsSDCardRecording")
    val supportsSdCardRecording: Boolean = false,

    @Json(name = "HasVideoSettings")
    val hasVideoSettings: Boolean = true,

    @Json(name = "HasNetworkSettings")
    val hasNetworkSettings: Boolean = true,

    @Json(name = "SupportsRecordingRules")
    val supportsRecordingRules: Boolean = true,

    @Json(name = "IsCameraNameLocked")
    val isCameraNameLocked: Boolean = false,

    @Json(name = "FormattedSupportPhoneNumber")
    val formattedSupportPhoneNumber: String = "",

    @Json(name = "BatteryInformation")
    val batteryInformation: BatteryInformation? = null
) {
    /**
     * Converts the JSON dataModel into a [VideoSettingsDevice]
     */
    fun toModel(): VideoSettingsDevice {
        // Most fields copy across unchanged, but the raw lightCameraType integer goes through
        // LightCameraType.fromInt. For example, 2 becomes SPOTLIGHT, while an unrecognised code
        // such as 9 becomes NONE, so new server values never break conversion. Note the rename
        // from supportsSdCardRecording to supportsSDCardRecording. networkInfo has no JSON source
        // in this model, so this conversion always sets it to null.
        return VideoSettingsDevice(
            id = deviceId,
            unitId = unitId,
            name = name,
            model = model,
            macAddress = macAddress,
            smallImageUrl = smallImageUrl,
            mediumImageUrl = mediumImageUrl,
            largeImageUrl = largeImageUrl,
            lightCameraType = LightCameraType.fromInt(lightCameraType),
            isAlertCamera = isAlertCamera,
            isDoorbellCamera = isDoorbellCamera,
            supportsTwoWayAudio = supportsTwoWayAudio,
            supportsSDCardRecording = supportsSdCardRecording,
            hasVideoSettings = hasVideoSettings,
            hasNetworkSettings = hasNetworkSettings,
            supportsRecordingRules = supportsRecordingRules,
            isCameraNameLocked = isCameraNameLocked,
            formattedSupportPhoneNumber = formattedSupportPhoneNumber,
            batteryInformation = batteryInformation,
            connectedSvr = connectedSvr?.let {
                // This runs only when ConnectedSvr was present in the JSON; otherwise connectedSvr
                // stays null. The recorder ID and name are required once the object exists.
                // recorderChannel may be null and is passed through as is.
                VideoSettingsDevice.ConnectedSvr(
                    recorderId = it.recorderId,
                    recorderName = it.recorderName,
                    recorderChannel = it.recorderChannel
                )
            },
            networkInfo = null
        )
    }

    /**
     * JSON Data Model for the recorder connected to a [VideoSettingsDeviceItemDataModel]
     */
    @JsonClass(generateAdapter = true)
    data class ConnectedSvrDataModel(

        @Json(name = "RecorderID")
        val recorderId: Int,

        @Json(name = "RecorderName")
        val recorderName: String,

        @Json(name = "RecorderChannel")
        val recorderChannel: Int?
    )
}
