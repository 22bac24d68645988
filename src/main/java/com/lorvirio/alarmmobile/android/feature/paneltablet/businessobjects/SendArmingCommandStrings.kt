/*
 * Groups ten text values for the arming and disarming command flow into one immutable value.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

/**
 * As a data class, equality compares all ten strings.
 */
data class SendArmingCommandStrings(
    val invalidCodeErrorMessage: String,
    val maxCodeLengthReached: String,
    val enterCodeToDisarm: String,
    val armingAction: String,
    val entryDelay: String,
    val exitDelay: String,
    val backToHomeScreen: String,
    val cancelArming: String,
    val disarmingAction: String,
    val backToArmingScreen: String
)
