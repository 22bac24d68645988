package com.lorvirio.alarmmobile.commonui.util.photopicker

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The launcher is registered in the constructor, so create this before the caller reaches STARTED.
 */
class StoragePhotoPickerUseCase(
	activityResultCaller: ActivityResultCaller,
	photoPickerInjectorUtils: PhotoPickerInjectorUtils = PhotoPickerInjectorUtils()
) {
	/* A listener that's called when the photo has been received, it will spit
	out the Uri of the photo that was picked. */
	var photoPickedCallback: ((photoUri: String) -> Unit)? = null

	/* Storage option result launcher */
	private val pickPicture = photoPickerInjectorUtils.injectPickVisualMediaActivityResultLauncher(
		activityResultCaller,
		ActivityResultContracts.PickVisualMedia(),
		activityResultCallback = { uri ->
			uri?.let {
				// A null uri means the picker was cancelled, so the callback is not called.
				photoPickedCallback?.invoke(it.toString())
			}
		}
	)

	/**
	 * Launches the photo picker for images only
	 */
	fun run() {
		pickPicture.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
	}
}
