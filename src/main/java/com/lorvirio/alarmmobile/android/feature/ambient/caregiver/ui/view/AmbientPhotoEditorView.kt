package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.ProfileImageParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPhotoEditorPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View abstraction for photo editor.
 */
interface AmbientPhotoEditorView : AlarmView<AmbientPhotoEditorPresenter> {

    /**
     * Applies parameters cropping, zoom, rotation from specific image to a new bitmap.
     *
     * @param profileImageParams containing parameters to modify the original bitmap of the profile image
     * based on a given bitmap size.
     */
    fun applyProfileImageParams(profileImageParams: ProfileImageParams)

    /**
     * Shows loading overlay.
     *
     * @param shouldShowLoading determines whether the loading view is visible or not.
     */
    fun showLoading(shouldShowLoading: Boolean)

    /**
     * Finishes current view by going back to [AmbientCareGiverInfoFragment.PROFILE_PHOTO_REQUEST_CODE] request code
     * with [Activity.RESULT_OK] result code with [ImageEditorDialog.RESPONSE_BITMAP_ARG_KEY] of the new bitmap with
     * [Cropping], [Zoom] and [Rotation] applied form [ImageEditorBitmapUtils.cropRotateScale] .
     *
     * @param oldPath of the original image before been edited.
     * @param newPath of the new image after being edited.
     */
    fun finishView(oldPath: String, newPath: String)
}
