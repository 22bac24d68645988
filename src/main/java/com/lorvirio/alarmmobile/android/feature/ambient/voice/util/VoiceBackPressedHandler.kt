/*
 * Back-press callback that is enabled from construction and runs the supplied action on every back
 * press it receives.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

import androidx.activity.OnBackPressedCallback

class VoiceBackPressedHandler(private val backPressedAction: () -> Unit) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = backPressedAction.invoke()
}
