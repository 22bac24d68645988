/*
 * Singleton exposing the interface's default version check unchanged.
 */
package com.lorvirio.alarmmobile.android.util

object VersionUtilsKt : VersionUtilsAPI {
    override fun isVersionAtLeast10() = super<VersionUtilsAPI>.isVersionAtLeast10()
}
