/*
 * Reads and writes a footer's open state and its selected tab position, each addressed by the
 * FrameLayout subclass passed in as a Class.
 */
package com.lorvirio.alarmmobile.commonui.view.controller

import android.widget.FrameLayout

interface FooterController {
    fun <T: FrameLayout> setFooterOpen(contentFragment: Class<T>, open: Boolean)

    fun <T: FrameLayout> getFooterOpen(contentFragment: Class<T>): Boolean

    fun <T: FrameLayout> setSelectedTabbedFooterTab(contentFragment: Class<T>, tabPos: Int)

    fun <T: FrameLayout> getSelectedTabbedFooterTab(contentFragment: Class<T>): Int

    fun <T: FrameLayout> removeSelectedTabbedFooterTab(contentFragment: Class<T>)
}
