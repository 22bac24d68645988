/*
 * On each boot or app update, migrates the customer permissions preferences from V0 keys to the
 * shorter V1 keys when V0 keys are still present.
 */
package com.lorvirio.alarmmobile.android.database

import android.content.Context
import com.lorvirio.alarmmobile.android.BootOrAppUpdateCompletedListener
import com.lorvirio.alarmmobile.core.util.BaseLogger

class CustomerPermissionsVersionCheckOnUpdateCompletedListener(private val context: Context) : BootOrAppUpdateCompletedListener {
    override fun onBootOrUpdateCompleted() {
        BaseLogger.d("Boot completed or app updated")
        val manager = CustomerPermissionsVersionUpdateManager(context)
        // The upgrade removes every old key, including the V0 default customer ID key, so later
        // boots skip this branch.
        if (manager.shouldUpgradeToV1()) {
            BaseLogger.d("Update shared preferences for customer permissions and update prefs key version")
            manager.upgradeKeysToV1()
        }
    }
}
