/*
 * Declares a debug boolean flag whose default value is true.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object NewMyCircleProfilePageEnabled: DebugBoolean() {

    override val defaultValue: Boolean = true
}
