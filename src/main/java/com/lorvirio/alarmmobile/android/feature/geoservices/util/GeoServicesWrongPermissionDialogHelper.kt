package com.lorvirio.alarmmobile.android.feature.geoservices.util

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

/**
 * Returns the correct permission dialog message depending on allowed features and permissions.
 *
 * @param shouldAlertExplainPermissionsWithInputs boolean value informing that the dialog should have an option to
 * go to settings or allow the permission
 * @param needsLocationPermission boolean value taking into account that 'Location' permission is needed
 * @param needsPreciseLocationPermission boolean value taking into account that 'Precise Location' permission is needed
 * @param needsActivityPermission boolean value taking into account that 'Activity' permission is needed
 *
 * @return Res Id containing the message to be shown on the Dialog
 */
internal fun getGeoServicesWrongPermissionDialogMessageRes(
    shouldAlertExplainPermissionsWithInputs: Boolean, needsLocationPermission: Boolean,
    needsPreciseLocationPermission: Boolean, needsActivityPermission: Boolean
): Int {

    // Newest version is checked first because each check also holds on later versions; reordering
    // would send Android 12+ to older messages.
    return when {
        BaseVersionUtils.isVersionAtLeast12() -> {
            getGeoServicesWrongPermissionMessageMinSDK31(
                shouldAlertExplainPermissionsWithInputs,
                needsLocationPermission,
                needsPreciseLocationPermission,
                needsActivityPermission
            )
        }
        // Android 10 and 11 ignore needsPreciseLocationPermission, so a precise-only need yields
        // -1 here.
        BaseVersionUtils.isVersionAtLeast10() -> {
            getGeoServicesWrongPermissionMessageMinSDK29(
                shouldAlertExplainPermissionsWithInputs,
                needsLocationPermission,
                needsActivityPermission
            )
        }
        else -> {
            // Below Android 10 needsActivityPermission is ignored, and location and precise share
            // one message.
            getGeoServicesWrongPermissionMessage(
                shouldAlertExplainPermissionsWithInputs,
                needsLocationPermission,
                needsPreciseLocationPermission
            )
        }
    }
}

/**
 * Returns the correct SDK31 permission dialog message depending on allowed features and permissions.
 *
 * @param shouldAlertExplainPermissionsWithInputs boolean value informing that the dialog should have an option to
 * go to settings or allow the permission
 * @param needsLocationPermission boolean value taking into account that 'Location' permission is needed
 * @param needsPreciseLocationPermission boolean value taking into account that 'Precise Location' permission is needed
 * @param needsActivityPermission boolean value taking into account that 'Activity' permission is needed
 *
 * @return Res Id containing the message to be shown on the Dialog
 */
private fun getGeoServicesWrongPermissionMessageMinSDK31(
    shouldAlertExplainPermissionsWithInputs: Boolean, needsLocationPermission: Boolean,
    needsPreciseLocationPermission: Boolean, needsActivityPermission: Boolean
): Int {
    // Order matters: location outranks precise and activity, so location plus activity without
    // precise gives the location-only message. The inputs flag only changes the activity-only
    // wording. Returns -1 when nothing is needed, which is not a resource id.
    return when {
        (needsLocationPermission && needsPreciseLocationPermission && needsActivityPermission) -> {
            R.string.location_and_activity_dialog_required_permissions_explanation_12_and_higher
        }
        (needsLocationPermission) -> {
            R.string.location_dialog_required_permissions_explanation_12_and_higher
        }
        (needsPreciseLocationPermission) -> {
            R.string.precise_location_dialog_required_permissions_explanation_12_and_higher
        }
        (shouldAlertExplainPermissionsWithInputs && needsActivityPermission) -> {
            R.string.location_dialog_required_activity_permission_explanation
        }
        (needsActivityPermission) -> {
            R.string.location_dialog_required_activity_permission_explanation_in_settings
        }
        else -> -1
    }
}

/**
 * Returns the correct SDK29 permission dialog message depending on allowed features and permissions.
 *
 * @param shouldAlertExplainPermissionsWithInputs boolean value informing that the dialog should have an option to
 * go to settings or allow the permission
 * @param needsLocationPermission boolean value taking into account that 'Location' permission is needed
 * @param needsActivityPermission boolean value taking into account that 'Activity' permission is needed
 *
 * @return Res Id containing the message to be shown on the Dialog
 */
private fun getGeoServicesWrongPermissionMessageMinSDK29(
    shouldAlertExplainPermissionsWithInputs: Boolean,
    needsLocationPermission: Boolean,
    needsActivityPermission: Boolean
): Int {
    // With inputs the dialog can grant directly; otherwise the settings variants below apply. Each
    // branch returns -1 when neither permission is needed.
    if(shouldAlertExplainPermissionsWithInputs) {
        return when {
            (needsLocationPermission && needsActivityPermission) -> {
                R.string.location_dialog_required_permissions_explanation_10_and_higher
            }
            (needsLocationPermission) -> {
                R.string.location_dialog_required_location_permission_explanation
            }
            (needsActivityPermission) -> {
                R.string.location_dialog_required_activity_permission_explanation
            }
            else -> -1
        }
    }

    // explaining features (and going to the setting to grant them)
    return when {
        (needsLocationPermission && needsActivityPermission) -> {
            R.string.location_dialog_required_permissions_explanation_10_and_higher_in_settings
        }
        (needsLocationPermission) -> {
            R.string.location_dialog_required_location_permission_explanation_in_settings
        }
        (needsActivityPermission) -> {
            R.string.location_dialog_required_activity_permission_explanation_in_settings
        }
        else -> -1
    }
}

/**
 * Returns the correct permission dialog message depending on allowed features and permissions.
 *
 * @param shouldAlertExplainPermissionsWithInputs boolean value informing that the dialog should have an option to
 * go to settings or allow the permission
 * @param needsLocationPermission boolean value taking into account that 'Location' permission is needed
 * @param needsPreciseLocationPermission boolean value taking into account that 'Precise Location' permission is needed
 *
 * @return Res Id containing the message to be shown on the Dialog
 */
private fun getGeoServicesWrongPermissionMessage(
    shouldAlertExplainPermissionsWithInputs: Boolean,
    needsLocationPermission: Boolean,
    needsPreciseLocationPermission: Boolean
): Int {
    // Either location flag selects the same message; the inputs flag only picks between in-dialog
    // and settings wording.
    if (shouldAlertExplainPermissionsWithInputs && (needsLocationPermission || needsPreciseLocationPermission)) {
        return R.string.location_dialog_required_permissions_explanation
    } else if (needsLocationPermission || needsPreciseLocationPermission) {
        return R.string.location_dialog_required_permissions_explanation_in_settings
    } else {
        return -1
    }
}
