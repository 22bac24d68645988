/*
 * Builds the two garage command buttons, open and close, each as a CommandControlResTuple. Each
 * tuple holds two glyph constants, colours resolved once from the given context, a label string
 * and an int. Both buttons share the same disabled background and disabled text colours.
 */
package com.lorvirio.alarmmobile.android.feature.garage.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection;

public class GarageButtonResourcesCollection extends ButtonResourceCollection
{
    public GarageButtonResourcesCollection(Context context)
    {
        // The 2 given to the base matches the two tuples stored below.
        super(2);

        CommandControlResTuple openGarageButtonTuple = new CommandControlResTuple(GlyphConstants.GARAGE_OPEN,
            GlyphConstants.GARAGE_OPEN_HD,
            ContextCompat.getColor(context, R.color.garage_open),
            ContextCompat.getColor(context, R.color.garage_disabled_color),
            context.getResources().getString(R.string.open_command),
            0,
            ContextCompat.getColor(context, R.color.garage_button_open_text_color),
            ContextCompat.getColor(context, R.color.garage_button_disabled_text_color));

        CommandControlResTuple closeGarageButtonTuple = new CommandControlResTuple(GlyphConstants.GARAGE_CLOSED,
            GlyphConstants.GARAGE_CLOSED_HD,
            ContextCompat.getColor(context, R.color.garage_closed),
            ContextCompat.getColor(context, R.color.garage_disabled_color),
            context.getResources().getString(R.string.close),
            2,
            ContextCompat.getColor(context, R.color.garage_button_closed_text_color),
            ContextCompat.getColor(context, R.color.garage_button_disabled_text_color));

        // Open is stored under key 0 and close under key 1.
        putResTuple(0, openGarageButtonTuple);
        putResTuple(1, closeGarageButtonTuple);
    }
}
