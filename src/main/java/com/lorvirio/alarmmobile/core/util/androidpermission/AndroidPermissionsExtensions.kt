package com.lorvirio.alarmmobile.core.util.androidpermission

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Whether [permission] is granted, with the API 33 media-permission mapping of
 * [AndroidPermissionsUtils].
 */
fun Context.hasAndroidPermission(permission: String): Boolean =
    AndroidPermissionsUtils().hasPermission(this, permission)

/**
 * Whether every one of [permissions] is granted.
 */
fun Context.hasAndroidPermissions(permissions: Array<String>): Boolean =
    AndroidPermissionsUtils().hasPermissions(this, permissions)

/**
 * A fragment that is not attached has no context, and so no permission.
 */
fun Fragment.hasAndroidPermission(permission: String): Boolean =
    context?.hasAndroidPermission(permission) ?: false
