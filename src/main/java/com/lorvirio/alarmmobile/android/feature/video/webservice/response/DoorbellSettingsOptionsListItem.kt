/*
 * Pairs display text with an integer value, both mutable, defaulted and subclassable.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

open class DoorbellSettingsOptionsListItem(
    var displayText: String = "",
    var value: Int = 0,
)
