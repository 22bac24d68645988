/*
 * Carries the in-progress and login-required messages together as one value.
 */
package com.lorvirio.alarmmobile.android.feature.auto.util

data class AlarmCarLoginStrings(
    val loggingInMessage: String,
    val loginRequiredMessage: String
)
