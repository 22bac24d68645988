/*
 * Maps each gate status code to the glyphs, color, label and optional in-progress text used to
 * draw it. The context constructor fills the entries. Its keys match the status codes
 * CardGateOverlayAdapter switches on (0, 1000001, 2, 3), plus 13.
 */
package com.lorvirio.alarmmobile.android.feature.gates.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * Collection of resources needed for the common resources a gate can have.
 */
class GateItemResourcesCollection : ItemResourcesCollection {

    /**
     * Registers no entries; only the context constructor below adds status tuples.
     */
    constructor() : super(
        3,
        R.string.accessibility_show_gate_options
    )

    /**
     * Runs the no-argument constructor first, then adds five entries. Only closed, open and
     * offline get a pollingStr, each named for the change toward that status (closing, opening,
     * reconnecting). Unknown and hidden keep the ResTuple default. Hidden reuses the closed glyph
     * with the hidden color, so it differs from closed only by color and label.
     */
    constructor(context: Context) : this() {

        // Closed Gate
        putResTuple(
            2,
            ResTuple(
                GlyphConstants.GATE_CLOSED,
                GlyphConstants.GATE_CLOSED_HD,
                ContextCompat.getColor(context, R.color.gate_closed),
                context.getString(R.string.closed),
                colorHd = ContextCompat.getColor(context, R.color.gate_closed),
                pollingStr = context.getString(R.string.closing)
            )
        )

        // Open Gate
        putResTuple(
            3,
            ResTuple(
                GlyphConstants.GATE_OPEN,
                GlyphConstants.GATE_OPEN_HD,
                ContextCompat.getColor(context, R.color.gate_open),
                context.getString(R.string.open_status),
                colorHd = ContextCompat.getColor(context, R.color.gate_open),
                pollingStr = context.getString(R.string.opening)
            )
        )

        // Taken from the commonui module's resources rather than the app's, and used for both the
        // normal and HD color of the unknown entry.
        val grayColor = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray)

        // Unknown Gate
        putResTuple(
            0,
            ResTuple(
                GlyphConstants.GATE_UNKNOWN,
                GlyphConstants.GATE_UNKNOWN_HD,
                grayColor,
                context.getString(R.string.unknown),
                colorHd = grayColor
            )
        )

        // Hidden Gate
        putResTuple(
            1000001,
            ResTuple(
                GlyphConstants.GATE_CLOSED,
                GlyphConstants.GATE_CLOSED_HD,
                ContextCompat.getColor(context, R.color.hidden_icon_color),
                context.getString(R.string.status_hidden),
                colorHd = ContextCompat.getColor(context, R.color.hidden_icon_color)
            )
        )

        // Offline status that shows a reconnecting message
        putResTuple(
            13,
            ResTuple(
                GlyphConstants.GATE_UNKNOWN,
                GlyphConstants.GATE_UNKNOWN_HD,
                ContextCompat.getColor(context, R.color.offline_glyph_color),
                context.getString(R.string.offline),
                colorHd = ContextCompat.getColor(context, R.color.offline_glyph_color),
                pollingStr = context.getString(R.string.reconnecting)
            )
        )
    }
}
