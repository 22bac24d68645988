/*
 * Styles one menu row with text colour, icon and highlight state.
 */
package com.lorvirio.alarmmobile.android.menu.view

data class SystemMenuItemTheme(
        val textColorRes : Int,
        val icon : Int,
        var isHighlighted: Boolean)
