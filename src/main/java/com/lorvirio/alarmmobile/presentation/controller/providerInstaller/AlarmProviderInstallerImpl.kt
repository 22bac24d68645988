/*
 * Adapts the Play services ProviderInstaller callback to the app's own
 * AlarmProviderInstallListener, so callers implement only the app interface. Success and failure
 * pass through unchanged, including the error code and the possibly null intent.
 */
package com.lorvirio.alarmmobile.presentation.controller.providerInstaller

import android.content.Context
import android.content.Intent

import com.google.android.gms.security.ProviderInstaller

/**
 * Wrapper around ProviderInstaller
 */
class AlarmProviderInstallerImpl {

    /**
     * Calls ProviderInstaller.installIfNeededAsync, forwarding its callbacks to an AlarmProviderInstallListener
     */
    fun installIfNeededAsync(context: Context, listener: AlarmProviderInstallListener) {
        // The anonymous listener holds the caller's listener until the asynchronous install
        // reports back.
        ProviderInstaller.installIfNeededAsync(context, object : ProviderInstaller.ProviderInstallListener {
            override fun onProviderInstalled() {
                listener.onProviderInstalled()
            }

            override fun onProviderInstallFailed(errorCode: Int, intent: Intent?) {
                listener.onProviderInstallFailed(errorCode, intent)
            }
        })
    }
}
