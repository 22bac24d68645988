/*
 * Defines a DebugBoolean toggle with a display name and the key FOG_SHIELD_FEATURE.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object FogShieldEnabled : DebugBoolean() {

    override val featureName = "Enable Fog Shield Feature"

    override val key = "FOG_SHIELD_FEATURE"

}
