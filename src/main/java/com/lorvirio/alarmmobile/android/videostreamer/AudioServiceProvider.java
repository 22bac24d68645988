package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * What StreamAudioManager needs from the screen that plays a stream: system services, whether the
 * screen is finishing, and the audio stream its volume keys control.
 */
public interface AudioServiceProvider
{
    Object getSystemService(String name);

    boolean isFinishing();

    void setVolumeControlStream(int streamType);
}
