/*
 * Chooses the command names used to generate, stop and extend a WebRTC live stream for a
 * CameraMemberModel, using the talkback variant when the camera supports two-way audio or full
 * duplex.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

/**
 * WebRTC stream command extensions for CameraMemberModel
 */
val CameraMemberModel.supportsTalkback: Boolean
    get() = supportsTwoWayAudio() || supportsFullDuplex()


/**
 * Generate, stop and extend all depend on supportsTalkback, so a stream started with the talkback
 * command is also stopped and extended with talkback commands.
 */
val CameraMemberModel.generateWebRTCStreamCommand: String
    get() = if (supportsTalkback) "sdm.devices.commands.CameraLiveStreamWithTalkBack.GenerateWebRtcStream"
    else "sdm.devices.commands.CameraLiveStream.GenerateWebRtcStream"

val CameraMemberModel.stopWebRTCStreamCommand: String
    get() = if (supportsTalkback) "sdm.devices.commands.CameraLiveStreamWithTalkBack.StopWebRtcStream"
    else "sdm.devices.commands.CameraLiveStream.StopWebRtcStream"

val CameraMemberModel.extendWebRTCStreamCommand: String
    get() = if (supportsTalkback) "sdm.devices.commands.CameraLiveStreamWithTalkBack.ExtendWebRtcStream"
    else "sdm.devices.commands.CameraLiveStream.ExtendWebRtcStream"
