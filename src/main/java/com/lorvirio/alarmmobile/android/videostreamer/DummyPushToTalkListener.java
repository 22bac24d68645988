package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * A PushToTalkListener that ignores every callback, used where a stream has no one to tell.
 */
public class DummyPushToTalkListener implements PushToTalkListener
{
    @Override
    public void onSpeakerEnabled(boolean enabled)
    {
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled)
    {
    }
}
