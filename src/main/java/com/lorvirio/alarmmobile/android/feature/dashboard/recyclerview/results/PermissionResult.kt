package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.results

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Holds the request code, permissions and grant results of a permission request.
 */
@Parcelize
data class PermissionResult(
    val requestCode: Int,
    val permissions: Array<String>,
    val grantResults: IntArray
) : Parcelable
