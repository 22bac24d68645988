/*
 * Holds the display resources for a shade device, keyed by state index: each entry pairs up/down
 * glyphs, a tint, status text, in-progress text and, for real states, text colors and button
 * backgrounds. The no-argument constructor only passes 3 to the base and adds no tuples. The
 * Context constructor resolves every color and string at construction time and fills indices 0, 2
 * and 3.
 */
package com.lorvirio.alarmmobile.android.feature.shades.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * Item resources collection for shade devices, describing how a shade should be displayed to the user.
 *
 * See also [ItemResourcesCollection] to learn how such an object should behave.
 */
class ShadeItemResourcesCollection() : ItemResourcesCollection(3) {
    /**
     * Colors and strings are resolved here through the given context, so each tuple keeps fixed
     * values rather than resource ids. The exception is the backgrounds, which stay drawable ids.
     */
    constructor(context: Context) : this() {
        // Entry 0 shows the closed glyph and closed tint but "unknown" for both texts. It sets no
        // text colors or backgrounds.
        putResTuple(
            0,
            ResTuple(
                icon = GlyphConstants.SHADES_DOWN,
                iconHd = GlyphConstants.SHADES_DOWN,
                color = ContextCompat.getColor(context, R.color.shade_closed),
                str = context.getString(R.string.unknown),
                pollingStr = context.getString(R.string.unknown)
            )
        )

        // Entry 2 is the closed state, with "closing" as its in-progress text. Its pressed and
        // default backgrounds reuse the lights-off drawables.
        putResTuple(
            2,
            ResTuple(
                icon = GlyphConstants.SHADES_DOWN,
                iconHd = GlyphConstants.SHADES_DOWN,
                color = ContextCompat.getColor(context, R.color.shade_closed),
                str = context.getString(R.string.closed),
                colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color),
                secondaryColor = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_0),
                pollingStr = context.getString(R.string.closing),
                background = R.drawable.background_lights_off_button_pressed,
                secondaryBackground = R.drawable.background_lights_off_button_default
            )
        )

        // Entry 3 is the open state, with "opening" as its in-progress text. Its pressed
        // background is shade-specific, while its default background reuses the lights-on
        // drawable.
        putResTuple(
            3,
            ResTuple(
                icon = GlyphConstants.SHADES_UP,
                iconHd = GlyphConstants.SHADES_UP,
                color = ContextCompat.getColor(context, R.color.shade_open),
                str = context.getString(R.string.open_status),
                colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color),
                secondaryColor = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_0),
                pollingStr = context.getString(R.string.opening),
                background = R.drawable.background_shades_open_button_pressed,
                secondaryBackground = R.drawable.background_lights_on_button_default
            )
        )
    }

}
