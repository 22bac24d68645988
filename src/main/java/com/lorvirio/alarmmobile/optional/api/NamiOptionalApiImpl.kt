/*
 * Holds a fixed flag that reports the optional feature as off.
 */
package com.lorvirio.alarmmobile.optional.api

object NamiOptionalApiImpl {
    val isFeatureEnabled = false
}
