package com.lorvirio.alarmmobile.android.videostreamer.extensions

import android.media.AudioDeviceInfo
import android.media.AudioManager

/**
 * Whether a wired headset or wired headphones are connected as an audio output; the output
 * device list stands in for the deprecated AudioManager.isWiredHeadsetOn.
 */
fun AudioManager.isWiredHeadsetOnExt(): Boolean =
    getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
        it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
            it.type == AudioDeviceInfo.TYPE_USB_HEADSET
    }
