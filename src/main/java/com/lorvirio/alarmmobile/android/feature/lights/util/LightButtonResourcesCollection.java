/*
 * Builds the resources for a two-button light panel by storing one CommandControlResTuple per
 * slot, with slot 0 holding the on button and slot 1 the off button. Each tuple carries a glyph
 * and its HD glyph, a normal and a disabled color, a label, an integer (2 for on, 0 for off), and
 * normal and disabled text colors. All colors and labels are resolved from the given context at
 * construction, so a later theme or locale change is not reflected.
 */
package com.lorvirio.alarmmobile.android.feature.lights.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection;

/**
 * Resource collection for 2 button light panels
 */
public class LightButtonResourcesCollection extends ButtonResourceCollection {

    /**
     * Constructor
     * @param context The context
     */
    public LightButtonResourcesCollection(final Context context) {

        // The 2 given to the parent matches the two slots filled below; the off tuple is put first
        // but is keyed to index 1, while the on tuple is keyed to index 0.
        super(2);

        // off button
        putResTuple(
                1,
                new CommandControlResTuple(
                        GlyphConstants.LIGHT_SINGLE_OFF,
                        GlyphConstants.LIGHT_SINGLE_OFF_HD,
                        ContextCompat.getColor(context, R.color.lights_off),
                        ContextCompat.getColor(context, R.color.light_disabled_color),
                        context.getString(R.string.lights_off_single_button),
                        0,
                        ContextCompat.getColor(context, R.color.light_button_off_text_color),
                        ContextCompat.getColor(context, R.color.light_button_disabled_text_color)
                ));

        // on button
        putResTuple(
                0,
                new CommandControlResTuple(
                        GlyphConstants.LIGHT_SINGLE_ON,
                        GlyphConstants.LIGHT_SINGLE_ON_HD,
                        ContextCompat.getColor(context, R.color.lights_on),
                        ContextCompat.getColor(context, R.color.light_disabled_color),
                        context.getString(R.string.lights_on_single_button),
                        2,
                        ContextCompat.getColor(context, R.color.light_button_off_text_color),
                        ContextCompat.getColor(context, R.color.light_button_disabled_text_color)
                ));
    }

}
