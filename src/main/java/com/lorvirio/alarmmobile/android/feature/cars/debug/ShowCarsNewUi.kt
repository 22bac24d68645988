/*
 * Defines a debug boolean flag as a singleton object of DebugBoolean.
 */
package com.lorvirio.alarmmobile.android.feature.cars.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object ShowCarsNewUi : DebugBoolean()
