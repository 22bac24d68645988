/*
 * Parcel helpers for booleans and nullable enums. A boolean uses the native call on Android 10 and
 * later and an int 1/0 otherwise, so the writer and reader must make the same version check.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.Parcel

fun Parcel.compatReadBoolean(versionUtilsAPI: VersionUtilsAPI = VersionUtilsKt) = when {
            versionUtilsAPI.isVersionAtLeast10() -> readBoolean()
            else -> readInt() != 0
        }

fun Parcel.compatWriteBoolean(value: Boolean, versionUtilsAPI: VersionUtilsAPI = VersionUtilsKt) {
    when {
        versionUtilsAPI.isVersionAtLeast10() -> writeBoolean(value)
        value -> writeInt(1)
        else -> writeInt(0)
    }
}

/**
 * This writes the ordinal, or -1 for null, so reordering the enum's constants changes what
 * readEnum returns.
 */
fun <T : Enum<T>> Parcel.writeEnum(value: T?) {
    writeInt(value?.ordinal ?: -1)
}

/**
 * Reads back what writeEnum wrote: -1 (null) and ordinals out of range give null.
 */
inline fun <reified T : Enum<T>> Parcel.readEnum(): T? =
    readInt().let { ordinal -> enumValues<T>().getOrNull(ordinal) }
