/*
 * Implements StringResourcesProvider by passing each lookup to the given Context, so callers can
 * fetch strings and plurals without holding a Context themselves.
 */
package com.lorvirio.alarmmobile.android.util

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

class AndroidStringResourcesProvider(private val context: Context) : StringResourcesProvider {
    override fun getString(@StringRes resId: Int): String = context.getString(resId)

    override fun getString(@StringRes resId: Int, vararg arguments: Any): String {
        return context.getString(resId, *arguments)
    }

    override fun getQuantityString(@PluralsRes resId: Int, quantity: Int, vararg arguments: Any): String {
        // The quantity picks the plural form, and the arguments fill its format placeholders.
        return context.resources.getQuantityString(resId, quantity, *arguments)
    }
}
