/*
 * Builds the intent that opens DoorbellStreamActivity from the caller's context, with the device,
 * event source, live video device, intercom call id and access reader id as extras under fixed
 * keys. Each extra is put even when its value is null, and each build call returns a new intent.
 */
package com.lorvirio.alarmmobile.android.activity

import android.content.Context
import android.content.Intent

class DoorbellStreamIntentBuilder(
    private val callingActivity: Context,
    private val deviceId: Int?,
    private val eventSource: String?,
    private val liveVideoDevice: Int?,
    private val intercomCallId: String?,
    private val accessReaderId: Long?,
) {

    fun build(): Intent {
        val intent = Intent(callingActivity, DoorbellStreamActivity::class.java)

        intent.putExtra("DEVICE_ID", deviceId)
        intent.putExtra("EVENT_SOURCE", eventSource)
        intent.putExtra("LIVE_VIDEO_DEVICE", liveVideoDevice)

        // These two keys carry an EXTRA_ prefix, unlike the three above, so a reader of these
        // values has to use these exact strings.
        intent.putExtra("EXTRA_CALL_GUID", intercomCallId)
        intent.putExtra("EXTRA_ACCESS_READER_ID", accessReaderId)

        return intent
    }
}
