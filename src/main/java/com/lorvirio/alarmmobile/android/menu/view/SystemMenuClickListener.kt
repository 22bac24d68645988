/*
 * Callback reporting a tap on a system menu row by its position.
 */
package com.lorvirio.alarmmobile.android.menu.view

interface SystemMenuClickListener {

    fun onSystemMenuItemClicked(position: Int)
}
