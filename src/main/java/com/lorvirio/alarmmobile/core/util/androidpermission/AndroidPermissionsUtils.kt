/*
 * Checks whether the app holds runtime permissions, adjusting the storage permissions on Android
 * 13 and later. hasPermission wraps hasPermissions, which picks the check by version, and both
 * checks stop at the first denied permission. The deprecated companion helper reads one
 * permission's result out of the arrays given to onRequestPermissionsResult.
 */
package com.lorvirio.alarmmobile.core.util.androidpermission

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class AndroidPermissionsUtils {
    /**
     * Helper method to check if a single permission has been granted.
     */
    fun hasPermission(context: Context, permission: String ) =
        hasPermissions(context, arrayOf(permission))

    /**
     * Helper method to check if a list of permissions has all been granted.
     */
    fun hasPermissions(context: Context, permissions: Array<String>) : Boolean {
        return if (BaseVersionUtils.isVersionAtLeast13()) {
            context.hasAndroidPermissionsApi33Impl(permissions)
        } else {
            context.hasAndroidPermissionsImpl(permissions)
        }
    }

    private fun Context.hasAndroidPermissionsImpl(permissions: Array<String>) : Boolean {
        for (permission in permissions) {
            if (isPermissionGranted(permission).not())
                return false
        }
        return true
    }

    /**
     * Skips WRITE_EXTERNAL_STORAGE and replaces each remaining permission in [permissions]
     * with its media permission name before checking it.
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    private fun Context.hasAndroidPermissionsApi33Impl(permissions: Array<String>) : Boolean {
        for (i in permissions.indices) {
            // WRITE_EXTERNAL_STORAGE is skipped rather than checked, so on 13+ it never causes a
            // false result.
            if (permissions[i] == Manifest.permission.WRITE_EXTERNAL_STORAGE) continue
            // The mapped name is written back into the caller's array, so [READ_EXTERNAL_STORAGE,
            // CAMERA] becomes [READ_MEDIA_IMAGES, CAMERA] after the call.
            if (isPermissionGranted(checkMediaPermissionName(permissions[i]).also {
                    permissions[i] = it
                }).not())
                return false
        }
        return true
    }

    private fun Context.isPermissionGranted(permission: String) : Boolean {
        return PackageManager.PERMISSION_GRANTED == checkSelfPermission(permission)
    }

    companion object {
        @Deprecated("This is to be removed upon moving away from onRequestPermissionsResult() callback")
        fun didGrantPermission(permissions: Array<String>, grantResults: IntArray, permissionToCheck: String): Boolean {
            // This maps the name the same way as the 13+ check, so asking about
            // READ_EXTERNAL_STORAGE looks for READ_MEDIA_IMAGES in the arrays.
            val name = if (BaseVersionUtils.isVersionAtLeast13()) {
                checkMediaPermissionName(permissionToCheck)
            } else {
                permissionToCheck
            }

            var index = -1
            permissions.forEachIndexed { i, permission ->
                if (permission == name) {
                    index = i
                }
            }

            // The last matching index wins. The result is false when the name is absent or
            // grantResults has no entry at that index: for example, permissions [CAMERA] with an
            // empty grantResults gives false.
            return index >= 0 && grantResults.size > index && grantResults[index] == PackageManager.PERMISSION_GRANTED
        }

        /**
         * This method is to encapsulate the deprecation of READ_EXTERNAL_STORAGE.
         */
        @TargetApi(Build.VERSION_CODES.TIRAMISU)
        private fun checkMediaPermissionName(original: String) : String {
            return when (original) {
                Manifest.permission.READ_EXTERNAL_STORAGE -> Manifest.permission.READ_MEDIA_IMAGES
                else -> original
            }
        }
    }
}
