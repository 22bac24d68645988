package extensions

import android.media.AudioDeviceInfo
import android.media.AudioManager

@Suppress("ktlint:standard:function-naming")

/**
 * Checks all input and output devices for a wired headset or wired headphones.
 *
 * @return true if headphones or headsets are wired
 */
fun AudioManager.isWiredHeadsetOnExt(): Boolean {
    // GET_DEVICES_ALL covers both inputs and outputs; only the two wired types match, so USB or
    // Bluetooth headsets do not.
    val devices = getDevices(AudioManager.GET_DEVICES_ALL)
    for (device in devices) {
        if (device.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
        ) {
            return true
        }
    }
    return false
}
