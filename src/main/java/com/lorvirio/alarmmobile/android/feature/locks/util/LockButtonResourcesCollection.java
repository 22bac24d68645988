/*
 * Builds a fixed table of three button resource tuples for lock controls, each pairing a glyph and
 * its HD variant with a color, a disabled color, a label string, a number and two text colors.
 * Slots 0 and 1 share the unlocked glyph and colors and differ only in their label (unlock or
 * unlatch), while slot 2 uses the locked glyph, color and text color with the lock label.
 */
package com.lorvirio.alarmmobile.android.feature.locks.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection;

public class LockButtonResourcesCollection extends ButtonResourceCollection {

    public LockButtonResourcesCollection(Context context) {
        // The 3 passed to the base matches the three indices, 0 to 2, filled below.
        super(3);

        // Read once into locals because slots 0 and 1 both use the same unlocked glyph pair.
        int unlocked = GlyphConstants.LOCK_UNLOCKED;
        int unlockedHd = GlyphConstants.LOCK_UNLOCKED_HD;
        
        // Index 0.
        putResTuple(0, new CommandControlResTuple(
        		unlocked,
        		unlockedHd,
        		ContextCompat.getColor(context, R.color.lock_unlocked),
        		ContextCompat.getColor(context, R.color.lock_disabled_color),
        		context.getResources().getString(R.string.unlock),
        		0,
	            ContextCompat.getColor(context, R.color.lock_button_unlocked_text_color),
	            ContextCompat.getColor(context, R.color.lock_button_disabled_text_color)
        ));

        // Index 1.
        putResTuple(1, new CommandControlResTuple(
                unlocked,
                unlockedHd,
                ContextCompat.getColor(context, R.color.lock_unlocked),
        		ContextCompat.getColor(context, R.color.lock_disabled_color),
                context.getResources().getString(R.string.unlatch),
                0,
	            ContextCompat.getColor(context, R.color.lock_button_unlocked_text_color),
	            ContextCompat.getColor(context, R.color.lock_button_disabled_text_color)
        ));

        // Index 2.
        putResTuple(2, new CommandControlResTuple(
        		GlyphConstants.LOCK_LOCKED,
        		GlyphConstants.LOCK_LOCKED_HD,
        		ContextCompat.getColor(context, R.color.lock_locked),
        		ContextCompat.getColor(context, R.color.lock_disabled_color),
        		context.getResources().getString(R.string.lock),
        		2,
	            ContextCompat.getColor(context, R.color.lock_button_locked_text_color),
	            ContextCompat.getColor(context, R.color.lock_button_disabled_text_color)
        ));
    }
}
