package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.versioning.util

object BleCameraVersioningUtils {
    private val VERSION_ONE_FEATURES = setOf<String>()
    /**
     * Version two adds AUTHENTICATION. Version three has the same set.
     */
    private val VERSION_TWO_FEATURES = VERSION_ONE_FEATURES + "AUTHENTICATION"
    private val VERSION_THREE_FEATURES = VERSION_TWO_FEATURES

    val BLE_VERSION_MAP: Map<String, Set<String>> =
        mapOf(
            "1" to VERSION_ONE_FEATURES,
            "2" to VERSION_THREE_FEATURES,
            "3" to VERSION_THREE_FEATURES,
        )
    /**
     * Starts at "3.0.0" until one of the update methods runs.
     */
    var MODULE_VERSION: String = "3.0.0"
        private set

    /**
     * Sets MODULE_VERSION from the stored gatt version and module version.
     * Defaults to 1.0.0 when either was not stored, and to 3.0.0 when the firmware gatt version
     * differs from the stored one.
     */
    fun updateModuleVersionIfRequired(
        firmwareGattVersion: String,
        storedGattVersion: String?,
        moduleVersion: String?,
    ) {
        // For example, firmware gatt "5", stored "5" and module "2.0.0" keep "2.0.0". A stored "4"
        // gives "3.0.0".
        MODULE_VERSION =
            if (storedGattVersion == null || moduleVersion == null) {
                // Nothing stored: default to the lowest module version.
                "1.0.0"
            } else {
                // The firmware gatt version changed since it was stored: default to the highest module version.
                if (firmwareGattVersion != storedGattVersion) {
                    "3.0.0"
                } else {
                    moduleVersion
                }
            }
    }

    /**
     * Resets to the same value MODULE_VERSION starts with.
     */
    fun setDefaultModuleVersion() {
        MODULE_VERSION = "3.0.0"
    }
}
