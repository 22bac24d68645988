/*
 * Keeps the path of the camera photo being captured under one key in its own preferences file, so
 * the camera result can read it back; reading returns an empty string when nothing was saved.
 */
package com.lorvirio.alarmmobile.commonui.util.photopicker

import android.content.Context

class PhotoPickerPreferenceAdapter(
	context: Context,
	photoPickerInjectorUtils: PhotoPickerInjectorUtils = PhotoPickerInjectorUtils()
) {

	private val basePreferencesAdapter = photoPickerInjectorUtils.injectBasePreferenceAdapter(context, PHOTO_PICKER_PREFS)

	fun getCameraCapturedPhotoPath(): String =
		basePreferencesAdapter.getString(CAMERA_CAPTURED_PHOTO_PATH, "")

	fun saveCameraCapturedPhotoPath(cameraCapturedPhotoPath: String) =
		basePreferencesAdapter.putString(CAMERA_CAPTURED_PHOTO_PATH, cameraCapturedPhotoPath)

	companion object {
		private const val PHOTO_PICKER_PREFS = "PHOTO_PICKER_PREFS"
		private const val CAMERA_CAPTURED_PHOTO_PATH = "CAMERA_CAPTURED_PHOTO_PATH"
	}
}
