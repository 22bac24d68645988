package com.lorvirio.alarmmobile.commonui.util.photopicker

import android.content.Context
import androidx.activity.result.ActivityResultCaller

/** A callback interface for the [CameraPhotoPickerUseCase] dialogs */
interface CameraPhotoPickerCallback {
    /**
     * To be called when the "go to app settings" button gets clicked by the user after a permission
     * denial. This method should navigate the user to the app settings from their new lifecycle
     * owner / activity result caller
     *
     * @param activityResultCaller, the new activity result caller. Can be a fragment or activity.
     * @param context, the context provided by that caller
     */
    fun onGoToSettingsClicked(activityResultCaller: ActivityResultCaller, context: Context)

    /**
     * To be called when the camera permission is denied by the user.
     *
     * @param activityResultCaller, the activity result caller of the use case
     */
    fun onPermissionDenied(activityResultCaller: ActivityResultCaller)
}
