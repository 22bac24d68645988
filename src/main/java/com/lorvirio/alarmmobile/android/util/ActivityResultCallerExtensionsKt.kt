/*
 * Lets code that holds only an ActivityResultCaller show the camera permission rationale dialog or
 * start an activity. It dispatches on whether the caller is an AlarmFragment or a BaseActivity,
 * and any other caller gets no action.
 */
package com.lorvirio.alarmmobile.android.util

import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

fun ActivityResultCaller.showCameraPermissionRationaleDialog() {
    when (this) {
        is AlarmFragment -> {
            // The cast requires the fragment or activity to also implement DialogListener;
            // otherwise it throws ClassCastException.
            showFragmentDialog(buildCameraPermissionRationaleDialog(this as DialogListener))
        }
        is BaseActivity -> {
            showFragmentDialog(buildCameraPermissionRationaleDialog(this as DialogListener))
        }
        else -> {
            // No-op
        }
    }
}

/**
 * Builds the go-to-permission-settings dialog with the camera enable message as its text.
 */
private fun buildCameraPermissionRationaleDialog(listener: DialogListener): AlarmDialogFragmentNew =
    DialogFactory.buildGoToPermissionSettingsDialogFragment(
        listener,
        2,
        R.string.photo_picker_enable_camera_message
    )

fun ActivityResultCaller.startActivity(intent: Intent) {
    when (this) {
        is AlarmFragment -> {
            // Since this is smart cast here, a startActivity member of the fragment or activity
            // takes precedence over this extension.
            this.startActivity(intent)
        }
        is BaseActivity -> {
            this.startActivity(intent)
        }
    }
}
