/*
 * Exposes dark-theme state, read once at construction, and a Play services check evaluated anew on
 * each call.
 */
package com.lorvirio.alarmmobile.presentation.mvp.view

import android.content.Context
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

open class ViewProperties(private val context: Context) {
    val isDarkMode = DarkThemeUtils.isDarkThemeActive(context)

    fun isPlayServicesUpToDate() = BaseVersionUtils.playServicesUpToDate(context)
}
