/*
 * Picks the activity recognition permission and the preference key that records whether it was
 * requested, both by Android version. Android 10 and later name the runtime permission; earlier
 * versions need none, and a separate key keeps the two states apart.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model

import android.Manifest

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

object AmbientCareReceiverPermissionsHelper {
	/**
	 * Permission is `null` if not required and default in prior to Android 10.
	 */
	val requiredActivityRecognitionPermissions: String?
		get() = if (BaseVersionUtils.isVersionAtLeast10()) {
			Manifest.permission.ACTIVITY_RECOGNITION
		} else null

	val activityRecognitionSharedPrefKey: String
		get() = if (BaseVersionUtils.isVersionAtLeast10())
			"HAVE_REQUESTED_PERMISSION_ACTIVITY_RECOGNITION_ANDROID_10"
		else
			"HAVE_REQUESTED_PERMISSION_ACTIVITY_RECOGNITION_PRE_ANDROID_10"
}
