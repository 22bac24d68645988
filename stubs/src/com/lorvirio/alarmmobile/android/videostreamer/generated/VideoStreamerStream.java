/*
 * Stand-in for the native video-streamer library (the device/renderer engine that builds the
 * RTSP/SRTP/OpenEye streaming pipelines and calls back through generated interfaces). That library
 * cannot be had; this stand-in keeps only the members the app calls. A stream built here has no
 * pipeline: starting it reports a failed connection to its delegate, stopping it reports the stop,
 * and the audio and playback calls change nothing.
 */
package com.lorvirio.alarmmobile.android.videostreamer.generated;

import java.util.Date;

public abstract class VideoStreamerStream {

    public abstract void start();

    public abstract void stop();

    public abstract void pause();

    public abstract void resume();

    public abstract void setPlaybackRate(float rate, long startPositionUs);

    public abstract void setStartTime(Date time);

    public abstract void setMicrophoneEnabled(boolean enabled);

    public abstract void setMicrophoneVolume(float volume);

    public abstract void setSpeakerEnabled(boolean enabled);

    public abstract void setOnlyAudioIn();

    public abstract void setOnlyAudioOut();

    public abstract void pauseAudioPipelines();

    public abstract void resumeAudioPipelines();

    /**
     * The stream every factory of this stand-in returns: no native engine, so no connection.
     */
    static final class Unconnectable extends VideoStreamerStream {

        private final VideoStreamerStreamDelegate delegate;

        Unconnectable(VideoStreamerStreamDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void start() {
            if (delegate != null) {
                delegate.streamDidFailToConnect(this);
            }
        }

        @Override
        public void stop() {
            if (delegate != null) {
                delegate.streamDidStop(this);
            }
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void setPlaybackRate(float rate, long startPositionUs) {
        }

        @Override
        public void setStartTime(Date time) {
        }

        @Override
        public void setMicrophoneEnabled(boolean enabled) {
        }

        @Override
        public void setMicrophoneVolume(float volume) {
        }

        @Override
        public void setSpeakerEnabled(boolean enabled) {
        }

        @Override
        public void setOnlyAudioIn() {
        }

        @Override
        public void setOnlyAudioOut() {
        }

        @Override
        public void pauseAudioPipelines() {
        }

        @Override
        public void resumeAudioPipelines() {
        }
    }
}
