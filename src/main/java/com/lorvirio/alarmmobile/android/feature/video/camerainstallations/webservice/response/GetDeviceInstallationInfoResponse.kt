/*
 * Holds device installation info parsed from JSON and lets it pass between Android components as a
 * Parcelable. Moshi builds instances from the keys named in the @Json annotations and uses the
 * constructor defaults when a key is absent. writeToParcel flattens the fields in a fixed order,
 * writing each list as a count followed by its elements, and the nested Creator rebuilds an
 * instance by reading that same sequence back. Both sides rely on each element type's own
 * writeToParcel and CREATOR agreeing, so adding, removing or reordering a field means changing
 * both methods together.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessInstallEnumToFlagMapping
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated Moshi adapter fills every property; a missing key yields an empty list or empty
 * string, while supportsSiteSurvey defaults to true rather than false.
 */
@JsonClass(generateAdapter = true)
data class GetDeviceInstallationInfoResponse(
    @Json(name = "PotentialConnectionInfo") override val potentialConnectionInfo: List<PotentialConnectionInfo> = ArrayList(),
    @Json(name = "StoredWifiCredentials") override val storedWifiCredentials: List<StoredWifiCredentials> = ArrayList(),
    @Json(name = "DeviceWifiNameFormat") override val deviceWifiNameFormat: String = "",
    @Json(name = "DeviceSpecificNetworkInformation") override val deviceSpecificNetworkInformation: String = "",
    @Json(name = "SupportsSiteSurvey") override val supportsSiteSurvey: Boolean = true,
    @Json(name = "EnumToPayloadFlagMapping") override val enumToPayloadFlagMapping: List<WirelessInstallEnumToFlagMapping> = emptyList(),
    @Json(name = "EncryptionAlgorithmPropertiesList") override val encryptionAlgorithmPropertiesList: List<WirelessEncryptionAlgorithmProperties> = emptyList(),
    @Json(name = "EncryptionPropertiesList") override val encryptionPropertiesList: List<WirelessEncryptionProperties> = emptyList(),
    @Json(name = "WirelessInstallCommands") override val wirelessInstallCommands: List<WirelessCameraInstallCommand> = emptyList(),
    @Json(name = "DeviceAPConnectInstruction") val deviceAPConnectInstruction: String = ""
) : BaseInstallationInfoResponse(), Parcelable {

    /**
     * Each list is written as a size int followed by its elements, so a reader has to consume the
     * count before it can know how many element records follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(potentialConnectionInfo.size)
        potentialConnectionInfo.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(storedWifiCredentials.size)
        storedWifiCredentials.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeString(deviceWifiNameFormat)
        parcel.writeString(deviceSpecificNetworkInformation)
        // Parcel has no boolean writer here, so true is stored as 1 and false as 0.
        parcel.writeInt(if (supportsSiteSurvey) 1 else 0)

        parcel.writeInt(enumToPayloadFlagMapping.size)
        enumToPayloadFlagMapping.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(encryptionAlgorithmPropertiesList.size)
        encryptionAlgorithmPropertiesList.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(encryptionPropertiesList.size)
        encryptionPropertiesList.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(wirelessInstallCommands.size)
        wirelessInstallCommands.forEach { it.writeToParcel(parcel, flags) }

        // Written last, so createFromParcel must read it last as well; putting it anywhere else
        // shifts every later read.
        parcel.writeString(deviceAPConnectInstruction)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors needing special handling.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetDeviceInstallationInfoResponse> = Creator()
    }

    class Creator : Parcelable.Creator<GetDeviceInstallationInfoResponse> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them. For example, a leading 2
         * means two PotentialConnectionInfo records are decoded next, and only then is the
         * storedWifiCredentials count read.
         */
        override fun createFromParcel(parcel: Parcel): GetDeviceInstallationInfoResponse {
            val potentialConnectionInfoSize = parcel.readInt()
            // The capacity is presized from the count; a count of 0 gives an empty list, and the
            // loop does not run.
            val potentialConnectionInfo = ArrayList<PotentialConnectionInfo>(potentialConnectionInfoSize)
            for (i in 0 until potentialConnectionInfoSize) {
                potentialConnectionInfo.add(PotentialConnectionInfo.CREATOR.createFromParcel(parcel))
            }

            val storedWifiCredentialsSize = parcel.readInt()
            val storedWifiCredentials = ArrayList<StoredWifiCredentials>(storedWifiCredentialsSize)
            for (i in 0 until storedWifiCredentialsSize) {
                storedWifiCredentials.add(StoredWifiCredentials.CREATOR.createFromParcel(parcel))
            }

            // The written values came from non-null properties, so a null here can only come from
            // a mismatched parcel, and !! turns that into a NullPointerException.
            val deviceWifiNameFormat = parcel.readString()!!
            val deviceSpecificNetworkInformation = parcel.readString()!!
            // Any nonzero value counts as true, matching the 1/0 encoding used on the write side.
            val supportsSiteSurvey = parcel.readInt() != 0

            val enumToPayloadFlagMappingSize = parcel.readInt()
            val enumToPayloadFlagMapping = ArrayList<WirelessInstallEnumToFlagMapping>(enumToPayloadFlagMappingSize)
            for (i in 0 until enumToPayloadFlagMappingSize) {
                enumToPayloadFlagMapping.add(WirelessInstallEnumToFlagMapping.CREATOR.createFromParcel(parcel))
            }

            val encryptionAlgorithmPropertiesListSize = parcel.readInt()
            val encryptionAlgorithmPropertiesList = ArrayList<WirelessEncryptionAlgorithmProperties>(encryptionAlgorithmPropertiesListSize)
            for (i in 0 until encryptionAlgorithmPropertiesListSize) {
                encryptionAlgorithmPropertiesList.add(WirelessEncryptionAlgorithmProperties.CREATOR.createFromParcel(parcel))
            }

            val encryptionPropertiesListSize = parcel.readInt()
            val encryptionPropertiesList = ArrayList<WirelessEncryptionProperties>(encryptionPropertiesListSize)
            for (i in 0 until encryptionPropertiesListSize) {
                encryptionPropertiesList.add(WirelessEncryptionProperties.CREATOR.createFromParcel(parcel))
            }

            val wirelessInstallCommandsSize = parcel.readInt()
            val wirelessInstallCommands = ArrayList<WirelessCameraInstallCommand>(wirelessInstallCommandsSize)
            for (i in 0 until wirelessInstallCommandsSize) {
                wirelessInstallCommands.add(WirelessCameraInstallCommand.CREATOR.createFromParcel(parcel))
            }

            val deviceAPConnectInstruction = parcel.readString()!!

            // The arguments are positional, so they must follow the constructor's declared order;
            // swapping the two String arguments would compile but silently exchange their values.
            return GetDeviceInstallationInfoResponse(
                potentialConnectionInfo,
                storedWifiCredentials,
                deviceWifiNameFormat,
                deviceSpecificNetworkInformation,
                supportsSiteSurvey,
                enumToPayloadFlagMapping,
                encryptionAlgorithmPropertiesList,
                encryptionPropertiesList,
                wirelessInstallCommands,
                deviceAPConnectInstruction
            )
        }

        /**
         * Used by the framework when it unparcels arrays of this type; every slot starts null
         * until it is filled.
         */
        override fun newArray(size: Int): Array<GetDeviceInstallationInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
