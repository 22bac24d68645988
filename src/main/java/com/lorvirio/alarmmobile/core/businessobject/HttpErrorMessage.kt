/*
 * Pairs a debug message with an optional server message, empty by default.
 */
package com.lorvirio.alarmmobile.core.businessobject

data class HttpErrorMessage(
    val debugErrorMessage: String,
    val serverErrorMessage: String = ""
)
