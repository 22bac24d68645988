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
class ShadeItemResourcesCollection() : ItemResourcesCollection() {
    /**
     * Builds one tuple per shade state key (0 unknown, 2 closed, 3 open). Colours and strings are
     * resolved from the context here, so they will not follow later theme or locale changes.
     * Drawables are passed as resource ids.
     */
    constructor(context: Context) : this() {
        // The unknown state shares the closed glyph and colour. The ResTuple fields not named here
        // keep ResTuple's defaults.
        putResTuple(
            0,
            ResTuple(
                currentIconGlyphString = GlyphConstants.SHADES_DOWN,
                onIconGlyphString = GlyphConstants.SHADES_DOWN,
                onIconBackgroundColor = ContextCompat.getColor(context, R.color.shade_closed),
                textString = context.getString(R.string.unknown),
                contentDescription = context.getString(R.string.unknown)
            )
        )

        // The closed state shows the down glyph on the shade_closed colour.
        putResTuple(
            2,
            ResTuple(
                currentIconGlyphString = GlyphConstants.SHADES_DOWN,
                onIconGlyphString = GlyphConstants.SHADES_DOWN,
                onIconBackgroundColor = ContextCompat.getColor(context, R.color.shade_closed),
                textString = context.getString(R.string.closed),
                textColor = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color),
                offIconBackgroundColor = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_0),
                contentDescription = context.getString(R.string.closing),
                offButtonBackground = R.drawable.background_lights_off_button_pressed,
                onButtonBackground = R.drawable.background_lights_off_button_default
            )
        )

        // The open state shows the up glyph on the shade_open colour.
        putResTuple(
            3,
            ResTuple(
                currentIconGlyphString = GlyphConstants.SHADES_UP,
                onIconGlyphString = GlyphConstants.SHADES_UP,
                onIconBackgroundColor = ContextCompat.getColor(context, R.color.shade_open),
                textString = context.getString(R.string.open_status),
                textColor = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color),
                offIconBackgroundColor = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_0),
                contentDescription = context.getString(R.string.opening),
                offButtonBackground = R.drawable.background_shades_open_button_pressed,
                onButtonBackground = R.drawable.background_lights_on_button_default
            )
        )
    }

}
