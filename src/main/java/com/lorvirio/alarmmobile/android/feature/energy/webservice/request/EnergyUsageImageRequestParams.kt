/*
 * Inputs for one energy graph request; customerId, deviceId, size, start, endDate and compareDates
 * also form the cache file name, timeZone does not.
 */
package com.lorvirio.alarmmobile.android.feature.energy.webservice.request

import android.content.Context
import java.io.File

data class EnergyUsageImageRequestParams(
        val customerId: Int,
        val deviceId: Int,
        val height: Int,
        val width: Int,
        val timeZone: String?,
        val start: String,
        val endDate: String,
        val compareDates: String?,
        val cacheDir: File,
        val context: Context?,
)
