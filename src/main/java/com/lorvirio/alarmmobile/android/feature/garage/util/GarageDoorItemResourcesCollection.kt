/*
 * Maps garage door status keys to display resources. Each entry pairs a glyph and an HD glyph with
 * colors and a label, and some entries also add a text for the in-between state. The no-argument
 * constructor only sets the capacity and the accessibility string. The Context constructor chains
 * to it, then fills five entries, reading every color and string from the Context once, when the
 * object is built.
 */
package com.lorvirio.alarmmobile.android.feature.garage.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

class GarageDoorItemResourcesCollection : ItemResourcesCollection {
    /**
     * Passes the default capacity and the accessibility string for the door options action to the
     * base collection.
     */
    constructor() : super(
        DEFAULT_CAPACITY,
        R.string.accessibility_show_garage_door_options
    )

    // Status keys: 0 unknown, 2 closed, 3 open, 13 offline, 1000001 hidden
    constructor(context: Context) : this() {
        val closedGlyph = GlyphConstants.GARAGE_CLOSED
        val closedGlyphHd = GlyphConstants.GARAGE_CLOSED_HD
        val closedColor = ContextCompat.getColor(context, R.color.garage_closed)
        val closedOverlayColor = ContextCompat.getColor(context, R.color.garage_closed_hd_tint_overlay)
        // The main and HD colors read the same color resource, so they match, and only the overlay
        // tint tells the HD look apart. Open and unknown follow the same pattern.
        val closedHdColor = ContextCompat.getColor(context, R.color.garage_closed)
        // Closed and open carry a pollingStr (closing, opening). Unknown and hidden set
        // none.
        putResTuple(
            2,
            ResTuple(closedGlyph, closedGlyphHd, closedColor, context.getString(R.string.closed),
                closedOverlayColor, closedHdColor,
                pollingStr = context.getString(R.string.closing))
        )

        val openGlyph = GlyphConstants.GARAGE_OPEN
        val openGlyphHd = GlyphConstants.GARAGE_OPEN_HD
        val openColor = ContextCompat.getColor(context, R.color.garage_open)
        val openOverlayColor = ContextCompat.getColor(context, R.color.garage_open_hd_tint_overlay)
        val openHdColor = ContextCompat.getColor(context, R.color.garage_open)
        putResTuple(
            3,
            ResTuple(openGlyph, openGlyphHd, openColor, context.getString(R.string.open_status),
                openOverlayColor, openHdColor, pollingStr = context.getString(R.string.opening))
        )

        val unknownGlyph = GlyphConstants.GARAGE_UNKNOWN
        val unknownGlyphHd = GlyphConstants.GARAGE_UNKNOWN_HD
        // Unknown reads its gray from the shared commonui resources, not from this module's R.
        val unknownColor = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray)
        val unknownOverlayColor = ContextCompat.getColor(context, R.color.garage_unknown_hd_tint_overlay)
        val unknownHdColor = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray)
        putResTuple(
            0,
            ResTuple(unknownGlyph, unknownGlyphHd, unknownColor, context.getString(R.string.unknown),
            unknownOverlayColor, unknownHdColor)
        )

        // Hidden reuses the closed glyphs, so a hidden door is drawn as a closed one in the hidden
        // color, with no in-between text.
        val hiddenColor = ContextCompat.getColor(context, R.color.hidden_icon_color)
        val hiddenOverlayColor = ContextCompat.getColor(context, R.color.garage_hidden_hd_tint_overlay)
        val hiddenHdColor = ContextCompat.getColor(context, R.color.hidden_icon_color)
        putResTuple(
            1000001,
            ResTuple(closedGlyph, closedGlyphHd, hiddenColor, context.getString(R.string.status_hidden),
            hiddenOverlayColor, hiddenHdColor)
        )

        // Create garage status tuple for when device is offline
        val offlineColor = ContextCompat.getColor(context, R.color.offline_glyph_color)
        // Offline reuses the unknown glyphs. Its second color goes by name to colorText, and the
        // overlay and any other skipped parameters keep ResTuple's defaults.
        val offlineHdColor = ContextCompat.getColor(context, R.color.offline_glyph_color)
        putResTuple(
            13,
            ResTuple(unknownGlyph, unknownGlyphHd, offlineColor, context.getString(R.string.offline),
                colorText = offlineHdColor, pollingStr = context.getString(R.string.reconnecting))
        )
    }

    companion object {
        /**
         * The starting capacity the no-argument constructor passes to the base collection.
         */
        const val DEFAULT_CAPACITY = 3
    }
}
