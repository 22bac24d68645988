/*
 * Holds one camera's speaker volume, which Gson reads and writes under the JSON key
 * UpstreamCameraSpeakerVolume. The getter treats zero or any negative value as unset and returns
 * the caller's default instead.
 */
package com.lorvirio.alarmmobile.android.businessobject.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CameraSettings {

    @SerializedName("UpstreamCameraSpeakerVolume")
    @Expose
    private float upstreamCameraSpeakerVolume = 0;

    public float getUpstreamCameraSpeakerVolume(float defaultVolume) {
        if (upstreamCameraSpeakerVolume <= 0) {
            return defaultVolume;
        } else {
            return upstreamCameraSpeakerVolume;
        }
    }

    public void setUpstreamCameraSpeakerVolume(float volume) {
        upstreamCameraSpeakerVolume = volume;
    }
}
