/*
 * Extension functions on AudioManager that send call audio to the built-in speaker or to Bluetooth
 * SCO, and that detect Bluetooth or wired, USB and hearing-aid outputs. Each function branches on
 * API level 31: newer devices pick an entry from availableCommunicationDevices, while older ones
 * set the legacy speakerphone and SCO flags.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build

/**
 * This is read once, when the file's top-level properties initialise. API 31 is Android S, which
 * added communication-device selection.
 */
private val IS_API_ABOVE_OR_EQUAL_TO_31 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
private val EXTERNAL_AUDIO_DEVICES = listOf(
    AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
    AudioDeviceInfo.TYPE_WIRED_HEADSET,
    AudioDeviceInfo.TYPE_USB_HEADSET,
    AudioDeviceInfo.TYPE_USB_DEVICE,
)

/**
 * On API 31 and above, nothing changes if no built-in speaker is listed.
 */
fun AudioManager.enableLoudSpeaker() {
    if (IS_API_ABOVE_OR_EQUAL_TO_31) {
        availableCommunicationDevices
            .find { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }
            ?.let { setCommunicationDevice(it) }
    } else {
        isSpeakerphoneOn = true
    }
}

fun AudioManager.disableLoudSpeaker() {
    if (IS_API_ABOVE_OR_EQUAL_TO_31) {
        clearCommunicationDevice()
    } else {
        isSpeakerphoneOn = false
    }
}

fun AudioManager.isUsingBluetoothAudio(): Boolean {
    return if (IS_API_ABOVE_OR_EQUAL_TO_31) {
        availableCommunicationDevices.any { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
    } else {
       isBluetoothScoOn || isBluetoothA2dpOn
    }
}

fun AudioManager.enableBluetoothSco() {
    if (IS_API_ABOVE_OR_EQUAL_TO_31) {
        availableCommunicationDevices
            .find { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
            ?.let { setCommunicationDevice(it) }
    } else {
        startBluetoothSco()
    }
    // This runs on both API paths, after the device is selected or SCO is started.
    setBluetoothScoOn(true)
}

fun AudioManager.disableBluetoothSco() {
    if (IS_API_ABOVE_OR_EQUAL_TO_31) {
        clearCommunicationDevice()
    } else {
        stopBluetoothSco()
    }
    setBluetoothScoOn(false)
}

fun AudioManager.isUsingExternalAudioDevice(): Boolean {
    // The shared list is copied so that adding the hearing-aid type leaves the constant unchanged
    // for later calls.
    val externalAudioDevices = EXTERNAL_AUDIO_DEVICES.toMutableList()
    externalAudioDevices.add(AudioDeviceInfo.TYPE_HEARING_AID)

    return getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        .any {
            externalAudioDevices.contains(it.type)
        }
}
