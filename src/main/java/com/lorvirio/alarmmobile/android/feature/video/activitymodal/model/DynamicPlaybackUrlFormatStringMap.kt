/*
 * Pairs a playback URL key with a format string; isValid needs a known key and a non-empty string.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

data class DynamicPlaybackUrlFormatStringMap(
	val playbackUrlEnumKey: DynamicPlaybackUrlEnum = DynamicPlaybackUrlEnum.UNKNOWN,
	val playbackUrlEnumFormatString: String = "")
{
	val isValid: Boolean
		get() = playbackUrlEnumKey != DynamicPlaybackUrlEnum.UNKNOWN && playbackUrlEnumFormatString.isNotEmpty()
}
