/*
 * Recolours a menu item's text when its action view is a ToolbarTextView; otherwise nothing
 * happens.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.util

import android.view.Menu

import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView

fun Menu.setItemColor(itemId: Int, color: Int) {
    (findItem(itemId)?.actionView as? ToolbarTextView)?.setTextColor(color)
}
