/*
 * Holds the check-in data that CreateSafetyButtonCheckInRequest turns into its JSON body.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SafetyButtonCheckInRequestModel(
        val description: String,
        val date: String,
        val time: String,
        val includeEmergencyContacts: Boolean,
        private val status: Int = 0,
        var id: Int = -1,
        var pin: String = ""
): Parcelable
