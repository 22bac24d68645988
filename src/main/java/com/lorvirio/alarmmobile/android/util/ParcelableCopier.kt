/*
 * Exposes the immediateDeepCopy extension as an instance method that copies through a parcel round
 * trip.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.Parcelable

class ParcelableCopier {
    fun immediateDeepCopy(parcelable: Parcelable) = parcelable.immediateDeepCopy()
}
