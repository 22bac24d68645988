/*
 * Builds the table of glyphs, colors and labels used to draw a lock in each state, keyed by
 * integer state codes. The no-argument constructor only passes 5 and an accessibility string
 * resource to ItemResourcesCollection and registers nothing. The Context constructor calls it,
 * then registers six entries with putResTuple, resolving every color and string from the context
 * at construction time. The unknown and offline entries share glyphs but differ in colors and
 * labels.
 */
package com.lorvirio.alarmmobile.android.feature.locks.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

class LockItemResourcesCollection : ItemResourcesCollection {
    constructor() : super(5, R.string.accessibility_show_lock_options)

    constructor(context: Context) : this() {
        // Built once and registered under both 3 and 1000000, so those keys map to the same
        // instance.
        val defaultUnlocked = ResTuple(
            GlyphConstants.LOCK_UNLOCKED,
            GlyphConstants.LOCK_UNLOCKED_HD,
            ContextCompat.getColor(context, R.color.lock_unlocked),
            context.getString(R.string.unlocked),
            ContextCompat.getColor(context, R.color.lock_unlocked_hd_tint_overlay),
            ContextCompat.getColor(context, R.color.lock_unlocked),
            0,
            context.getString(R.string.unlocking)
        )

        // The eight-argument form adds a zero and, last, the in-progress label, here
        // R.string.locking.
        putResTuple(2, ResTuple(
            GlyphConstants.LOCK_LOCKED,
            GlyphConstants.LOCK_LOCKED_HD,
            ContextCompat.getColor(context, R.color.lock_locked),
            context.getString(R.string.locked),
            ContextCompat.getColor(context, R.color.lock_locked_hd_tint_overlay),
            ContextCompat.getColor(context, R.color.lock_locked),
            0,
            context.getString(R.string.locking)
        ))
        putResTuple(3, defaultUnlocked)
        putResTuple(1000000, defaultUnlocked)

        // The six-argument form has no in-progress label; both plain colors come from the commonui
        // module's button_gray.
        putResTuple(0, ResTuple(
            GlyphConstants.LOCK_UNKNOWN,
            GlyphConstants.LOCK_UNKNOWN_HD,
            ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray),
            context.getString(R.string.unknown),
            ContextCompat.getColor(context, R.color.lock_unknown_hd_tint_overlay),
            ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray)
        ))
        // The hidden entry uses hidden_icon_color for all three color arguments together with the
        // plain LOCK glyph.
        putResTuple(1000001, ResTuple(
            GlyphConstants.LOCK,
            GlyphConstants.LOCK_HIDDEN_HD,
            ContextCompat.getColor(context, R.color.hidden_icon_color),
            context.getString(R.string.status_hidden),
            ContextCompat.getColor(context, R.color.hidden_icon_color),
            ContextCompat.getColor(context, R.color.hidden_icon_color)
        ))
        // Offline reuses the unknown glyphs but passes 0 as its tint overlay and
        // R.string.reconnecting as its in-progress label.
        putResTuple(13, ResTuple(
            GlyphConstants.LOCK_UNKNOWN,
            GlyphConstants.LOCK_UNKNOWN_HD,
            ContextCompat.getColor(context, R.color.offline_glyph_color),
            context.getString(R.string.offline),
            0,
            ContextCompat.getColor(context, R.color.offline_glyph_color),
            0,
            context.getString(R.string.reconnecting)
        ))
    }
}
