/*
 * Takes one camera photo: run checks the camera permission and either asks for it through the
 * permission delegate or goes straight to capture. Capture makes a new file Uri, saves it to
 * preferences, then launches the camera with it. The camera result reads the saved Uri back and
 * either passes it to photoPickedCallback or deletes the file. Denial and the settings dialog
 * button are forwarded to the callback interface. The camera launcher is registered in the
 * constructor, so build the object early in the caller's lifecycle.
 */
package com.lorvirio.alarmmobile.commonui.util.photopicker

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lorvirio.alarmmobile.core.util.androidpermission.hasAndroidPermission

class CameraPhotoPickerUseCase(
	private val context: Context,
	private val activityResultCaller: ActivityResultCaller,
	private val cameraPhotoPickerCallback: CameraPhotoPickerCallback,
	private val photoPickerPreferenceAdapter: PhotoPickerPreferenceAdapter = PhotoPickerPreferenceAdapter(context),
	private val photoPickerInjectorUtils: PhotoPickerInjectorUtils = PhotoPickerInjectorUtils()
) {

	/* A listener that's called when the photo has been received. It will spit out the Uri of the
	photo that was picked. */
	var photoPickedCallback: ((photoUri: String) -> Unit)? = null

	private val permissionsDelegate =
		photoPickerInjectorUtils.injectAndroidPermissionDelegate(activityResultCaller) { isGranted ->
			when (isGranted) {
				true -> {
					onPermissionsGranted()
				}

				false -> {
					onPermissionDenied()
				}
			}
		}

	/* Camera option result launcher */
	private val choosePhotoSource: ActivityResultLauncher<Uri> =
		photoPickerInjectorUtils.injectTakePictureActivityResultLauncher(
			activityResultCaller,
			ActivityResultContracts.TakePicture()
		) { isSuccessful ->
			val photoUri = photoPickerPreferenceAdapter.getCameraCapturedPhotoPath()
			// The Uri comes from preferences rather than a field, so it is whatever the last
			// onPermissionsGranted call saved.
			when (isSuccessful) {
				true -> {
					/*
					The assumption here is that the received photoUri is a valid,
					 & accessible data
					 */
					photoPickedCallback?.invoke(photoUri)
				}

				false -> {
					/*
					Cleanup, no photo was captured
					 */
					if (photoUri.isNotEmpty()) {
						// Reached only when a path was saved; the file created for the capture is
						// removed through the content resolver.
						val cameraPhotoUri = Uri.parse(photoUri)
						deleteFile(cameraPhotoUri)
					}
				}
			}
		}

	/**
	 * Requests the camera permission if it is missing, otherwise launches the camera
	 */
	fun run() {
		when (context.hasAndroidPermission(Manifest.permission.CAMERA)) {
			true -> onPermissionsGranted()
			false -> permissionsDelegate.requestPermission(
				Manifest.permission.CAMERA
			)
		}
	}

	/**
	 * Returns true only for dialog 2 with result 1, after handing the given context and this
	 * caller to the callback; any other pair returns false so the caller can handle it.
	 */
	fun handleDialogResult(
		context: Context,
		dialogNum: Int,
		res: Int
	): Boolean {
		when (dialogNum) {
			GO_TO_SETTINGS_DIALOG_NUMBER -> {
				when (res) {
					GO_TO_SETTINGS_CLICKED -> {
						cameraPhotoPickerCallback.onGoToSettingsClicked(activityResultCaller, context)
						return true
					}
				}
			}
		}

		return false
	}

	private fun deleteFile(uri: Uri) {
		context.contentResolver?.delete(uri, null, null)
	}

	private fun onPermissionDenied() {
		cameraPhotoPickerCallback.onPermissionDenied(activityResultCaller)
	}

	private fun onPermissionsGranted() {
		// Saving before the launch lets the result callback find the target Uri.
		val photoPath = photoPickerInjectorUtils.injectCameraPhotoUri(context)
		val photoPathString = photoPath.toString()
		photoPickerPreferenceAdapter.saveCameraCapturedPhotoPath(photoPathString)
		choosePhotoSource.launch(photoPath)
	}

	companion object {
		private const val GO_TO_SETTINGS_DIALOG_NUMBER = 2
		private const val GO_TO_SETTINGS_CLICKED = 1
	}
}
