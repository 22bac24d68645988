/*
 * Holds one camera's session token, streaming endpoints, credentials, capability flags and device
 * details, and lets it travel between Android components as a Parcelable. Device-level values live
 * in the nested videoDeviceInfo, and the read-only getters pass through to it on every access.
 * writeToParcel and CREATOR.createFromParcel form a pair that must stay in step: one writes fields
 * in a fixed order, the other reads them back in that same order. equals and hashCode use the same
 * subset of fields, which leaves out model, modelForDisplay, batteryInfo, associatedDeviceItems
 * and cellConnectorInformation. A few derived checks combine flags with nested objects to decide
 * what a camera supports.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.businessobject.ConnectionTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.AssociatedDeviceItem
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.BatteryInformation
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.CameraCalibrationInfo
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.CellConnectorInformation

/**
 * Most Boolean parameters and streamConnectionType and panTiltPresetItems have no default, so
 * callers must pass them or use the no-argument constructor. Nullable strings default to an empty
 * string rather than null. streamProtocol is a plain parameter, not a property; it is stored in
 * the property declared further down.
 */
open class CameraListItem(
    var cameraSessionToken: String? = "",
    var cameraSessionTokenExpirationTimeUtc: String? = "",
    var videoDeviceInfo: VideoDeviceInfo = VideoDeviceInfo(-1, "", "", 3000, false, 200, 200),
    var unitId: Int = -1,
    var panTiltPresetItems: ArrayList<PanTiltPreset>,
    var enhancedModeZoomThreshold: Double = -1.0,
    var isInEnhancedMode: Boolean,
    var vpnEndpoint: String? = "",
    var vpnRtspEndpoint: String? = "",
    var vpnUpstreamAudioEndpoint: String? = "",
    var defaultUpstreamAudioVolume: CameraVolumeInformation? = CameraVolumeInformation(1f, 1f, 1f, false),
    var login: String? = "",
    var password: String? = "",
    var supportsEnhancedMode: Boolean,
    var supportsPanTilt: Boolean,
    var supportsRecordNow: Boolean,
    var supportsCenterCamera: Boolean,
    var supportsRtspStreaming: Boolean = true,
    var supportsMJpegStreaming: Boolean = true,
    var supportsMobileResolutionCommands: Boolean = true,
    var supportsDownStreamAudio: Boolean,
    var supportsUpstreamAudio: Boolean,
    var supportsPrivacyZones: Boolean,
    var supportsSdCardInfo: Boolean,
    var supportsCameraLight: Boolean,
    var supportsSignalStrength: Boolean,
    var hasRecordingDevice: Boolean = false,
    var supportsSeasonalOverlay: Boolean,
    var supportsFullDuplex: Boolean,
    streamProtocol: StreamProtocolEnum? = StreamProtocolEnum.RTSP,
    var lastStreamingType: ConnectionTypeEnum = ConnectionTypeEnum.TYPE_NONE,
    var streamConnectionType: Int,
    var directEndpoint: String? = "",
    var rtspDirectEndpoint: String? = "",
    var directUpstreamAudioEndpoint: String? = "",
    var cameraCalibrationInfo: CameraCalibrationInfo? = CameraCalibrationInfo(false, null),
    var hasLiveVideoFrameThumbnailUrl: Boolean,
    var liveVideoFrameThumbnailUrl: String? = "",
    var isDoorbellCamera: Boolean,
    var supportsWebRTC: Boolean,
    var isNestCamera: Boolean,
    var thirdPartyDeviceID: String? = "",
    var supportsSavedClips: Boolean,
    var enabled: Boolean = true,
    var shouldDisplayTimestamp: Boolean,
    var unableToConnect: Boolean,
    var viewType: VideoViewHolderTypeEnum? = null,
    var model: String = "",
    var modelForDisplay: String = "",
    var firmware: String = "",
    var batteryInfo: BatteryInformation? = null,
    private var isDrone: Boolean = false,
    var associatedDeviceItems: List<AssociatedDeviceItem> = emptyList(),
    var cellConnectorInformation: CellConnectorInformation? = null
) : Parcelable {

    // Passes an explicit value for every parameter, including the ones that have no default: false
    // for flags without a default, 0 for streamConnectionType, and a fresh empty ArrayList for
    // presets. Each instance therefore gets its own list.
    constructor() : this(
        cameraSessionToken = "",
        cameraSessionTokenExpirationTimeUtc = "",
        videoDeviceInfo = VideoDeviceInfo(-1, "", "", 3000, false, 200, 200),
        unitId = -1,
        panTiltPresetItems = ArrayList(),
        enhancedModeZoomThreshold = -1.0,
        isInEnhancedMode = false,
        vpnEndpoint = "",
        vpnRtspEndpoint = "",
        vpnUpstreamAudioEndpoint = "",
        defaultUpstreamAudioVolume = CameraVolumeInformation(1f, 1f, 1f, false),
        login = "",
        password = "",
        supportsEnhancedMode = false,
        supportsPanTilt = false,
        supportsRecordNow = false,
        supportsCenterCamera = false,
        supportsRtspStreaming = true,
        supportsMJpegStreaming = true,
        supportsMobileResolutionCommands = true,
        supportsDownStreamAudio = false,
        supportsUpstreamAudio = false,
        supportsPrivacyZones = false,
        supportsSdCardInfo = false,
        supportsCameraLight = false,
        supportsSignalStrength = false,
        hasRecordingDevice = false,
        supportsSeasonalOverlay = false,
        supportsFullDuplex = false,
        streamProtocol = StreamProtocolEnum.RTSP,
        lastStreamingType = ConnectionTypeEnum.TYPE_NONE,
        streamConnectionType = 0,
        directEndpoint = "",
        rtspDirectEndpoint = "",
        directUpstreamAudioEndpoint = "",
        cameraCalibrationInfo = CameraCalibrationInfo(false, null),
        hasLiveVideoFrameThumbnailUrl = false,
        liveVideoFrameThumbnailUrl = "",
        isDoorbellCamera = false,
        supportsWebRTC = false,
        isNestCamera = false,
        thirdPartyDeviceID = "",
        enabled = true,
        supportsSavedClips = false,
        shouldDisplayTimestamp = false,
        unableToConnect = false,
        viewType = null,
        model = "",
        modelForDisplay = "",
        firmware = "",
        batteryInfo = null,
        isDrone = false,
        associatedDeviceItems = emptyList(),
        cellConnectorInformation = null
    )

    // The private setter means only the constructor and setStreamProtocol(Int) can change the
    // protocol from outside.
    var streamProtocol = streamProtocol
        private set

    // This getter and the ones below recompute from videoDeviceInfo on each read, so assigning a
    // new videoDeviceInfo changes all of them at once.
    val deviceId
        get() = videoDeviceInfo.deviceId

    val macAddress
        get() = videoDeviceInfo.macAddress

    val cameraDescription
        get() = videoDeviceInfo.cameraDescription

    val vpnForcedDelayMs
        get() = videoDeviceInfo.vpnForcedDelayMs

    val directConnectionMayWork
        get() = videoDeviceInfo.directConnectionMayWork

    val bufferForMobileRtspVpnStreamingInMs
        get() = videoDeviceInfo.bufferForMobileRtspVpnStreamingInMs

    val bufferForMobileRtspDirectStreamingInMs
        get() = videoDeviceInfo.bufferForMobileRtspDirectStreamingInMs

    // Same value as macAddress, including null when the device info has none.
    val identifier: String?
        get() = macAddress

    fun setDrone(isDrone: Boolean) {
        this.isDrone = isDrone
    }

    // Maps a raw integer to the enum through StreamProtocolEnum.fromInt. Whatever fromInt returns
    // for an unknown value is stored as is.
    fun setStreamProtocol(value: Int) {
        streamProtocol = StreamProtocolEnum.fromInt(value)
    }

    // Can share the property's name because the property's JVM getter is
    // getHasLiveVideoFrameThumbnailUrl. Returns true only if the flag is set and the URL is
    // non-null and non-empty. Example: a flag of true with a null URL gives false.
    fun hasLiveVideoFrameThumbnailUrl(): Boolean {
        return hasLiveVideoFrameThumbnailUrl && !liveVideoFrameThumbnailUrl.isNullOrEmpty()
    }

    // Falls back to an empty string when the device info has no description, so this never returns
    // null.
    override fun toString(): String {
        return cameraDescription ?: ""
    }

    // Compares field by field and returns at the first difference. Because the runtime classes
    // must match, an instance of a subclass never equals a base CameraListItem with the same
    // values.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // other?.javaClass is null when other is null, so a null argument fails this check and
        // returns false.
        if (javaClass != other?.javaClass) return false

        // Smart cast, so the comparisons below can read other's fields directly.
        other as CameraListItem

        if (cameraSessionToken != other.cameraSessionToken) return false
        if (cameraSessionTokenExpirationTimeUtc != other.cameraSessionTokenExpirationTimeUtc) return false
        if (videoDeviceInfo != other.videoDeviceInfo) return false
        if (unitId != other.unitId) return false
        // List equality checks size and then each pair of elements in order with
        // PanTiltPreset.equals, so the same presets in a different order are not equal.
        if (panTiltPresetItems != other.panTiltPresetItems) return false
        if (enhancedModeZoomThreshold != other.enhancedModeZoomThreshold) return false
        if (isInEnhancedMode != other.isInEnhancedMode) return false
        if (vpnEndpoint != other.vpnEndpoint) return false
        if (vpnRtspEndpoint != other.vpnRtspEndpoint) return false
        if (vpnUpstreamAudioEndpoint != other.vpnUpstreamAudioEndpoint) return false
        if (defaultUpstreamAudioVolume != other.defaultUpstreamAudioVolume) return false
        if (login != other.login) return false
        if (password != other.password) return false
        if (supportsEnhancedMode != other.supportsEnhancedMode) return false
        if (supportsPanTilt != other.supportsPanTilt) return false
        if (supportsRecordNow != other.supportsRecordNow) return false
        if (supportsCenterCamera != other.supportsCenterCamera) return false
        if (supportsRtspStreaming != other.supportsRtspStreaming) return false
        if (supportsMJpegStreaming != other.supportsMJpegStreaming) return false
        if (supportsMobileResolutionCommands != other.supportsMobileResolutionCommands) return false
        if (supportsDownStreamAudio != other.supportsDownStreamAudio) return false
        if (supportsUpstreamAudio != other.supportsUpstreamAudio) return false
        if (supportsPrivacyZones != other.supportsPrivacyZones) return false
        if (supportsSdCardInfo != other.supportsSdCardInfo) return false
        if (supportsCameraLight != other.supportsCameraLight) return false
        if (supportsSignalStrength != other.supportsSignalStrength) return false
        if (hasRecordingDevice != other.hasRecordingDevice) return false
        if (supportsSeasonalOverlay != other.supportsSeasonalOverlay) return false
        if (supportsFullDuplex != other.supportsFullDuplex) return false
        if (streamProtocol != other.streamProtocol) return false
        if (lastStreamingType != other.lastStreamingType) return false
        if (streamConnectionType != other.streamConnectionType) return false
        if (directEndpoint != other.directEndpoint) return false
        if (rtspDirectEndpoint != other.rtspDirectEndpoint) return false
        if (directUpstreamAudioEndpoint != other.directUpstreamAudioEndpoint) return false
        if (cameraCalibrationInfo != other.cameraCalibrationInfo) return false
        if (hasLiveVideoFrameThumbnailUrl != other.hasLiveVideoFrameThumbnailUrl) return false
        if (liveVideoFrameThumbnailUrl != other.liveVideoFrameThumbnailUrl) return false
        if (isDoorbellCamera != other.isDoorbellCamera) return false
        if (supportsWebRTC != other.supportsWebRTC) return false
        if (isNestCamera != other.isNestCamera) return false
        if (thirdPartyDeviceID != other.thirdPartyDeviceID) return false
        if (supportsSavedClips != other.supportsSavedClips) return false
        if (enabled != other.enabled) return false
        if (shouldDisplayTimestamp != other.shouldDisplayTimestamp) return false
        if (unableToConnect != other.unableToConnect) return false
        if (viewType != other.viewType) return false
        // Comparing the private field works here because the check runs inside the class.
        if (isDrone != other.isDrone) return false
        if (firmware != other.firmware) return false

        return true
    }

    // Combines exactly the fields compared in equals, which keeps equal objects with equal hashes.
    // Every field is a var, so changing a compared field while the object sits in a HashSet or
    // HashMap key moves its hash and strands the entry.
    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so null strings and objects
        // add nothing at their step.
        var result = cameraSessionToken.hashCode()
        result = 31 * result + cameraSessionTokenExpirationTimeUtc.hashCode()
        result = 31 * result + videoDeviceInfo.hashCode()
        // Int fields are added directly without hashing. Example: if result is 2 here and unitId
        // is 5, the new result is 31 * 2 + 5 = 67. Overflow wraps around silently.
        result = 31 * result + unitId
        result = 31 * result + panTiltPresetItems.hashCode()
        result = 31 * result + enhancedModeZoomThreshold.hashCode()
        // Boolean.hashCode gives 1231 for true and 1237 for false on the JVM, so each flag shifts
        // the hash differently.
        result = 31 * result + isInEnhancedMode.hashCode()
        result = 31 * result + vpnEndpoint.hashCode()
        result = 31 * result + vpnRtspEndpoint.hashCode()
        result = 31 * result + vpnUpstreamAudioEndpoint.hashCode()
        result = 31 * result + defaultUpstreamAudioVolume.hashCode()
        result = 31 * result + login.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + supportsEnhancedMode.hashCode()
        result = 31 * result + supportsPanTilt.hashCode()
        result = 31 * result + supportsRecordNow.hashCode()
        result = 31 * result + supportsCenterCamera.hashCode()
        result = 31 * result + supportsRtspStreaming.hashCode()
        result = 31 * result + supportsMJpegStreaming.hashCode()
        result = 31 * result + supportsMobileResolutionCommands.hashCode()
        result = 31 * result + supportsDownStreamAudio.hashCode()
        result = 31 * result + supportsUpstreamAudio.hashCode()
        result = 31 * result + supportsPrivacyZones.hashCode()
        result = 31 * result + supportsSdCardInfo.hashCode()
        result = 31 * result + supportsCameraLight.hashCode()
        result = 31 * result + supportsSignalStrength.hashCode()
        result = 31 * result + hasRecordingDevice.hashCode()
        result = 31 * result + supportsSeasonalOverlay.hashCode()
        result = 31 * result + supportsFullDuplex.hashCode()
        result = 31 * result + streamProtocol.hashCode()
        result = 31 * result + lastStreamingType.hashCode()
        result = 31 * result + streamConnectionType
        result = 31 * result + directEndpoint.hashCode()
        result = 31 * result + rtspDirectEndpoint.hashCode()
        result = 31 * result + directUpstreamAudioEndpoint.hashCode()
        result = 31 * result + cameraCalibrationInfo.hashCode()
        result = 31 * result + hasLiveVideoFrameThumbnailUrl.hashCode()
        result = 31 * result + liveVideoFrameThumbnailUrl.hashCode()
        result = 31 * result + isDoorbellCamera.hashCode()
        result = 31 * result + supportsWebRTC.hashCode()
        result = 31 * result + isNestCamera.hashCode()
        result = 31 * result + thirdPartyDeviceID.hashCode()
        result = 31 * result + supportsSavedClips.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + shouldDisplayTimestamp.hashCode()
        result = 31 * result + unableToConnect.hashCode()
        result = 31 * result + viewType.hashCode()
        result = 31 * result + isDrone.hashCode()
        result = 31 * result + firmware.hashCode()
        return result
    }

    // True only when calibration info is present and its canCalibrateCamera is exactly true; a
    // null info gives false.
    fun supportsCameraCalibration() = cameraCalibrationInfo != null && cameraCalibrationInfo?.canCalibrateCamera == true

    // The Elvis operator binds tighter than &&, so this reads as (volume flag or false) &&
    // supportsTwoWayAudio(). A null defaultUpstreamAudioVolume gives false whatever the audio
    // flags are.
    fun supportsVolumeAdjustment() = defaultUpstreamAudioVolume?.supportsVolumeAdjustment ?: false && supportsTwoWayAudio()

    // Needs both directions. Example: downstream true and upstream false gives false.
    fun supportsTwoWayAudio() = supportsDownStreamAudio && supportsUpstreamAudio

    // Returns 0 because no file descriptors are written.
    override fun describeContents() = 0

    // The write order here is the parcel format. createFromParcel must read the same kinds of
    // values in the same order, so any field added, removed or moved needs a matching change
    // there. Booleans go out as 1 or 0. Nullable objects and enums get a leading 0 for null or 1
    // for present. Enums are written by constant name, and lists as a count followed by their
    // elements.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cameraSessionToken)
        dest.writeString(cameraSessionTokenExpirationTimeUtc)
        // Written inline with no presence flag because the property is non-null. It is read back
        // by VideoDeviceInfo.CREATOR at the same position.
        videoDeviceInfo.writeToParcel(dest, flags)
        dest.writeInt(unitId)
        // The count must come before the elements, because the reader uses it to decide how many
        // presets to read.
        dest.writeInt(panTiltPresetItems.size)
        panTiltPresetItems.forEach { preset -> preset.writeToParcel(dest, flags) }
        dest.writeDouble(enhancedModeZoomThreshold)
        dest.writeInt(if (isInEnhancedMode) 1 else 0)
        dest.writeString(vpnEndpoint)
        dest.writeString(vpnRtspEndpoint)
        dest.writeString(vpnUpstreamAudioEndpoint)
        // A var property cannot be smart-cast after a null test, so !! is used. The reader checks
        // this 0 or 1 before it tries to read an object.
        if (defaultUpstreamAudioVolume == null) dest.writeInt(0) else {
            dest.writeInt(1)
            defaultUpstreamAudioVolume!!.writeToParcel(dest, flags)
        }
        dest.writeString(login)
        dest.writeString(password)
        dest.writeInt(if (supportsEnhancedMode) 1 else 0)
        dest.writeInt(if (supportsPanTilt) 1 else 0)
        dest.writeInt(if (supportsRecordNow) 1 else 0)
        dest.writeInt(if (supportsCenterCamera) 1 else 0)
        dest.writeInt(if (supportsRtspStreaming) 1 else 0)
        dest.writeInt(if (supportsMJpegStreaming) 1 else 0)
        dest.writeInt(if (supportsMobileResolutionCommands) 1 else 0)
        dest.writeInt(if (supportsDownStreamAudio) 1 else 0)
        dest.writeInt(if (supportsUpstreamAudio) 1 else 0)
        dest.writeInt(if (supportsPrivacyZones) 1 else 0)
        dest.writeInt(if (supportsSdCardInfo) 1 else 0)
        dest.writeInt(if (supportsCameraLight) 1 else 0)
        dest.writeInt(if (supportsSignalStrength) 1 else 0)
        dest.writeInt(if (hasRecordingDevice) 1 else 0)
        dest.writeInt(if (supportsSeasonalOverlay) 1 else 0)
        dest.writeInt(if (supportsFullDuplex) 1 else 0)
        // The name is read back with StreamProtocolEnum.valueOf, which throws if no constant has
        // that name.
        if (streamProtocol == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString((streamProtocol as Enum<*>).name)
        }
        // Non-null, so there is no presence flag; the reader applies !! to the string before
        // valueOf.
        dest.writeString(lastStreamingType.name)
        dest.writeInt(streamConnectionType)
        dest.writeString(directEndpoint)
        dest.writeString(rtspDirectEndpoint)
        dest.writeString(directUpstreamAudioEndpoint)
        if (cameraCalibrationInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            cameraCalibrationInfo!!.writeToParcel(dest, flags)
        }
        dest.writeInt(if (hasLiveVideoFrameThumbnailUrl) 1 else 0)
        dest.writeString(liveVideoFrameThumbnailUrl)
        dest.writeInt(if (isDoorbellCamera) 1 else 0)
        dest.writeInt(if (supportsWebRTC) 1 else 0)
        dest.writeInt(if (isNestCamera) 1 else 0)
        dest.writeString(thirdPartyDeviceID)
        dest.writeInt(if (supportsSavedClips) 1 else 0)
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(if (shouldDisplayTimestamp) 1 else 0)
        dest.writeInt(if (unableToConnect) 1 else 0)
        // Same presence-flag-plus-name scheme as streamProtocol, read back with
        // VideoViewHolderTypeEnum.valueOf.
        if (viewType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString((viewType as Enum<*>).name)
        }
        // These three are non-null Strings, and the reader asserts each one with !!.
        dest.writeString(model)
        dest.writeString(modelForDisplay)
        dest.writeString(firmware)
        if (batteryInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            batteryInfo!!.writeToParcel(dest, flags)
        }
        // The private drone flag is written directly. Its value is restored through the
        // constructor's isDrone parameter, not through setDrone.
        dest.writeInt(if (isDrone) 1 else 0)
        // Count first, then each item, mirrored by the reader's counted loop into an ArrayList.
        dest.writeInt(associatedDeviceItems.size)
        associatedDeviceItems.forEach { it.writeToParcel(dest, flags) }
        // This is the last value written; the reader ends with the matching presence check.
        if (cellConnectorInformation == null) dest.writeInt(0) else {
            dest.writeInt(1)
            cellConnectorInformation!!.writeToParcel(dest, flags)
        }
    }

    // @JvmField exposes CREATOR as a static field, which is where the Android Parcelable machinery
    // looks for it.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraListItem> = object : Parcelable.Creator<CameraListItem> {
            // Kotlin evaluates named arguments in the order they are written at the call site, not
            // in parameter order. The order of these lines is therefore the read order, and it
            // must match writeToParcel step for step.
            override fun createFromParcel(source: Parcel) = CameraListItem(
                cameraSessionToken = source.readString(),
                cameraSessionTokenExpirationTimeUtc = source.readString(),
                videoDeviceInfo = VideoDeviceInfo.CREATOR.createFromParcel(source),
                unitId = source.readInt(),
                panTiltPresetItems = source.readInt().let { count -> ArrayList<PanTiltPreset>(count).apply { repeat(count) { add(PanTiltPreset.CREATOR.createFromParcel(source)) } } },
                enhancedModeZoomThreshold = source.readDouble(),
                isInEnhancedMode = (source.readInt() != 0),
                vpnEndpoint = source.readString(),
                vpnRtspEndpoint = source.readString(),
                vpnUpstreamAudioEndpoint = source.readString(),
                defaultUpstreamAudioVolume = if (source.readInt() == 0) null else CameraVolumeInformation.CREATOR.createFromParcel(source),
                login = source.readString(),
                password = source.readString(),
                supportsEnhancedMode = (source.readInt() != 0),
                supportsPanTilt = (source.readInt() != 0),
                supportsRecordNow = (source.readInt() != 0),
                supportsCenterCamera = (source.readInt() != 0),
                supportsRtspStreaming = (source.readInt() != 0),
                supportsMJpegStreaming = (source.readInt() != 0),
                supportsMobileResolutionCommands = (source.readInt() != 0),
                supportsDownStreamAudio = (source.readInt() != 0),
                supportsUpstreamAudio = (source.readInt() != 0),
                supportsPrivacyZones = (source.readInt() != 0),
                supportsSdCardInfo = (source.readInt() != 0),
                supportsCameraLight = (source.readInt() != 0),
                supportsSignalStrength = (source.readInt() != 0),
                hasRecordingDevice = (source.readInt() != 0),
                supportsSeasonalOverlay = (source.readInt() != 0),
                supportsFullDuplex = (source.readInt() != 0),
                streamProtocol = if (source.readInt() == 0) null else StreamProtocolEnum.valueOf(source.readString()!!),
                lastStreamingType = ConnectionTypeEnum.valueOf(source.readString()!!),
                streamConnectionType = source.readInt(),
                directEndpoint = source.readString(),
                rtspDirectEndpoint = source.readString(),
                directUpstreamAudioEndpoint = source.readString(),
                cameraCalibrationInfo = if (source.readInt() == 0) null else CameraCalibrationInfo.CREATOR.createFromParcel(source),
                hasLiveVideoFrameThumbnailUrl = (source.readInt() != 0),
                liveVideoFrameThumbnailUrl = source.readString(),
                isDoorbellCamera = (source.readInt() != 0),
                supportsWebRTC = (source.readInt() != 0),
                isNestCamera = (source.readInt() != 0),
                thirdPartyDeviceID = source.readString(),
                supportsSavedClips = (source.readInt() != 0),
                enabled = (source.readInt() != 0),
                shouldDisplayTimestamp = (source.readInt() != 0),
                unableToConnect = (source.readInt() != 0),
                viewType = if (source.readInt() == 0) null else VideoViewHolderTypeEnum.valueOf(source.readString()!!),
                model = source.readString()!!,
                modelForDisplay = source.readString()!!,
                firmware = source.readString()!!,
                batteryInfo = if (source.readInt() == 0) null else BatteryInformation.CREATOR.createFromParcel(source),
                isDrone = (source.readInt() != 0),
                associatedDeviceItems = source.readInt().let { count -> ArrayList<AssociatedDeviceItem>(count).apply { repeat(count) { add(AssociatedDeviceItem.CREATOR.createFromParcel(source)) } } },
                cellConnectorInformation = if (source.readInt() == 0) null else CellConnectorInformation.CREATOR.createFromParcel(source)
            )

            // Used by the framework for typed arrays; all slots start as null.
            override fun newArray(size: Int): Array<CameraListItem?> = arrayOfNulls(size)
        }
    }
}
