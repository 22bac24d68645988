/*
 * Turns a Boolean into "1" for true and "0" for false.
 */
package com.lorvirio.alarmmobile.android.util

fun Boolean.toZeroOrOneString(): String = if (this) "1" else "0"
