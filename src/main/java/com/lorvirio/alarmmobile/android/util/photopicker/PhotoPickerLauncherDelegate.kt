/*
 * Answers the camera picker's permission callbacks through the given ActivityResultCaller. One
 * callback opens the settings screen built by createOpenSettingsIntent from the given context. The
 * other shows the camera permission rationale dialog.
 */
package com.lorvirio.alarmmobile.android.util.photopicker

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import com.lorvirio.alarmmobile.android.util.showCameraPermissionRationaleDialog
import com.lorvirio.alarmmobile.android.util.startActivity
import com.lorvirio.alarmmobile.commonui.util.photopicker.CameraPhotoPickerCallback
import com.lorvirio.alarmmobile.util.intent.createOpenSettingsIntent

class PhotoPickerLauncherDelegate : CameraPhotoPickerCallback {
    override fun onGoToSettingsClicked(activityResultCaller: ActivityResultCaller, context: Context) {
        activityResultCaller.startActivity(intent = createOpenSettingsIntent(context))
    }

    override fun onPermissionDenied(activityResultCaller: ActivityResultCaller) {
        activityResultCaller.showCameraPermissionRationaleDialog()
    }
}
