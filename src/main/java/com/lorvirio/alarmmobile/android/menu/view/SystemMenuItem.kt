/*
 * Holds the data behind one system menu row: who it belongs to, its label and theme, its click
 * listener and the character ranges to highlight.
 */
package com.lorvirio.alarmmobile.android.menu.view

import kotlin.Pair

data class SystemMenuItem (
        val customerId : Int,
        val unitDescription : String,
        val systemMenuItemTheme: SystemMenuItemTheme,
        val listener: SystemMenuClickListener,
        var highlightBounds : Set<Pair<Int, Int>>? = null,
        val isFilterable : Boolean = true,
        val isAccountSuspended : Boolean = false)
