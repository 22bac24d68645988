/*
 * Maps integer codes to event types; any unmatched code falls back to VIDEO_UNAVAILABLE.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

enum class EventType(val value: Int){
	VIDEO_UNAVAILABLE(0),
	RECORDING_SCHEDULE_PAUSED(1);

	companion object {
		fun fromInt(value: Int): EventType = entries.find{it.value == value}?: VIDEO_UNAVAILABLE
	}
}
