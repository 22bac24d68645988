package com.lorvirio.alarmmobile.presentation.controller.providerInstaller

import android.content.Intent

/**
 * Interface for receiving callbacks when a security provider installation succeeds or fails.
 */
interface AlarmProviderInstallListener {

    /**
     * Called when the provider was installed successfully.
     */
    fun onProviderInstalled()

    /**
     * Called when the provider installation fails.
     * @param errorCode error code of the failed installation.
     */
    fun onProviderInstallFailed(errorCode: Int, intent: Intent?)
}
