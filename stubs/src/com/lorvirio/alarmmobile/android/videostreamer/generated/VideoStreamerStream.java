/*
 * Stand-in for the native video-streamer library (the device/renderer engine that builds the
 * RTSP/SRTP/OpenEye streaming pipelines and calls back through generated interfaces). That library
 * cannot be had; this stand-in keeps only the members the app calls. A stream built here has no
 * pipeline: starting it tells its delegate that the stream started (the camera answers, sending no
 * pictures or sound), stopping it reports the stop, and the audio and playback calls change nothing.
 * An RTSP stream (Fetched) plays the pictures that its server gives; an OpenEye recording's
 * (Recording) also pauses, and resumes from the start time and at the speed last set.
 */
package com.lorvirio.alarmmobile.android.videostreamer.generated;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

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
     * The stream every factory of this stand-in returns: no native engine, so no pictures.
     */
    static class Pictureless extends VideoStreamerStream {

        private final VideoStreamerStreamDelegate delegate;

        Pictureless(VideoStreamerStreamDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void start() {
            if (delegate != null) {
                delegate.streamDidStartStreaming(this);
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
    /**
     * A stream of an RTSP address (rtsp:// or rtspsh://) whose server gives the H.264 byte stream at
     * the same host and path over HTTPS: started, it fetches it, hands its parameter sets to the
     * delegate and reports the stream started, then hands over its pictures one by one at 5 a second
     * (their time in seconds), again and again, until it is stopped. A server that gives no such
     * stream: the camera answers with no pictures, as any stream of this stand-in.
     */
    static class Fetched extends Pictureless {

        private static final int FPS = 5;

        private final String url;
        private final VideoStreamerStreamDelegate delegate;
        private volatile boolean stopped;
        /** The run that hands over pictures now; a pause or a new run ends the one before. */
        private volatile int run;

        Fetched(String url, VideoStreamerStreamDelegate delegate) {
            super(delegate);
            this.url = url;
            this.delegate = delegate;
        }

        @Override
        public void start() {
            int current = ++run;
            Thread thread = new Thread(() -> play(current), "rtsp-stand-in");
            thread.setDaemon(true);
            thread.start();
        }

        /** Ends the run that hands over pictures now. */
        void endRun() {
            run++;
        }

        /** The address that a run fetches. */
        String address() {
            return url;
        }

        @Override
        public void stop() {
            stopped = true;
            super.stop();
        }

        private void play(int current) {
            List<byte[]> nalus;
            try {
                java.net.URLConnection connection = new URL(address().replaceFirst("^rtsp[a-z]*://", "https://")).openConnection();
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    nalus = split(in.readAllBytes());
                }
            } catch (Exception e) {
                nalus = List.of();
            }
            if (stopped || run != current) {
                return;
            }
            if (nalus.size() < 3) {
                super.start();
                return;
            }
            byte[] start = {0, 0, 0, 1};
            delegate.didReceiveParameterSets(join(start, nalus.get(0)), join(start, nalus.get(1)), nalus.get(0), nalus.get(1));
            delegate.streamDidStartStreaming(this);
            for (long frame = 0; !stopped && run == current; frame++) {
                delegate.didReceiveVideoNalu(join(start, nalus.get(2 + (int) (frame % (nalus.size() - 2)))), frame / FPS);
                try {
                    Thread.sleep(1000 / FPS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        /** The NAL units of an H.264 byte stream, without their start codes. */
        private static List<byte[]> split(byte[] bytes) {
            List<byte[]> nalus = new ArrayList<>();
            int from = -1;
            for (int i = 0; i + 3 <= bytes.length; i++) {
                if (bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 1) {
                    if (from >= 0) {
                        nalus.add(Arrays.copyOfRange(bytes, from, i > 0 && bytes[i - 1] == 0 ? i - 1 : i));
                    }
                    from = i + 3;
                    i += 2;
                }
            }
            if (from >= 0 && from < bytes.length) {
                nalus.add(Arrays.copyOfRange(bytes, from, bytes.length));
            }
            return nalus;
        }

        private static byte[] join(byte[] a, byte[] b) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(a);
            out.writeBytes(b);
            return out.toByteArray();
        }
    }

    /**
     * An OpenEye recording's stream: its server gives the H.264 byte stream from the start time
     * (UTC) and at the speed in the address's query. Paused, it hands over no pictures; resumed,
     * it fetches again from the start time and speed last set (a seek) and plays from there.
     */
    static final class Recording extends Fetched {

        private final String base;
        private volatile Date startTime;
        private volatile long speed;

        Recording(String base, Date startTime, long speed, VideoStreamerStreamDelegate delegate) {
            super(base, delegate);
            this.base = base;
            this.startTime = startTime;
            this.speed = speed;
        }

        @Override
        String address() {
            java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
            utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return base + (base.contains("?") ? "&" : "?") + "start=" + utc.format(startTime) + "&speed=" + speed + "x";
        }

        @Override
        public void setStartTime(Date time) {
            if (time != null) {
                startTime = time;
            }
        }

        @Override
        public void setPlaybackRate(float rate, long startPositionUs) {
            speed = Math.max(1, (long) rate);
        }

        @Override
        public void pause() {
            endRun();
        }

        @Override
        public void resume() {
            start();
        }
    }
}
