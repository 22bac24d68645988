package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

/**
 * Response from the GetLiveVideoStream request: the stream endpoints of the device, its MAC
 * address and its default upstream audio volume.
 */
public class GetLiveVideoStreamResponse extends BaseVideoStreamResponse {
    private String mMacAddress;
    private float mDefaultUpstreamAudioVolume;

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(final String macAddress) {
        mMacAddress = macAddress;
    }

    public float getDefaultUpstreamAudioVolume() {
        return mDefaultUpstreamAudioVolume;
    }

    public void setDefaultUpstreamAudioVolume(final float defaultUpstreamAudioVolume) {
        mDefaultUpstreamAudioVolume = defaultUpstreamAudioVolume;
    }
}
