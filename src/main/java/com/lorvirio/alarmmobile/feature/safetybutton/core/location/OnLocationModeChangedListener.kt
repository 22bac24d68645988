/*
 * Callback run by LocationModeChangedReceiver on each location mode change broadcast.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.core.location

fun interface OnLocationModeChangedListener {

    fun onLocationModeChanged()

}
