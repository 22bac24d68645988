package com.lorvirio.alarmmobile.android.util

import android.os.Parcel
import android.os.Parcelable

/***
 * Copies a parcelable by writing it to a parcel and reading it back.
 *
 * The copy has the receiver's type.
 */
fun <T : Parcelable> T.immediateDeepCopy(): T {
    val parcel = Parcel.obtain()
    return try {
        parcel.writeParcelable(this, 0)
        // Rewinds so the read starts at the object just written.
        parcel.setDataPosition(0)
        parcel.readParcelable<T>(javaClass.classLoader)
    } finally {
        // The pooled parcel is returned even if writing or reading throws.
        parcel.recycle()
    }
}
