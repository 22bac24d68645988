/*
 * Maps integer codes to playback URL parts; any code that matches no entry gives UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

enum class DynamicPlaybackUrlEnum(private val value: Int) {
	UNKNOWN(-1),
	SPEED(0),
	START_TIME(1),
	END_TIME(2);

	companion object {
		fun fromValue(value: Int): DynamicPlaybackUrlEnum = entries.find{it.value == value} ?: UNKNOWN
	}
}
