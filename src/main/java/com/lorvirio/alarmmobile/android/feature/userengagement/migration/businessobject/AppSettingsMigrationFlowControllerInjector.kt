/*
 * Builds the helpers the migration flow uses: an analytics preferences adapter, ambient injector
 * utilities and a device-names permission checker. Each call returns a new instance. The class
 * holds no state, so its parcel form is a single int marker. writeToParcel writes 1, and
 * createFromParcel reads and discards that int before returning a new injector.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.analytics.preferences.FirebaseAnalyticsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientInjectorUtils
import com.lorvirio.alarmmobile.android.feature.managedevices.permission.UnifyMobileDeviceNamesWritePermissionChecker

/**
 * Helper class that provides the dependencies used by the app settings migration flow.
 */

class AppSettingsMigrationFlowControllerInjector() : Parcelable {
    /**
     * The context is passed straight to a new adapter on each call, and nothing is cached.
     */
    fun provideAnalyticsPreferencesAdapter(context: Context): FirebaseAnalyticsPreferencesAdapter {
        return FirebaseAnalyticsPreferencesAdapter(context)
    }

    fun provideAmbientInjectorUtils(): AmbientInjectorUtils {
        return AmbientInjectorUtils()
    }

    fun provideUnifyMobileDeviceNamesPermissionChecker(): UnifyMobileDeviceNamesWritePermissionChecker {
        return UnifyMobileDeviceNamesWritePermissionChecker()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppSettingsMigrationFlowControllerInjector> {
            override fun createFromParcel(parcel: Parcel): AppSettingsMigrationFlowControllerInjector {
                // The marker is read even though it is unused, so the parcel position stays
                // aligned with what writeToParcel wrote.
                parcel.readInt()
                return AppSettingsMigrationFlowControllerInjector()
            }

            override fun newArray(size: Int): Array<AppSettingsMigrationFlowControllerInjector?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
