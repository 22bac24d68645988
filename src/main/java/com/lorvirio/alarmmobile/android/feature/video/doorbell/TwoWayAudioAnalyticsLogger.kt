/*
 * Logs analytics feature events for the two-way audio controls, and every event is tagged with the
 * feature and location names given at construction. Each method builds a map with a single
 * attribute and passes it to ADCAnalyticsUtils.feature. The mic and mute methods use fixed event
 * names, while the end-call method takes its event name from the caller.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.video.businessobject.FullDuplexActionEnum

class TwoWayAudioAnalyticsLogger(private val featureName: String, private val locationName: String) {

    fun trackMicButtonPressed(action: FullDuplexActionEnum) {
        val attributes = HashMap<String, String>()
        attributes["FullDuplexAction"] = action.value
        ADCAnalyticsUtils.feature(featureName, locationName, "Full_Duplex", attributes)
    }

    fun trackSpeakerMuteButtonPressed(mute: Boolean) {
        // A true mute flag is recorded as "Mute" and false as "Unmute".
        val action = if (mute) {
            "Mute"
        } else {
            "Unmute"
        }
        val attributes = HashMap<String, String>()
        attributes["Action"] = action
        ADCAnalyticsUtils.feature(featureName, locationName, "Incoming_speaker_audio", attributes)
    }

    /**
     * The endCallEvent argument becomes the event name itself, and duplexTypeEnabled true becomes
     * the attribute "Yes".
     */
    fun trackEndCallPressed(duplexTypeEnabled: Boolean, endCallEvent: String){
        val fullDuplexValue = if (duplexTypeEnabled) {
            "Yes"
        } else {
            "No"
        }
        val attributes = HashMap<String, String>()
        attributes["IsFullDuplex"] = fullDuplexValue
        ADCAnalyticsUtils.feature(featureName, locationName, endCallEvent, attributes)
    }

    companion object
}
