/*
 * Interface whose default version check delegates to BaseVersionUtils.
 */
package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

interface VersionUtilsAPI {
    fun isVersionAtLeast10(): Boolean = BaseVersionUtils.isVersionAtLeast10()
}
