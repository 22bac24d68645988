/*
 * Builds the display resources for the three arming command buttons, disarm, arm stay and arm
 * away, stored under keys 0, 1 and 2. Every colour and label is resolved from the given context at
 * construction, so an existing instance does not pick up later theme or locale changes.
 */
package com.lorvirio.alarmmobile.android.feature.security.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection;

public class ArmingButtonResourcesCollection extends ButtonResourceCollection
{

    public ArmingButtonResourcesCollection(Context context)
    {
        // Sized for the three tuples put below.
        super(3);

        // Each tuple holds the normal and HD glyph, the enabled colour and the shared disabled
        // colour, the button label, an int equal to its key, and the enabled and disabled text
        // colours; all three buttons share the same disabled colours.
        putResTuple(0, new CommandControlResTuple(GlyphConstants.SYSTEM_DISARMED, GlyphConstants.SYSTEM_DISARMED_HD,
                ContextCompat.getColor(context, R.color.system_disarmed), ContextCompat.getColor(context, R.color.system_disabled_color),
                context.getResources().getString(R.string.arming_button_disarm), 0,
                ContextCompat.getColor(context, R.color.system_button_disarmed_text_color),
                ContextCompat.getColor(context, R.color.system_button_disabled_text_color)));
        putResTuple(1, new CommandControlResTuple(GlyphConstants.SYSTEM_ARMED_STAY, GlyphConstants.SYSTEM_ARMED_STAY_HD,
                ContextCompat.getColor(context, R.color.system_armed_stay), ContextCompat.getColor(context, R.color.system_disabled_color),
                context.getResources().getString(R.string.arming_button_arm_stay), 1,
                ContextCompat.getColor(context, R.color.system_button_armed_stay_text_color),
                ContextCompat.getColor(context, R.color.system_button_disabled_text_color)));
        putResTuple(2, new CommandControlResTuple(GlyphConstants.SYSTEM_ARMED_AWAY, GlyphConstants.SYSTEM_ARMED_AWAY_HD,
                ContextCompat.getColor(context, R.color.system_armed_away), ContextCompat.getColor(context, R.color.system_disabled_color),
                context.getResources().getString(R.string.arming_button_arm_away), 2,
                ContextCompat.getColor(context, R.color.system_button_armed_away_text_color),
                ContextCompat.getColor(context, R.color.system_button_disabled_text_color)));

    }
}
