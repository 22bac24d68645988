package com.lorvirio.alarmmobile.android.menu.view

/**
 * Implemented by screens that host the menu; createMenuView builds it.
 */
interface MenuViewCreator {
    /**
     * Creates a menu to display in activities.
     */
    fun createMenuView()
}
