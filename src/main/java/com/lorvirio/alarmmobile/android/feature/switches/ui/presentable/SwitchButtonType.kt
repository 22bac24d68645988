/*
 * Distinguishes the two kinds of switch button: on and off.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

enum class SwitchButtonType { ON, OFF }
