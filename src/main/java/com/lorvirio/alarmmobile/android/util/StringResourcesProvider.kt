/*
 * Abstraction for looking up plain, formatted and plural string resources by resource ID.
 */
package com.lorvirio.alarmmobile.android.util

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

interface StringResourcesProvider {
    fun getString(@StringRes resId: Int): String
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String
    fun getQuantityString(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any): String
}
