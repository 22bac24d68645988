package com.lorvirio.alarmmobile.android.util

import android.os.Parcelable

/**
 * Base interface that supplies the default describeContents() for Parcelable implementations.
 */
@Deprecated("Deprecated")
interface ParcelableKt : Parcelable {
    /**
     * Zero means the written contents carry no file descriptors.
     */
    override fun describeContents(): Int = 0
}
