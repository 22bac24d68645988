/*
 * Builds the three looks a reader control button can show, resolving every glyph, color and label
 * from the given Context once, at construction. Slot 0 holds the unlock look, slot 1 the buzz-open
 * look and slot 2 the lock look. All three share the same disabled icon color and disabled text
 * color.
 */
package com.lorvirio.alarmmobile.android.feature.security.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection;

/**
 * Collection for holding resources that the reader control button shows.
 */
public class ReaderButtonResourcesCollection extends ButtonResourceCollection
{

    public ReaderButtonResourcesCollection(final Context context)
    {
        // The size 3 passed up matches the three tuples stored below at indices 0, 1 and 2.
        super(3);

        // In each tuple the sixth argument equals the slot index it is stored under. Only the
        // glyph pair, the enabled color, the label and the enabled text color differ between
        // slots.
        this.putResTuple(0, new CommandControlResTuple(GlyphConstants.READER_OPEN, GlyphConstants.READER_OPEN_HD,
                ContextCompat.getColor(context, R.color.reader_unlocked), ContextCompat.getColor(context, R.color.reader_disabled_color),
                context.getResources().getString(R.string.reader_unlock), 0,
                ContextCompat.getColor(context, R.color.reader_button_unlocked_text_color), ContextCompat.getColor(context, R.color.reader_button_disabled_text_color)));

        this.putResTuple(1, new CommandControlResTuple(GlyphConstants.READER_BUZZ_OPEN, GlyphConstants.READER_BUZZ_OPEN_HD,
                ContextCompat.getColor(context, R.color.reader_buzz_open), ContextCompat.getColor(context, R.color.reader_disabled_color),
                context.getResources().getString(R.string.reader_buzz_open), 1,
                ContextCompat.getColor(context, R.color.reader_button_buzz_open_text_color), ContextCompat.getColor(context, R.color.reader_button_disabled_text_color)));

        this.putResTuple(2, new CommandControlResTuple(GlyphConstants.READER_CLOSED, GlyphConstants.READER_CLOSED_HD,
                ContextCompat.getColor(context, R.color.reader_locked), ContextCompat.getColor(context, R.color.reader_disabled_color),
                context.getResources().getString(R.string.reader_lock), 2,
                ContextCompat.getColor(context, R.color.reader_button_locked_text_color), ContextCompat.getColor(context, R.color.reader_button_disabled_text_color)));
    }
}
