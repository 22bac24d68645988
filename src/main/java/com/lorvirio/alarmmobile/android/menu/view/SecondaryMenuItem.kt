package com.lorvirio.alarmmobile.android.menu.view

/**
 * Data class for holding secondary menu items
 */

data class SecondaryMenuItem(
    val icon: Int,
    var iconColorRes: Int,
    val viewType: Int = 0,
    val callback: (() -> Unit)?
)
