/*
 * Pairs each full-duplex audio button press with its text label.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

enum class FullDuplexActionEnum(val value: String) {
    TALK_BUTTON_PRESSED("Talk"),
    MUTE_BUTTON_PRESSED("Mute"),
    UNMUTE_BUTTON_PRESSED("Un-Mute")
}
