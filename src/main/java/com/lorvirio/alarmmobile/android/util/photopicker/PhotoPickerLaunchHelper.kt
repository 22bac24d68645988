/*
 * Lets the user pick a photo from the camera or the gallery. launchPhotoPicker shows an action
 * sheet with the two sources. The sheet's result comes back through handleDialogResult, which runs
 * the matching use case. The same picked-photo callback is assigned to both use cases through
 * setPhotoPickedCallBack. Any request code other than the picker-source one is passed on to the
 * camera use case.
 */
package com.lorvirio.alarmmobile.android.util.photopicker

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.util.photopicker.CameraPhotoPickerCallback
import com.lorvirio.alarmmobile.commonui.util.photopicker.CameraPhotoPickerUseCase
import com.lorvirio.alarmmobile.commonui.util.photopicker.StoragePhotoPickerUseCase
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer
import com.lorvirio.alarmmobile.core.dialog.DialogListener

class PhotoPickerLaunchHelper(
    activityResultCaller: ActivityResultCaller,
    photoPickerCallback: CameraPhotoPickerCallback,
    private val alarmApplication: AlarmApplication
) {
    /**
     * Both use cases are built once per helper. The application context, the caller and the
     * permission callback are passed straight through to them.
     */
    private val cameraPhotoPickerUseCase = CameraPhotoPickerUseCase(
        context = alarmApplication.context,
        activityResultCaller = activityResultCaller,
        cameraPhotoPickerCallback = photoPickerCallback
    )

    private val storagePhotoPickerUseCase = StoragePhotoPickerUseCase(activityResultCaller)

    /**
     * The factory stores the listener tag and PICKER_SOURCE_REQUEST_CODE in the sheet's arguments.
     * The presenter supplies the Camera and Gallery buttons.
     */
    fun launchPhotoPicker(dialogDisplayer: DialogDisplayer, dialogListener: DialogListener) {
        val actionSheet = PhotoPickerSourceActionSheetFactory(
            application = alarmApplication,
            listenerTag = dialogListener.getListenerTag(),
            requestCode = PICKER_SOURCE_REQUEST_CODE
        ).getActionSheetDialog(
            actionSheetPresenter = PhotoPickerSourceActionSheetPresenter(alarmApplication)
        )
        dialogDisplayer.showFragmentDialog(actionSheet)
    }

    fun setPhotoPickedCallBack(photoPickedCallback: (String) -> Unit) {
        cameraPhotoPickerUseCase.photoPickedCallback = photoPickedCallback
        storagePhotoPickerUseCase.photoPickedCallback = photoPickedCallback
    }

    /**
     * With requestCode 1, resultCode 4 runs the camera use case and resultCode 5 runs the gallery
     * use case. Any other resultCode runs nothing, but the method still returns true. Every other
     * request code is handled by the camera use case, and its Boolean is returned.
     */
    fun handleDialogResult(context: Context, requestCode: Int, resultCode: Int): Boolean {
        if (requestCode == PICKER_SOURCE_REQUEST_CODE) {
            when (resultCode) {
                PhotoPickerSourceActionSheetPresenter.CAMERA_RESULT_CODE -> cameraPhotoPickerUseCase.run()
                PhotoPickerSourceActionSheetPresenter.GALLERY_RESULT_CODE -> storagePhotoPickerUseCase.run()
            }
            return true
        } else {
            return cameraPhotoPickerUseCase.handleDialogResult(context, requestCode, resultCode)
        }
    }

    companion object {
        private const val PICKER_SOURCE_REQUEST_CODE = 1
    }
}
