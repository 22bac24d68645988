/*
 * Requests several Android runtime permissions at once from an Activity or Fragment and reports a
 * map from permission to granted to the listener. If every permission is already held, the
 * listener is called at once with all entries true. Otherwise the system dialog is launched and
 * its result map is passed through.
 */
package com.lorvirio.alarmmobile.core.util.androidpermission

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * This class is responsible for processing Android permission requests.
 */
class AndroidMultiplePermissionsDelegate(
    resultCaller: ActivityResultCaller,
    private val listener: AndroidMultiplePermissionsResultListener
) {
    /**
     * AndroidX requires this registration while the caller is being created, so it happens as a
     * property initialiser rather than inside requestPermissions.
     */
    private val requestPermissionLauncher = resultCaller.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        listener.onPermissionsResult(results)
    }

    private var context: Context? = null
    private var fragment: Fragment? = null

    /**
     * A Fragment's context is read on each call because it stays null until the Fragment is
     * attached.
     */
    private fun getContext(): Context? {
        return this.fragment?.context ?: this.context
    }

    init {
        resultCaller.run {
            when (this) {
                is Context -> context = this
                is Fragment -> fragment = this
                else -> throw IllegalArgumentException("Listener must be an Activity or AlarmFragment")
            }
        }
    }

    /**
     * Sends a request for the specified permissions.
     *
     * @param permissions a list of permissions.
     */
    fun requestPermissions(permissions: Array<String>) {
        val hasAndroidPermissions = getContext()?.hasAndroidPermissions(permissions)
        when (hasAndroidPermissions) {
            true -> listener.onPermissionsResult(permissions.associateWith { true })
            false -> requestPermissionLauncher.launch(permissions)
            null -> BaseLogger.e("Permissions [${permissions.contentToString()}] were requested before context was available!")
        }
    }
}
