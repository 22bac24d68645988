/*
 * Maps reader state codes to the glyphs, colors and labels used to draw a reader item. The
 * no-argument constructor leaves the collection empty. The Context constructor resolves each color
 * and string once and stores one ResTuple per state.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

class ReaderItemResourcesCollection : ItemResourcesCollection {

    constructor() : super(4)

    /**
     * Keys 2 and 3 are the same codes that ReaderPresenterImpl sends to lock and unlock. The
     * locked, unlocked and buzzing tuples carry a second, in-progress label such as locking. The
     * unknown and hidden tuples pass only six arguments, so they have no such label. Hidden reuses
     * the closed glyphs with its own color.
     */
    constructor(context: Context) : this() {
        // locked
        putResTuple(2, ResTuple(GlyphConstants.READER_CLOSED, GlyphConstants.READER_CLOSED_HD, ContextCompat.getColor(context, R.color.reader_locked), context.getString(R.string.locked), 0, ContextCompat.getColor(context, R.color.reader_locked), 0, context.getString(R.string.locking)))
        // unlocked
        putResTuple(3, ResTuple(GlyphConstants.READER_OPEN, GlyphConstants.READER_OPEN_HD, ContextCompat.getColor(context, R.color.reader_unlocked), context.getString(R.string.unlocked), 0, ContextCompat.getColor(context, R.color.reader_unlocked), 0, context.getString(R.string.unlocking)))
        // unknown
        putResTuple(0, ResTuple(GlyphConstants.READER_UNKNOWN, GlyphConstants.READER_UNKNOWN_HD, ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray), context.getString(R.string.unknown), 0, ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray)))
        // buzzing
        putResTuple(3523, ResTuple(GlyphConstants.READER_BUZZ_OPEN, GlyphConstants.READER_BUZZ_OPEN_HD, ContextCompat.getColor(context, R.color.reader_unlocked), context.getString(R.string.reader_buzzing), 0, ContextCompat.getColor(context, R.color.reader_unlocked), 0, context.getString(R.string.reader_buzzing)))
        // hidden
        putResTuple(1000001, ResTuple(GlyphConstants.READER_CLOSED, GlyphConstants.READER_CLOSED_HD, ContextCompat.getColor(context, R.color.hidden_icon_color), context.getString(R.string.status_hidden), 0, ContextCompat.getColor(context, R.color.hidden_icon_color)))
    }
}
