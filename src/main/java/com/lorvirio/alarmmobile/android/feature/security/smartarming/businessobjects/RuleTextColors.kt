/*
 * Holds a pair of integer colors, a primary and a secondary.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects

data class RuleTextColors(
    val primaryColor: Int,
    val secondaryColor: Int
    )
