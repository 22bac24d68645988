/*
 * On boot or app update, asks AmbientManager, through AmbientPermissionsRefreshWrapper, to refresh
 * the care receiver's permissions, casting the application context to AlarmApplication.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service

import android.content.Context

import com.lorvirio.alarmmobile.android.BootOrAppUpdateCompletedListener
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger

class AmbientBootCompletedListener(private val context: Context) : BootOrAppUpdateCompletedListener {
    override fun onBootOrUpdateCompleted() {
        BaseLogger.d("Boot completed")
        AmbientPermissionsRefreshWrapper().refreshPermissions(context.applicationContext as AlarmApplication)
    }
}
