/*
 * Registers the glyphs, colors and label text for the gate open, centered open and close buttons,
 * keyed by GateButtonsAdapter button positions. Every value is resolved from the given Context
 * once in init, so the entries reflect that Context as it was at construction time and do not
 * update later.
 */
package com.lorvirio.alarmmobile.android.feature.gates.util

import android.content.Context

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.gates.adapters.GateButtonsAdapter
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection

/**
 * Collection of resources needed for the Open and Close buttons for Gates.
 */
class GateButtonResourcesCollection(context: Context) : ButtonResourceCollection(3) {

    /**
     * The two open entries share glyphs, colors and text, and differ only in their key and in the
     * sixth argument (0 versus 3). The close entry carries 2, the value CardGateOverlayAdapter
     * sends as its close command. All three entries use the same disabled background color and the
     * same disabled text color.
     */
    init {
        // Gate Open Button
        putResTuple(
            GateButtonsAdapter.ButtonPosition.OPEN_BUTTON_POSITION.position, CommandControlResTuple(
                GlyphConstants.GATE_OPEN,
                GlyphConstants.GATE_OPEN_HD,
                context.getColor(R.color.gate_open),
                context.getColor(R.color.gate_disabled_color),
                context.getString(R.string.open_command),
                0,
                textColor = context.getColor(R.color.gate_button_open_text_color),
                textColorDisabled = context.getColor(R.color.gate_button_disabled_text_color)
            )
        )

        // Gate Open Centered Button
        putResTuple(
            GateButtonsAdapter.ButtonPosition.OPEN_BUTTON_CENTERED_POSITION.position,
            CommandControlResTuple(
                GlyphConstants.GATE_OPEN,
                GlyphConstants.GATE_OPEN_HD,
                context.getColor(R.color.gate_open),
                context.getColor(R.color.gate_disabled_color),
                context.getString(R.string.open_command),
                3,
                textColor = context.getColor(R.color.gate_button_open_text_color),
                textColorDisabled = context.getColor(R.color.gate_button_disabled_text_color)
            )
        )

        // Gate Close Button
        putResTuple(
            GateButtonsAdapter.ButtonPosition.CLOSE_BUTTON_POSITION.position,
            CommandControlResTuple(
                GlyphConstants.GATE_CLOSED,
                GlyphConstants.GATE_CLOSED_HD,
                context.getColor(R.color.gate_closed),
                context.getColor(R.color.gate_disabled_color),
                context.getString(R.string.close),
                2,
                textColor = context.getColor(R.color.gate_button_closed_text_color),
                textColorDisabled = context.getColor(R.color.gate_button_disabled_text_color)
            )
        )
    }

    /**
     * Empty, but it still gives the class a Companion object that other code can reference or
     * attach extension functions to.
     */
    companion object
}
