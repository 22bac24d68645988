/*
 * Stands in wherever a StreamSource is expected but none exists. Its setters and commands do
 * nothing, every query answers false, zero, null or NONE, and isNull reports true. The class is
 * open, so a subclass can override just the calls it needs.
 */
package com.lorvirio.alarmmobile.android.videostreamer

import android.view.Surface
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStream
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStreamDelegate
import java.util.Date

/**
 * A streamsource subclass that simple no-ops all commands
 */
open class NullStreamSource : StreamSource {
    override fun pause() {
    }

    override fun resume() {
    }

    override fun record() {
    }

    override fun playBack() {
    }

    /**
     * Builds a new Identifier on every call from the simple class name and an empty value. As a
     * result, all instances report the same identifier contents.
     */
    override fun getIdentifier(): Identifier<*> {
        return Identifier<Any>(NullStreamSource::class.java.simpleName, "")
    }

    override fun setStartTime(startTime: Date?) {
    }

    override fun setMainThreadHandler(mainThreadHandler: MainThreadHandler) {
    }

    override fun setOutputSurface(surface: Surface?) {
    }

    override fun setStreamAdapter(streamAdapter: StreamAdapter?) {
    }

    override fun setStreamListener(streamListener: StreamListener?) {
    }

    override fun setPushToTalkListener(pushToTalkListener: PushToTalkListener?) {
    }

    override fun stop() {
    }

    override fun play() {
    }

    override fun isStreaming(): Boolean {
        return false
    }

    /**
     * Only logs a warning. The given listeners and adapter are dropped, so anything relying on the
     * handoff receives no events.
     */
    override fun handOffStream(streamListener: StreamListener, streamAdapter: StreamAdapter, newStreamListener: PushToTalkListener?) {
        AlarmVideoLogger.w("handOffStream was called in NullStreamSource")
    }

    override fun getVPNForcedDelay(): Int {
        return 0
    }


    override fun isBeingHandedOff(): Boolean {
        return false
    }


    /**
     * The setters keep no state: calling setIsBeingHandedOff(true) and then isBeingHandedOff()
     * still gives false. The same holds for the microphone and speaker flags.
     */
    override fun setIsBeingHandedOff(beingHandedOff: Boolean) {
    }

    override fun isMicrophoneEnabled(): Boolean {
        return false
    }


    override fun setMicrophoneEnabled(enableMicrophone: Boolean) {
    }

    override fun isSpeakerEnabled(): Boolean {
        return false

    }

    override fun setSpeakerEnabled(enableSpeaker: Boolean) {
    }

    override fun supportsFullDuplex(): Boolean {
        return false

    }

    override fun supportsUpstreamAudio(): Boolean {
        return false
    }

    override fun setMicrophoneVolume(volume: Float) {
    }

    override fun hasFullDuplexStarted(): Boolean {
        return false
    }

    override fun supportsDownstreamAudio(): Boolean {
        return false
    }

    override fun pauseAudioPipelines() {
    }

    override fun resumeAudioPipelines() {
    }

    override fun isDownstreamAudioMutedOnStart(): Boolean {
        return false
    }

    override fun setPlaybackRate(updatedRate: Float, newBaseTime: Long) {
    }

    override fun unbindListeners(streamAdapter: StreamAdapter?, streamListener: StreamListener?) {
    }

    override fun unbindListeners(streamAdapter: StreamAdapter?) {
    }

    override fun isStreamingDuringHandoff(): Boolean {
        return false
    }

    override fun endPointToUse(): EndPointUrl? {
        return null
    }

    override fun getStreamType(): StreamEndpointEnum {
        return StreamEndpointEnum.NONE
    }

    /**
     * The only member that returns true, which lets callers detect this placeholder without a type
     * check.
     */
    override fun isNull(): Boolean {
        return true
    }

    override fun canDirectConnectionWork(): Boolean {
        return false
    }

    /**
     * There is no direct or VPN endpoint, and canDirectConnectionWork is false, so connection code
     * has nothing to build from this source.
     */
    override fun createDirectEndpoint(): StreamProperties? {
        return null
    }

    override fun createVPNEndpoint(): StreamProperties? {
        return null
    }

    /**
     * No native stream is created, so callers receive null and must handle it.
     */
    override fun toVideoStreamerStream(videoStreamerStreamDelegate: VideoStreamerStreamDelegate): VideoStreamerStream? {
        return null
    }

}
