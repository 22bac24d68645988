/*
 * Carries arming delay timing as strings plus an entry-delay trouble flag, parcelable so it can
 * travel between Android components.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property to the parcel, including the private expiration and
 * exit delay values.
 */
@Parcelize
data class ArmingDelay(
    val entryDelay: String = "",
    private val entryDelayExpirationTime: String = "",
    val isEntryDelayTrouble: Boolean = false,
    private val exitDelay: String = ""
) : Parcelable
