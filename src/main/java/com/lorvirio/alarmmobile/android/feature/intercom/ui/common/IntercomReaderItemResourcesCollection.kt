/*
 * Maps reader status codes to the glyph, colour and label used to draw a reader item. Code 2 is
 * locked, 0 is unknown, and 123 is buzzing open. The 123 code is the same one
 * CardIntercomButtonsProvider's button requests. Only the constructor that takes a Context fills
 * the collection; the no-argument primary constructor leaves it empty.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

class IntercomReaderItemResourcesCollection() : ItemResourcesCollection(3) {

    /**
     * Each tuple passes the same colour resource for the normal and HD colour.
     */
    constructor(context: Context) : this() {
        // locked reader
        putResTuple(
            2,
            ResTuple(
                GlyphConstants.READER_CLOSED,
                GlyphConstants.READER_CLOSED_HD,
                ContextCompat.getColor(
                    context,
                    R.color.reader_locked
                ),
                context.getString(R.string.locked),
                colorHd = ContextCompat.getColor(
                    context,
                    R.color.reader_locked
                )
            )
        )

        // unknown reader state
        putResTuple(
            0,
            ResTuple(
                GlyphConstants.READER_UNKNOWN,
                GlyphConstants.READER_UNKNOWN_HD,
                ContextCompat.getColor(
                    context,
                    com.lorvirio.alarmmobile.commonui.R.color.button_gray
                ),
                context.getString(R.string.unknown),
                colorHd = ContextCompat.getColor(
                    context,
                    com.lorvirio.alarmmobile.commonui.R.color.button_gray
                )
            )
        )

        // reader buzzing open
        putResTuple(
            123,
            ResTuple(
                GlyphConstants.READER_BUZZ_OPEN, GlyphConstants.READER_BUZZ_OPEN_HD,
                ContextCompat.getColor(
                    context,
                    R.color.reader_unlocked
                ),
                context.getString(R.string.reader_buzzing),
                colorHd = ContextCompat.getColor(
                    context,
                    R.color.reader_unlocked
                ),
                pollingStr = context.getString(R.string.reader_buzzing)
            )
        )
    }
}
