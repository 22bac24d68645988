/*
 * Builds the objects that the photo picker classes depend on. These are the permission delegate,
 * and take-picture and pick-visual-media launchers registered on a given caller. They also include
 * a preferences adapter over a private SharedPreferences file, and a content Uri for a new camera
 * image file.
 */
package com.lorvirio.alarmmobile.commonui.util.photopicker

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.net.Uri
import android.os.Environment
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionResultListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
* This class exists to inject dependencies into the classes in this package.
 */
class PhotoPickerInjectorUtils {

	fun injectAndroidPermissionDelegate(
		activityResultCaller: ActivityResultCaller,
		listener: AndroidPermissionResultListener,
	): AndroidPermissionDelegate = AndroidPermissionDelegate(
		activityResultCaller,
		listener,
	)

	fun injectTakePictureActivityResultLauncher(
		activityResultCaller: ActivityResultCaller,
		takePictureResultContract: ActivityResultContracts.TakePicture,
		activityResultCallback: ActivityResultCallback<Boolean>,
	): ActivityResultLauncher<Uri> {
		// Registration must happen before the caller is started, so call this while the caller is
		// being created.
		return activityResultCaller.registerForActivityResult(
			takePictureResultContract,
			activityResultCallback,
		)
	}

	fun injectPickVisualMediaActivityResultLauncher(
		activityResultCaller: ActivityResultCaller,
		pickVisualMediaResultContract: ActivityResultContracts.PickVisualMedia,
		activityResultCallback: ActivityResultCallback<Uri?>,
	): ActivityResultLauncher<PickVisualMediaRequest> {
		return activityResultCaller.registerForActivityResult(
			pickVisualMediaResultContract,
			activityResultCallback,
		)
	}

	fun injectBasePreferenceAdapter(
		context: Context,
		name: String,
	): BasePreferencesAdapter {
		// The same name always yields the same preferences, so separate adapters share stored
		// values.
		val preferences: SharedPreferences = context.getSharedPreferences(name, MODE_PRIVATE)
		return BasePreferencesAdapter(preferences)
	}

	fun injectCameraPhotoUri(
		context: Context
	): Uri {
		// If this returns null, createTempFile falls back to the system temp directory.
		val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
		// Locale.US keeps the digits ASCII on any device; the stamp has one-second resolution, and
		// createTempFile adds random digits so calls within one second still get distinct names.
		val timeStamp: String = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())
		val imageFileName = "JPEG-${timeStamp}-"
		val file = File.createTempFile(
			imageFileName,
			JPG_SUFFIX,
			storageDir
		)
		// The authority is the package name plus .FILE_PROVIDER and must match a FileProvider
		// declared by the app whose paths cover this file, otherwise getUriForFile throws.
		return FileProvider.getUriForFile(context, context.packageName.toString() + ".FILE_PROVIDER", file)
	}

	companion object {
		private const val JPG_SUFFIX = ".jpg"
	}
}
