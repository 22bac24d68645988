package com.lorvirio.alarmmobile.core.util.androidpermission

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.core.R

/**
 * The string resource Id's for the dialog shown when the camera permission has been denied.
 */
data class CameraPermissionRequestStringResources(
    /**
     * For example: "Camera Permission required for scanning QR Codes." or something along the lines of that.
     */
    @StringRes val dialogMessageStringResId : Int,
    /**
     * Positive button text.
     */
    @StringRes val dialogPositiveStringResId : Int,
    /**
     * Optional. Can be provided in the constructor or alternatively, it can be omitted to use the default
     */
    @StringRes val dialogGoToSettingsStringResId: Int = R.string.go_to_settings,
    /**
     * Optional. Can be provided in the constructor or alternatively, it can be omitted to use the default
     */
    @StringRes val dialogNegativeStringResId: Int = R.string.close
)
