/*
 * Reacts to the device finishing boot or this app being updated by building four listeners and
 * calling each one's completion hook in turn. Any other broadcast action returns before anything
 * is built.
 */
package com.lorvirio.alarmmobile.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorvirio.alarmmobile.android.database.CustomerPermissionsVersionCheckOnUpdateCompletedListener
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service.AmbientBootCompletedListener
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.CredentialBootCompleteListener
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Hands BOOT_COMPLETED and MY_PACKAGE_REPLACED on to every [BootOrAppUpdateCompletedListener].
 */
class BootOrAppUpdateCompletedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED && intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) {
            return
        }
        BaseLogger.d("${intent.action} received")
        // The listeners get the application context, which stays valid after onReceive returns,
        // rather than the context handed to this receiver.
        val applicationContext = context.applicationContext
        // A fresh set of listeners is built for each broadcast. They run one after another on the
        // receiver's thread, so an exception from one stops the ones listed after it.
        listOf(
            CustomerPermissionsVersionCheckOnUpdateCompletedListener(applicationContext),
            GeoServiceBootListenerImpl(applicationContext),
            AmbientBootCompletedListener(applicationContext),
            CredentialBootCompleteListener(applicationContext)
        ).forEach { it.onBootOrUpdateCompleted() }
    }
}
