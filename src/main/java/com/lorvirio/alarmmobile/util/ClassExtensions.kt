/*
 * Returns the receiver's runtime class canonical name, or empty when Java reports none, as for
 * anonymous or local classes.
 */
package com.lorvirio.alarmmobile.util

fun<T: Any> T.canonicalNameOrEmpty() : String = this::class.java.canonicalName ?: ""
