package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessInstallEnumToFlagMapping
import com.lorvirio.alarmmobile.android.webservice.response.WifiEncryptionTypeEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

import java.util.Locale

/**
 * Response wrapper for results from a call to get video installation info.
 *
 * @property potentialConnectionInfo The listed of preconfigured potential connections for standard installation.
 * @property storedWifiCredentials A list of saved wifi credentials associated to the account.
 * @property deviceWifiNameFormat The format to use for the access point name/hotspot ssid the device broadcasts to allow connection to perform
 * an initial install.
 * @property deviceSpecificNetworkInformation Additional information specific to a device's usual wireless network setup that is communicated to
 * the user to assist in performing an install.
 * @property supportsSiteSurvey True if the device is capable of performing site surveys.
 * @property enumToPayloadFlagMapping A mapping of enum values to payload flags.
 * @property encryptionAlgorithmPropertiesList List of possible compatible encryption algorithms.
 * @property encryptionPropertiesList List of possible compatible encryption methods.
 * @property wirelessInstallCommands List of ClientCommands used to perform wireless installs.
 * @property disallowedSsidOrPasswordCharacters Characters prohibited from being used in SSID or Password for Wi-Fi networks.
 * @property supportsSpecialCharactersInWiFiWithDoubleEncoding Used to determine if the device supports special characters in Wi-Fi SSID and password
 * @property defaultManualEncryptionType The default encryption type to select for a manual encryption choice.
 */
