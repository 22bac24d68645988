/*
 * Holds an SDP type and text plus a WebRTC SessionDescription derived from them, which the init
 * block builds and manipulateProfileLevelId rebuilds.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonClass
import org.webrtc.SessionDescription

@JsonClass(generateAdapter = true)
data class SessionDescriptionJSON(
    val type: String,
    var sdp: String
) {

    @Transient
    var webRTCSessionDescription: SessionDescription

    /**
     * Swaps the six characters after each profile-level-id= for the given value, then rebuilds the
     * derived description, which would otherwise keep the old text.
     */
    fun manipulateProfileLevelId(profileLevelId: String) {
        sdp = sdp.replace(
                Regex("profile-level-id=.{6}")
                , "profile-level-id=" + profileLevelId
        )
        this.webRTCSessionDescription = SessionDescription(SessionDescription.Type.fromCanonicalForm(this.type), this.sdp)
    }

    init {
        this.webRTCSessionDescription = SessionDescription(SessionDescription.Type.fromCanonicalForm(this.type), this.sdp)
    }
}
