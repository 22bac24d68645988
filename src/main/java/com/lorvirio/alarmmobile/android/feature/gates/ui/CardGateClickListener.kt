/*
 * Declares the two callbacks for a gate overlay: a title tap and a gate command button tap.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui

interface CardGateClickListener {

    fun overlayTitleClicked()

    fun overlayGateButtonClicked(gateId: Int, gateCommand: Int, gateName: CharSequence)

}
