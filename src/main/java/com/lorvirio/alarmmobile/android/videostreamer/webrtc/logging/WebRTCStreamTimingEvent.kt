/*
 * Names each timing stage of setting up a WebRTC stream, from opening the signaling socket through
 * SDP and ICE exchange to audio setup. Each constant carries a PascalCase string form. Most stages
 * come as a pair of constants, one marking the start of a step and one marking its end, so the
 * time a step took can be measured.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging

/**
 * eventName is the string form of each stage; code passes the enum constant, so the string is used
 * wherever a text name is needed.
 */
enum class WebRTCStreamTimingEvent(val eventName: String) {
    CREATING_SOCKET("CreatingSocket"),
    SOCKET_CREATED("SocketCreated"),
    OPENING_SOCKET("OpeningSocket"),
    SOCKET_OPENED("SocketOpened"),
    STARTING_SESSION("StartingSession"),
    SESSION_STARTED("SessionStarted"),
    SDP_OFFER_RECEIVED("SDPOfferReceived"),
    SETTING_REMOTE_DESCRIPTION("SettingRemoteDescription"),
    REMOTE_DESCRIPTION_SET("RemoteDescriptionSet"),
    CREATING_SDP_ANSWER("CreatingSDPAnswer"),
    SDP_ANSWER_CREATED("SDPAnswerCreated"),
    SETTING_LOCAL_DESCRIPTION("SettingLocalDescription"),
    LOCAL_DESCRIPTION_SET("LocalDescriptionSet"),
    SENDING_SDP_ANSWER("SendingSDPAnswer"),
    SDP_ANSWER_SENT("SDPAnswerSent"),
    /**
     * Candidate stages have a per-candidate form plus First and Last forms, so the start and end
     * of candidate exchange can be recorded apart from each single candidate.
     */
    REMOTE_ICE_CANDIDATE_RECEIVED("RemoteICECandidateReceived"),
    FIRST_REMOTE_ICE_CANDIDATE_RECEIVED("FirstRemoteICECandidateReceived"),
    LAST_REMOTE_ICE_CANDIDATE_RECEIVED("LastRemoteICECandidateReceived"),
    SENDING_LOCAL_ICE_CANDIDATE("SendingLocalICECandidate"),
    SENDING_FIRST_LOCAL_ICE_CANDIDATE("SendingFirstLocalICECandidate"),
    SENDING_LAST_LOCAL_ICE_CANDIDATE("SendingLastLocalICECandidate"),
    LOCAL_ICE_CANDIDATE_SENT("LocalICECandidateSent"),
    FIRST_LOCAL_ICE_CANDIDATE_SENT("FirstLocalICECandidateSent"),
    LAST_LOCAL_ICE_CANDIDATE_SENT("LastLocalICECandidateSent"),
    ICE_CONNECTION_ESTABLISHED("ICEConnectionEstablished"),
    VIDEO_TRACK_RECEIVED("VideoTrackReceived"),
    CONFIGURING_AUDIO_SESSION("ConfiguringAudioSession"),
    AUDIO_SESSION_CONFIGURED("AudioSessionConfigured"),
}
