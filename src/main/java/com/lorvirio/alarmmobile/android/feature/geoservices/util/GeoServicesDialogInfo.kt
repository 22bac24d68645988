/*
 * Groups a dialog listener, request code and context so they travel together.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.util

import android.content.Context

import com.lorvirio.alarmmobile.core.dialog.DialogListener

data class GeoServicesDialogInfo(
    val listener: DialogListener,
    val requestCode: Int,
    val context: Context
)
