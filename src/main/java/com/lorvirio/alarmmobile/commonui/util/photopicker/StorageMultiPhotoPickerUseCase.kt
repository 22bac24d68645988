package com.lorvirio.alarmmobile.commonui.util.photopicker

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The launcher is registered in the constructor, so create this before the caller reaches STARTED.
 */
class StorageMultiPhotoPickerUseCase(
	activityResultCaller: ActivityResultCaller
) {
	/* A listener that's called when the photos have been received, it will spit
	out the Uris of the photos that were picked. */
	var photoPickedCallback: ((photoUris: List<String>) -> Unit)? = null

	/* Storage option result launcher */
	private val pickPicture = activityResultCaller.registerForActivityResult(
		ActivityResultContracts.PickMultipleVisualMedia()
	) { uris ->
		photoPickedCallback?.invoke(uris.map { it.toString() })
	}

	/**
	 * Launches the photo picker for images only
	 */
	fun run() {
		// Cancelling yields an empty list, which is still passed to the callback.
		pickPicture.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
	}
}
