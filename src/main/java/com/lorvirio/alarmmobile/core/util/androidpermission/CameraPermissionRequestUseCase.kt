/*
 * Runs a camera permission flow: run checks for a grant, shows a rationale dialog, or asks the
 * system through AndroidPermissionDelegate, and any grant ends in onPermissionGranted. A denial
 * from the system request shows a dialog offering the app's settings screen. The host forwards
 * both dialogs' results to handleDialogResult, which requests the permission, opens settings or
 * calls onCancelClicked. The permissionRequested flag and the activity saved by run are shared
 * across run, the delegate callback and handleDialogResult.
 */
package com.lorvirio.alarmmobile.core.util.androidpermission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue

import androidx.activity.result.ActivityResultCaller
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

import com.afollestad.materialdialogs.R
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer
import com.lorvirio.alarmmobile.core.dialog.DialogListener

/**
 * This class provides a single public method, [run] that will
 * request permission to access the device's camera. If access is granted, the passed in [onPermissionGranted]
 * will be invoked.
 */
class CameraPermissionRequestUseCase(
    activityResultCaller: ActivityResultCaller,
    private val dialogDisplayer: DialogDisplayer,
    private val dialogListener: DialogListener,
    private val stringResources: CameraPermissionRequestStringResources,
    private val onPermissionGranted: () -> Unit
) {

    /**
     * Set only when run issues the system request directly; while it is true, run does nothing.
     * A grant or a go-to-settings dialog result clears it.
     */
    private var permissionRequested = false
    /**
     * Saved by run and read by showGoToSettingsDialog when the delegate reports a denial, so run
     * must have been called before that path.
     */
    private lateinit var fragmentActivity: FragmentActivity

    /**
     * A denial here leaves permissionRequested true, so run stays blocked until the settings
     * dialog result clears it.
     */
    private val permissionDelegate = AndroidPermissionDelegate(activityResultCaller) { granted ->
        if (granted) {
            permissionRequested = false
            onPermissionGranted()
        } else {
            showGoToSettingsDialog(dialogDisplayer, dialogListener)
        }
    }

    /**
     * Example: with the permission missing and no rationale needed, the first call sets the flag
     * and requests. A second call before any result returns without doing anything.
     */
    fun run(
        fragmentActivity: FragmentActivity
    ) {
        if (!permissionRequested) {
            this.fragmentActivity = fragmentActivity
            if (fragmentActivity.hasAndroidPermission(Manifest.permission.CAMERA)) {
                // If permission has been granted, we just want to propagate the callback
                onPermissionGranted()
            } else {
                // Explain to the user that the feature is unavailable because
                // the feature requires a permission that the user has denied.
                if (ActivityCompat.shouldShowRequestPermissionRationale(fragmentActivity, Manifest.permission.CAMERA)) {
                    showRationaleDialog(fragmentActivity, dialogListener)
                } else {
                    permissionRequested = true
                    requestCameraPermissions()
                }
            }
        }
    }

    private fun showRationaleDialog(
        activity: FragmentActivity,
        dialogListener: DialogListener
    ) {
        // If the fragment manager has saved state or is destroyed, no dialog appears and nothing
        // else happens until run is called again.
        if (!shouldAttemptFragmentTransaction(activity)) return
        if (!activity.isFinishing) {
            dialogDisplayer.showFragmentDialog(
                createDialogBuilder(
                    activity,
                    dialogListener,
                    RC_CAMERA_PERMISSION_RATIONALE_DIALOG
                ).positiveButton(stringResources.dialogPositiveStringResId)
                    .build()
            )
        }
    }

    /**
     * Both dialogs share this base, with the message string and no cancel on outside touch.
     * Callers add their own buttons.
     */
    private fun createDialogBuilder(
        activity: FragmentActivity,
        dialogListener: DialogListener,
        requestCode: Int
    ): AndroidPermissionDialogFragment.Builder {
        val typedValue = TypedValue()
        // Resolves the theme's accent color attribute. Its data is passed as both the third and
        // fourth builder arguments.
        activity.theme.resolveAttribute(R.attr.colorAccent, typedValue, true)

        return AndroidPermissionDialogFragment.Builder(
            dialogListener,
            requestCode,
            typedValue.data,
            typedValue.data
        )
            .message(activity.resources.getString(stringResources.dialogMessageStringResId))
            .cancelable(false)
    }

    private fun shouldAttemptFragmentTransaction(activity: FragmentActivity): Boolean {
        // Avoid fragment manager transactions once the state is saved or the manager is destroyed.
        return !activity.supportFragmentManager.isStateSaved &&
                !activity.supportFragmentManager.isDestroyed
    }

    private fun requestCameraPermissions() {
        permissionDelegate.requestPermission(Manifest.permission.CAMERA)
    }

    /**
     * Pairs of request code and result code not matched below are ignored, including a negative
     * result from the rationale dialog.
     */
    fun handleDialogResult(
        fragmentActivity: FragmentActivity,
        requestCode: Int,
        resultCode: Int,
        onCancelClicked: () -> Unit = {}
    ) {
        when {
            // This path leaves permissionRequested unchanged, unlike the direct request in run.
            requestCode == RC_CAMERA_PERMISSION_RATIONALE_DIALOG && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
                // Request permission
                requestCameraPermissions()
            }
            requestCode == RC_CAMERA_PERMISSION_GO_TO_SETTINGS_DIALOG && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
                // Open app settings
                permissionRequested = false
                fragmentActivity.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:${fragmentActivity.packageName}")
                    )
                )
            }
            // Clearing the flag lets the next run call start the flow again. The caller's handler
            // does nothing by default.
            requestCode == RC_CAMERA_PERMISSION_GO_TO_SETTINGS_DIALOG && resultCode == Activity.RESULT_CANCELED -> {
                permissionRequested = false
                onCancelClicked()
            }
        }
    }

    /**
     * Uses the activity saved by run rather than one passed in, and adds a negative button the
     * rationale dialog lacks.
     */
    private fun showGoToSettingsDialog(
        dialogDisplayer: DialogDisplayer,
        dialogListener: DialogListener
    ) {
        dialogDisplayer.showFragmentDialog(
            createDialogBuilder(
                fragmentActivity,
                dialogListener,
                RC_CAMERA_PERMISSION_GO_TO_SETTINGS_DIALOG
            )
                .positiveButton(stringResources.dialogGoToSettingsStringResId)
                .negativeButton(stringResources.dialogNegativeStringResId)
                .build()
        )
    }

    /**
     * Distinct codes let handleDialogResult tell which dialog produced a result.
     */
    companion object {
        private const val RC_CAMERA_PERMISSION_RATIONALE_DIALOG = 10
        private const val RC_CAMERA_PERMISSION_GO_TO_SETTINGS_DIALOG = 20
    }
}
