/*
 * Carries the camera installation setup data returned by the web service and lets it cross Android
 * component or process boundaries as a Parcelable. writeToParcel flattens the fields in a fixed
 * sequence, and Creator.createFromParcel reads them back in exactly that sequence, so the two
 * methods must always change together. Most lists travel as an int count followed by each
 * element's own parcel form, the nullable firmware exception list adds a presence flag, and
 * booleans travel as 1 or 0. equals and hashCode work over the same chosen subset of fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.AccessPointDetails
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoFirmwareException
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessInstallEnumToFlagMapping
import com.lorvirio.alarmmobile.android.webservice.response.VideoDeviceNetwork
import com.lorvirio.alarmmobile.android.webservice.response.WifiEncryptionTypeEnum

import java.util.ArrayList
import java.util.HashSet
import kotlinx.parcelize.parcelableCreator

/**
 * Every property has a default, so the Creator can pass named arguments and a bare instance is
 * still usable; defaultManualEncryptionType starts at the WPA2 enum's value.
 */
data class GetCameraInstallationInfoResponse(
    var inviteToken: String? = null,

    var accessPointDetailsList: List<AccessPointDetails> = listOf(),

    var firmwareExceptionList: List<VideoFirmwareException>? = null,

    // List of unsupported SSID formats
    var unsupportedSsidFormats: List<String> = listOf(),

    var videoDeviceNetwork: VideoDeviceNetwork? = null,

    var useAlternateSecurityProvider: Boolean = false,

    override var potentialConnectionInfo: List<PotentialConnectionInfo> = mutableListOf(),

    override var storedWifiCredentials: List<StoredWifiCredentials> = mutableListOf(),
    override var deviceWifiNameFormat: String = "",
    override var deviceSpecificNetworkInformation: String = "",
    override var supportsSiteSurvey: Boolean = true,

    override var enumToPayloadFlagMapping: List<WirelessInstallEnumToFlagMapping> = listOf(),
    override var encryptionAlgorithmPropertiesList: List<WirelessEncryptionAlgorithmProperties> = listOf(),
    override var encryptionPropertiesList: List<WirelessEncryptionProperties> = listOf(),
    override var wirelessInstallCommands: List<WirelessCameraInstallCommand> = listOf(),
    override var disallowedSsidOrPasswordCharacters: HashSet<Char> = hashSetOf(),
    override var supportsSpecialCharactersInWiFiWithDoubleEncoding: Boolean = false,
    override var defaultManualEncryptionType: Int = WifiEncryptionTypeEnum.WPA2.value

) : BaseInstallationInfoResponse(), Parcelable {

    /**
     * The write order here is a wire contract with createFromParcel: inserting, removing or
     * reordering any write without the matching read shifts every later value and corrupts the
     * rebuilt object.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inviteToken)

        // The count goes first so the reader knows how many elements to pull; for two access
        // points this writes 2, then the first item's payload, then the second's.
        dest.writeInt(accessPointDetailsList.size)
        accessPointDetailsList.forEach { item ->
            item.writeToParcel(dest, flags)
        }

        // Presence flag first, since the firmware exception list may be null
        firmwareExceptionList?.let {
            // A present list writes 1, then its size, then the items, so an empty list becomes 1
            // followed by 0 and stays distinct from null.
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(dest, flags)
            }
        } ?: run {
            // A null list writes only this 0 and no count, so the reader must skip the count read
            // when it sees the flag off.
            dest.writeInt(0)
        }

        // writeStringList stores its own length, so no separate count is written; it pairs with
        // createStringArrayList on the read side.
        dest.writeStringList(unsupportedSsidFormats)
        // writeParcelable stores the concrete class name before the contents, which is why the
        // reader has to supply a class loader.
        dest.writeParcelable(videoDeviceNetwork, flags)
        // Booleans are written as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(if (useAlternateSecurityProvider) 1 else 0)
        dest.writeInt(this.potentialConnectionInfo.size)
        this.potentialConnectionInfo.forEach { item ->
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(this.storedWifiCredentials.size)
        this.storedWifiCredentials.forEach { item ->
            item.writeToParcel(dest, flags)
        }
        dest.writeString(deviceWifiNameFormat)
        dest.writeString(deviceSpecificNetworkInformation)
        dest.writeInt(if (supportsSiteSurvey) 1 else 0)
        dest.writeInt(this.enumToPayloadFlagMapping.size)
        this.enumToPayloadFlagMapping.forEach { item ->
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(this.encryptionAlgorithmPropertiesList.size)
        this.encryptionAlgorithmPropertiesList.forEach { item ->
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(this.encryptionPropertiesList.size)
        this.encryptionPropertiesList.forEach { item ->
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(this.wirelessInstallCommands.size)
        this.wirelessInstallCommands.forEach { item ->
            item.writeToParcel(dest, flags)
        }
        // Characters are written as their int codes and turned back with toChar when read, so '&'
        // goes out as 38 and comes back as '&'. The set's iteration order does not matter because
        // the values are read back into a set.
        dest.writeInt(this.disallowedSsidOrPasswordCharacters.size)
        this.disallowedSsidOrPasswordCharacters.forEach { item ->
            dest.writeInt(item.code) // We're gonna write the char code
        }
        dest.writeInt(if (supportsSpecialCharactersInWiFiWithDoubleEncoding) 1 else 0)
        // This is the final value in the sequence, and createFromParcel reads it last.
        dest.writeInt(defaultManualEncryptionType)

    }

    /**
     * Joins the disallowed characters with single spaces for display; the trailing space after the
     * last character is removed by trim. The order follows the HashSet's iteration, so {'&', '<'}
     * may come out as "& <" or "< &".
     */
    fun getDisallowedSsidOrPasswordCharactersString(): String {
        val textBuilder = StringBuilder()
        disallowedSsidOrPasswordCharacters.forEach {
            textBuilder.append("$it ")
        }
        return textBuilder.toString().trim()
    }

    /**
     * Identity short-circuits first, and any object that is not this class is unequal, subclasses
     * included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GetCameraInstallationInfoResponse) {
            return false
        }
        // useAlternateSecurityProvider, storedWifiCredentials, deviceSpecificNetworkInformation
        // and supportsSiteSurvey take no part here, so two responses that differ only in those
        // fields compare equal.
        return defaultManualEncryptionType == other.defaultManualEncryptionType
                && supportsSpecialCharactersInWiFiWithDoubleEncoding == other.supportsSpecialCharactersInWiFiWithDoubleEncoding
                && inviteToken == other.inviteToken
                && potentialConnectionInfo == other.potentialConnectionInfo
                && wirelessInstallCommands == other.wirelessInstallCommands
                && enumToPayloadFlagMapping == other.enumToPayloadFlagMapping
                && accessPointDetailsList == other.accessPointDetailsList
                && firmwareExceptionList == other.firmwareExceptionList
                && encryptionPropertiesList == other.encryptionPropertiesList
                && encryptionAlgorithmPropertiesList == other.encryptionAlgorithmPropertiesList
                && unsupportedSsidFormats == other.unsupportedSsidFormats
                && disallowedSsidOrPasswordCharacters == other.disallowedSsidOrPasswordCharacters
                && deviceWifiNameFormat == other.deviceWifiNameFormat
                && videoDeviceNetwork == other.videoDeviceNetwork
    }

    /**
     * Hashes exactly the fields that equals compares, so equal objects always get equal hashes;
     * List.hashCode combines the element hashes in order and treats null entries as 0.
     */
    override fun hashCode(): Int {
        return listOf(inviteToken, potentialConnectionInfo, wirelessInstallCommands, enumToPayloadFlagMapping,
            accessPointDetailsList, firmwareExceptionList, encryptionPropertiesList,
            encryptionAlgorithmPropertiesList, unsupportedSsidFormats, defaultManualEncryptionType,
            disallowedSsidOrPasswordCharacters, supportsSpecialCharactersInWiFiWithDoubleEncoding,
            deviceWifiNameFormat, videoDeviceNetwork).hashCode()
    }

    /**
     * Rebuilds an instance by reading values in the same order writeToParcel wrote them; the
     * companion exposes one shared instance as CREATOR.
     */
    class Creator : Parcelable.Creator<GetCameraInstallationInfoResponse> {
        override fun createFromParcel(parcel: Parcel): GetCameraInstallationInfoResponse {

            val inviteToken = parcel.readString()

            val accessPointDetailsCount = parcel.readInt()
            // The list is pre-sized to the count that was read; a count of 0 gives an empty list
            // and the loop does not run.
            val accessPointDetailsList = ArrayList<AccessPointDetails>(accessPointDetailsCount)
            for (ap in 0 until accessPointDetailsCount) {
                // parcelableCreator from kotlinx.parcelize supplies the CREATOR for the element
                // type, which then consumes exactly one element's bytes.
                accessPointDetailsList.add(parcelableCreator<AccessPointDetails>().createFromParcel(parcel))
            }

            var firmwareExceptions: MutableList<VideoFirmwareException>? = null
            // Mirrors the presence flag: when it is 0, no count follows and firmwareExceptions
            // stays null.
            val containsFirmwareExceptionList = parcel.readInt() != 0
            if (containsFirmwareExceptionList) {
                val firmwareExceptionCount = parcel.readInt()
                firmwareExceptions = ArrayList(firmwareExceptionCount)
                for (e in 0 until firmwareExceptionCount) {
                    firmwareExceptions.add(parcelableCreator<VideoFirmwareException>().createFromParcel(parcel))

                }
            }

            val unsupportedSsidFormats = parcel.createStringArrayList()
            // The loader of this class is passed so the stored VideoDeviceNetwork class name can
            // be resolved.
            val videoDeviceNetwork = parcel.readParcelable<VideoDeviceNetwork?>(GetCameraInstallationInfoResponse::class.java.classLoader)
            val useAlternateSecurityProvider = parcel.readInt() != 0

            val potentialConnectionInfoCount = parcel.readInt()
            val potentialConnectionInfo = ArrayList<PotentialConnectionInfo>(potentialConnectionInfoCount)
            for (p in 0 until potentialConnectionInfoCount) {
                // Each element is read through its own type's CREATOR, which consumes the bytes
                // that item's writeToParcel produced.
                potentialConnectionInfo.add(PotentialConnectionInfo.CREATOR.createFromParcel(parcel))
            }

            val storedWifiCredentialsCount = parcel.readInt()
            val storedWifiCredentials = ArrayList<StoredWifiCredentials>(storedWifiCredentialsCount)
            for (s in 0 until storedWifiCredentialsCount) {
                storedWifiCredentials.add(StoredWifiCredentials.CREATOR.createFromParcel(parcel))

            }
            val deviceWifiNameFormat = parcel.readString()
            val deviceSpecificNetworkInformation = parcel.readString()
            val supportsSiteSurvey = parcel.readInt() != 0

            val enumToPayloadFlagMappingsCount = parcel.readInt()
            val enumToPayloadFlagMappings = ArrayList<WirelessInstallEnumToFlagMapping>(enumToPayloadFlagMappingsCount)
            for (mapping in 0 until enumToPayloadFlagMappingsCount) {
                enumToPayloadFlagMappings.add(WirelessInstallEnumToFlagMapping.CREATOR.createFromParcel(parcel))
            }
            val encryptionAlgorithmPropertiesListCount = parcel.readInt()
            val encryptionAlgorithmPropertiesList = ArrayList<WirelessEncryptionAlgorithmProperties>(encryptionAlgorithmPropertiesListCount)
            for (property in 0 until encryptionAlgorithmPropertiesListCount) {
                encryptionAlgorithmPropertiesList.add(WirelessEncryptionAlgorithmProperties.CREATOR.createFromParcel(parcel))
            }
            val encryptionPropertiesListCount = parcel.readInt()
            val encryptionPropertiesList = ArrayList<WirelessEncryptionProperties>(encryptionPropertiesListCount)
            for (property in 0 until encryptionPropertiesListCount) {
                encryptionPropertiesList.add(WirelessEncryptionProperties.CREATOR.createFromParcel(parcel))
            }

            val wirelessInstallCommandsCount = parcel.readInt()
            val wirelessInstallCommands = ArrayList<WirelessCameraInstallCommand>(wirelessInstallCommandsCount)
            for (command in 0 until wirelessInstallCommandsCount) {
                wirelessInstallCommands.add(WirelessCameraInstallCommand.CREATOR.createFromParcel(parcel))
            }

            val disallowedCharacterCount = parcel.readInt()
            // The capacity comes from the written count; because the writer iterated a set, the
            // codes read back contain no duplicates.
            val disallowedCharacters = HashSet<Char>(disallowedCharacterCount)
            for (character in 0 until disallowedCharacterCount) {
                // Reverses the writer's item.code step, turning each int code back into a Char.
                disallowedCharacters.add(parcel.readInt().toChar())
            }

            val supportsSpecialCharactersInWiFiWithDoubleEncoding = parcel.readInt() != 0
            val defaultManualEncryptionType = parcel.readInt()

            // Named arguments make the constructor's parameter order irrelevant; only the read
            // order above has to match the writer.
            return GetCameraInstallationInfoResponse(inviteToken = inviteToken,
                accessPointDetailsList = accessPointDetailsList,
                firmwareExceptionList = firmwareExceptions,
                unsupportedSsidFormats = unsupportedSsidFormats,
                videoDeviceNetwork = videoDeviceNetwork,
                useAlternateSecurityProvider = useAlternateSecurityProvider,
                potentialConnectionInfo = potentialConnectionInfo,
                storedWifiCredentials = storedWifiCredentials,
                deviceWifiNameFormat = deviceWifiNameFormat,
                deviceSpecificNetworkInformation = deviceSpecificNetworkInformation,
                supportsSiteSurvey = supportsSiteSurvey,
                enumToPayloadFlagMapping = enumToPayloadFlagMappings,
                encryptionAlgorithmPropertiesList = encryptionAlgorithmPropertiesList,
                encryptionPropertiesList = encryptionPropertiesList,
                wirelessInstallCommands = wirelessInstallCommands,
                disallowedSsidOrPasswordCharacters = disallowedCharacters,
                supportsSpecialCharactersInWiFiWithDoubleEncoding = supportsSpecialCharactersInWiFiWithDoubleEncoding,
                defaultManualEncryptionType = defaultManualEncryptionType)

        }

        /**
         * Android calls this to allocate typed arrays of this Parcelable; every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<GetCameraInstallationInfoResponse?> {
            return arrayOfNulls<GetCameraInstallationInfoResponse>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetCameraInstallationInfoResponse> = Creator()
    }
}
