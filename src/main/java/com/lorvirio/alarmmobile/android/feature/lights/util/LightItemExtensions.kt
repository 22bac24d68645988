/*
 * Turns a light level of 99 into 100 and returns every other value unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.lights.util

fun Int.toLightLevel(): Int {
    return if (this == 99) {
        100
    } else {
        this
    }
}
