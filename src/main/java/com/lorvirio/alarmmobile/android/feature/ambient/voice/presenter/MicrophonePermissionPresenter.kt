/*
 * Declares a single presenter operation, goToAndroidSettings, with no arguments or result.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.presenter

interface MicrophonePermissionPresenter {
    fun goToAndroidSettings()
}
