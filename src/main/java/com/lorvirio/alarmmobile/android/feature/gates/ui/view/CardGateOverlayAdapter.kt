/*
 * Builds the action overlay for one gate card. The buttons shown depend on the gate's status code
 * and on whether it supports remote close. A tap is turned back into an open or close command for
 * the optional listener. The button list is rebuilt on every read, and click positions are read
 * against the same status rules, so the two methods must stay in step.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.view

import android.content.Context

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.gates.ui.CardGateClickListener
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlay
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlayAdapter

class CardGateOverlayAdapter(
    overlay: CardOverlay,
    context: Context,
    private val gateName: CharSequence,
    private val gateState: Int,
    private val gateId: Int,
    private val supportsRemoteClose: Boolean
) : CardOverlayAdapter(overlay, context) {
    override val titleText: CharSequence
        get() = gateName

    /**
     * Built once at construction from gateName, with the accessibility hint on a new line.
     */
    override val contentDescription: CharSequence =
        "$titleText\n${getString(R.string.accessibility_gate_options)}"

    override val isDeviceInMalfunction: Boolean
        get() = false

    override val deviceMalfunctionText: String
        get() = ""

    override val cardCheckBoxes: List<CardCheckBox>
        get() = emptyList()

    /**
     * While this is null, taps on the title or the buttons do nothing.
     */
    var listener: CardGateClickListener? = null

    /**
     * Returns an empty list for any status other than 0, 1000001, 2 or 3, for example 13.
     */
    override val cardButtons: List<CardButton> get() {
        val cardButtons = mutableListOf<CardButton>()
        val openButton = CardButton(
            buttonText = getString(R.string.open_command),
            buttonGlyphRes = GlyphConstants.GATE_OPEN,
            buttonColor = getColor(R.color.gate_open)
        )

        val closeButton = CardButton(
            buttonText = getString(R.string.close),
            buttonGlyphRes = GlyphConstants.GATE_CLOSED,
            buttonColor = getColor(R.color.gate_closed)
        )

        when (gateState) {
            // Unknown or hidden status
            0,
            1000001 -> {
                // Open always comes first, so it is position 0 when both buttons are shown.
                if (supportsRemoteClose) {
                    cardButtons.addAll(listOf(openButton, closeButton))
                } else {
                    cardButtons.add(openButton)
                }
            }
            // Closed
            2 -> {
                cardButtons.add(openButton)
            }
            // Open
            3 -> {
                if (supportsRemoteClose) {
                    cardButtons.add(closeButton)
                }
            }
        }

        return cardButtons
    }

    override fun buttonTitleClicked() {
        listener?.overlayTitleClicked()
    }

    override fun buttonAtPositionClicked(position: Int) {
        // Commands: 3 opens the gate, 2 closes it
        when (gateState) {
            // Here position 0 is the open button and any other position means close, matching the
            // order built in cardButtons.
            0,
            1000001 ->
                listener?.overlayGateButtonClicked(
                    gateId = gateId,
                    gateCommand = if (position == 0) {
                        3
                    } else {
                        2
                    },
                    gateName = gateName
                )
            else ->
                listener?.overlayGateButtonClicked(
                    gateId = gateId,
                    gateCommand = if (gateState == 2) {
                        3
                    } else {
                        2
                    },
                    gateName = gateName
                )
        }
    }
}
