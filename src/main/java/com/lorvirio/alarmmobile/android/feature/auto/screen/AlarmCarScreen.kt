/*
 * Declares the calls a car screen offers for redrawing itself and for a no-connection notice.
 */
package com.lorvirio.alarmmobile.android.feature.auto.screen

interface AlarmCarScreen {
    fun invalidateScreen()
    fun showNoConnectionMessage()
}