open class BaseInstallationInfoResponse(open val potentialConnectionInfo: List<PotentialConnectionInfo> = ArrayList(),
                                        open val storedWifiCredentials: List<StoredWifiCredentials> = ArrayList(),
                                        open val deviceWifiNameFormat: String = "",
                                        open val deviceSpecificNetworkInformation: String = "",
                                        open val supportsSiteSurvey: Boolean = true,
                                        open val enumToPayloadFlagMapping: List<WirelessInstallEnumToFlagMapping> = listOf(),
                                        open val encryptionAlgorithmPropertiesList: List<WirelessEncryptionAlgorithmProperties> = listOf(),
                                        open val encryptionPropertiesList: List<WirelessEncryptionProperties> = listOf(),
                                        open val wirelessInstallCommands: List<WirelessCameraInstallCommand> = listOf(),
                                        @Transient open val disallowedSsidOrPasswordCharacters: HashSet<Char> = hashSetOf(),
                                        @Transient open val supportsSpecialCharactersInWiFiWithDoubleEncoding: Boolean = false,
                                        @Transient open val defaultManualEncryptionType: Int = WifiEncryptionTypeEnum.WPA2.value) : BaseResponse(), Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BaseInstallationInfoResponse> = Creator()
    }

    class Creator : Parcelable.Creator<BaseInstallationInfoResponse> {
        /**
         * Reads fields in exactly the order writeToParcel writes them, so adding, removing or
         * reordering a field must change both methods together or every later value is misread.
         * This always builds a BaseInstallationInfoResponse, whatever subtype was written.
         */
        override fun createFromParcel(parcel: Parcel): BaseInstallationInfoResponse {
            return BaseInstallationInfoResponse(ArrayList<PotentialConnectionInfo>().apply {
                // The count is read once, before any element, because the range bound is evaluated
                // when the loop starts; the elements follow it in the parcel.
                for (i in 0 until parcel.readInt()) {
                    add(PotentialConnectionInfo.CREATOR.createFromParcel(parcel))
                }
            }, ArrayList<StoredWifiCredentials>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(StoredWifiCredentials.CREATOR.createFromParcel(parcel))
                }
            }, parcel.readString()!!, parcel.readString()!!, (parcel.readInt() != 0), ArrayList<WirelessInstallEnumToFlagMapping>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(WirelessInstallEnumToFlagMapping.CREATOR.createFromParcel(parcel))
                }
            }, ArrayList<WirelessEncryptionAlgorithmProperties>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(WirelessEncryptionAlgorithmProperties.CREATOR.createFromParcel(parcel))
                }
            }, ArrayList<WirelessEncryptionProperties>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(WirelessEncryptionProperties.CREATOR.createFromParcel(parcel))
                }
            }, ArrayList<WirelessCameraInstallCommand>().apply {
                // List(n) runs the lambda for indices 0 to n - 1 in order, so elements are read in
                // the same order they were written.
                addAll(List(parcel.readInt()) { WirelessCameraInstallCommand.CREATOR.createFromParcel(parcel) })
            }, HashSet<Char>().apply {
                for (i in 0 until parcel.readInt()) {
                    // Each character travels as its Int code and toChar turns it back into the
                    // same Char.
                    this += parcel.readInt().toChar()
                }
            }, (parcel.readInt() != 0), parcel.readInt())
        }

        override fun newArray(size: Int): Array<BaseInstallationInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A hashmap composed of mapping of enum values to flag values.
     */
    val provisionEnumToPayloadWildcardMap by lazy {
        hashMapOf<Int, String>().apply {
            enumToPayloadFlagMapping.forEach {
                // If two mappings share an enum value, the later one in the list wins.
                this[it.enum] = it.flag
            }
        }
    }

    /**
     * A hashmap composed from a list of encryption properties, keyed to the encryption's site survey identifier.
     */
    val encryptionPropertiesMap by lazy {
        hashMapOf<String, WirelessEncryptionProperties>().apply {
            encryptionPropertiesList.forEach {
                // Keys are lowercased with the default locale, so lookups must lowercase the same
                // way. Identifiers that differ only in case collapse to one key, and the last one
                // wins.
                this[it.siteSurveyIdentifier.lowercase(Locale.getDefault())] = it
            }
        }
    }

    /**
     * A hashmap composed from a list of algorithm properties, keyed to the algorithm's site survey identifier.
     */
    val algorithmPropertiesMap by lazy {
        hashMapOf<String, WirelessEncryptionAlgorithmProperties>().apply {
            encryptionAlgorithmPropertiesList.forEach {
                this[it.siteSurveyIdentifier.lowercase(Locale.getDefault())] = it
            }
        }
    }

    /**
     * Filtered down selection of encryption properties that are allowed to display to the user in the list of options.
     */
    protected val encryptionPropertiesToDisplay by lazy {
        encryptionPropertiesList.filter {
            it.manualSelectionAllowed
        }
    }

    /**
     * Returns a fresh copy on each call, so a caller changing it does not alter the cached display
     * list.
     */
    val encryptionNamesAsList: ArrayList<String>
        get() = ArrayList(encryptionPropertiesToDisplay.map { it.displayName })

    /**
     * Filtered down selection of algorithm properties that are allowed to display to the user in the list of options.
     */
    protected val encryptionAlgorithmPropertiesToDisplay by lazy {
        encryptionAlgorithmPropertiesList.filter {
            it.manualSelectionAllowed
        }
    }

    val algorithmNamesAsList: ArrayList<String>
        get() = ArrayList(encryptionAlgorithmPropertiesToDisplay.map { it.displayName })

    /**
     * Falls back to the first displayable entry when none matches defaultManualEncryptionType.
     * This throws if no entry allows manual selection.
     */
    val defaultEncryptionProperty: WirelessEncryptionProperties
        get() = encryptionPropertiesToDisplay.find { it.encryption == defaultManualEncryptionType } ?: encryptionPropertiesToDisplay[0]

    /**
     * defaultIndex is compared with each entry's algorithm value, not used as a position. It falls
     * back to the first displayable entry and throws if there is none.
     */
    fun getDefaultAlgorithm(defaultIndex: Int): WirelessEncryptionAlgorithmProperties {
        return encryptionAlgorithmPropertiesToDisplay.find { it.algorithm == defaultIndex } ?:  encryptionAlgorithmPropertiesToDisplay[0]
    }

    /**
     * position indexes the filtered display list, not encryptionPropertiesList. An out-of-range
     * value throws.
     */
    fun getSelectedEncryptionProperty(position: Int): WirelessEncryptionProperties {
        return encryptionPropertiesToDisplay[position]
    }

    fun getSelectedAlgorithmProperty(position: Int): WirelessEncryptionAlgorithmProperties {
        return encryptionAlgorithmPropertiesToDisplay[position]
    }

    /**
     * Matches by encryption value only. With no match, indexOfFirst gives -1 and the result is 0,
     * the first displayed option.
     */
    fun getEncryptionPropertyToDisplayPosition(property: WirelessEncryptionProperties): Int {
        return encryptionPropertiesToDisplay.indexOfFirst { property.encryption == it.encryption }.takeIf(::propertyFoundAtValidPosition) ?: 0
    }

    fun getAlgorithmPropertyToDisplayPosition(property: WirelessEncryptionAlgorithmProperties): Int {
        return encryptionAlgorithmPropertiesToDisplay.indexOfFirst { property.algorithm == it.algorithm }.takeIf(::propertyFoundAtValidPosition) ?: 0
    }

    /**
     * indexOfFirst signals "not found" with -1, so any non-negative index is a real match.
     */
    private fun propertyFoundAtValidPosition(position: Int) = position >= 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(potentialConnectionInfo.size)
        potentialConnectionInfo.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(storedWifiCredentials.size)
        storedWifiCredentials.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(deviceWifiNameFormat)
        dest.writeString(deviceSpecificNetworkInformation)
        dest.writeInt(if (supportsSiteSurvey) 1 else 0)
        dest.writeInt(enumToPayloadFlagMapping.size)
        enumToPayloadFlagMapping.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(encryptionAlgorithmPropertiesList.size)
        encryptionAlgorithmPropertiesList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(encryptionPropertiesList.size)
        encryptionPropertiesList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(wirelessInstallCommands.size)
        wirelessInstallCommands.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(disallowedSsidOrPasswordCharacters.size)
        disallowedSsidOrPasswordCharacters.forEach { dest.writeInt(it.toInt()) }
        dest.writeInt(if (supportsSpecialCharactersInWiFiWithDoubleEncoding) 1 else 0)
        dest.writeInt(defaultManualEncryptionType)
    }
}
