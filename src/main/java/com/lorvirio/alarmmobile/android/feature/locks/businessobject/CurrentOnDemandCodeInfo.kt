package com.lorvirio.alarmmobile.android.feature.locks.businessobject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The on-demand code state that the locks screen shows: the codes left, the total, and the
 * current code with its UTC expiration. It is kept across recreation, so it is parcelable.
 */
@Parcelize
data class CurrentOnDemandCodeInfo(
        var availableCodes: Int,
        var totalCodes: Int,
        var onDemandCode: String,
        var expirationUtc: String
) : Parcelable
