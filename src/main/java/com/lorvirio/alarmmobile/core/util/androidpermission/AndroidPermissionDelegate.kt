package com.lorvirio.alarmmobile.core.util.androidpermission

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Responsible for maintaining Android Permission requests.
 *
 * @property listener the callback for responding to processed permission requests.
 */
class AndroidPermissionDelegate(
    resultCaller: ActivityResultCaller,
    private val listener: AndroidPermissionResultListener
) {
    /**
     * AndroidX requires this registration before the caller is started, so construct the delegate
     * during the caller's creation.
     */
    private val requestPermissionLauncher = resultCaller.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        listener.onPermissionResult(isGranted)
    }

    private var context: Context? = null
    private var fragment: Fragment? = null

    private fun getContext(): Context? {
        // The fragment's context wins, and it is null until the fragment is attached.
        return this.fragment?.context ?: this.context
    }

    init {
        // Any caller that is neither a Context nor a Fragment throws IllegalArgumentException.
        resultCaller.run {
            when (this) {
                is Context -> context = this
                is Fragment -> fragment = this
                else -> throw IllegalArgumentException("Listener must be an Activity or AlarmFragment")
            }
        }
    }

    /**
     * The function where a permission request is executed.
     *
     * @param permission an identifier for the permission that should be requested
     */
    fun requestPermission(permission: String) {
        val hasAndroidPermissions = getContext()?.hasAndroidPermission(permission)
        when (hasAndroidPermissions) {
            // An already granted permission reports true at once, with no system dialog.
            true -> listener.onPermissionResult(true)
            false -> requestPermissionLauncher.launch(permission)
            // Without a context, no request is made and the listener is never called.
            null -> BaseLogger.e("Permission [$permission] was requested before context was available!")
        }
    }
}
