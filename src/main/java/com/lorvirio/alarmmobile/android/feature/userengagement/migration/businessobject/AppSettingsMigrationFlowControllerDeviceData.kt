/*
 * Holds the choices and results of the app settings migration flow for one device, and writes them
 * to and reads them from a Parcel by hand. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order. Adding, removing or reordering a
 * field therefore means changing both methods together. The defaults mark no selected device type
 * or device, and push, geo and microphone steps that have not failed.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import kotlinx.parcelize.parcelableCreator

/**
 * Every property is a var, so screens that share one instance see each other's updates until it is
 * parcelled again.
 */
data class AppSettingsMigrationFlowControllerDeviceData(
    var pushGeoDevicesList: MutableList<PushGeoDevice>? = mutableListOf(),
    var selectedDeviceType: AppSettingsMigrationDeviceTypeEnum = AppSettingsMigrationDeviceTypeEnum.NOT_SET,
    var selectedPushGeoDevice: PushGeoDevice = AppSettingsMigrationFlowController.pushGeoDeviceNotSet,
    var previousDeviceHasGeoServices: Boolean = false,
    var pushSucceeded: Boolean = true,
    var geoSucceeded: Boolean = true,
    var removeDevice: Boolean = false,
    var micPermissionSucceeded: Boolean = true,
    var hasUnifyMobileDeviceNamesPermission: Boolean = false,
    var newPhoneDeviceName: String = BaseVersionUtils.getPhoneDescription()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppSettingsMigrationFlowControllerDeviceData> {
            override fun createFromParcel(parcel: Parcel): AppSettingsMigrationFlowControllerDeviceData {
                return AppSettingsMigrationFlowControllerDeviceData(
                    pushGeoDevicesList = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                        parcelableCreator<PushGeoDevice>().createFromParcel(
                            parcel
                        )
                    },
                    selectedDeviceType = AppSettingsMigrationDeviceTypeEnum.valueOf(parcel.readString()!!),
                    selectedPushGeoDevice = parcelableCreator<PushGeoDevice>().createFromParcel(parcel),
                    previousDeviceHasGeoServices = parcel.readInt() != 0,
                    pushSucceeded = parcel.readInt() != 0,
                    geoSucceeded = parcel.readInt() != 0,
                    removeDevice = parcel.readInt() != 0,
                    micPermissionSucceeded = parcel.readInt() != 0,
                    hasUnifyMobileDeviceNamesPermission = parcel.readInt() != 0,
                    newPhoneDeviceName = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AppSettingsMigrationFlowControllerDeviceData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 0 for a null list, or 1, then the size, then each device. This mirrors the read
        // in CREATOR.
        pushGeoDevicesList.run {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(size)
                forEach { it.writeToParcel(dest, flags) }
            }
        }

        dest.writeString(selectedDeviceType.name)
        selectedPushGeoDevice.writeToParcel(dest, flags)
        // Booleans are written as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (previousDeviceHasGeoServices) 1 else 0)
        dest.writeInt(if (pushSucceeded) 1 else 0)
        dest.writeInt(if (geoSucceeded) 1 else 0)
        dest.writeInt(if (removeDevice) 1 else 0)
        dest.writeInt(if (micPermissionSucceeded) 1 else 0)
        dest.writeInt(if (hasUnifyMobileDeviceNamesPermission) 1 else 0)
        dest.writeString(newPhoneDeviceName)
    }
}
