/*
 * Registers the resources for the intercom reader's single command control, buzz open, under
 * control id 1. That is the same id IntercomReaderButtonsAdapter returns as its only control, and
 * the same id ReaderButtonsAdapter tests for when it enables or disables buzz open. Colours and
 * text are resolved once from the given context when the collection is built.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection

class IntercomReaderButtonResourcesCollection(context: Context) : ButtonResourceCollection(1) {
    init {
        val openGlyph: Int = GlyphConstants.READER_BUZZ_OPEN
        val openHdGlyph: Int = GlyphConstants.READER_BUZZ_OPEN_HD
        val openTint = ContextCompat.getColor(
            context,
            R.color.reader_buzz_open
        )
        // The second tint comes from the disabled-state colour, unlike the first tint, which comes
        // from the buzz open colour.
        val openPrimaryTint = ContextCompat.getColor(context, R.color.reader_disabled_color)
        val openStr = context.resources.getString(R.string.reader_buzz_open)

        val textColor = ContextCompat.getColor(
            context,
            R.color.reader_button_buzz_open_text_color
        )
        // Like openPrimaryTint, this second text colour is taken from the disabled-state
        // resources.
        val textHdColor = ContextCompat.getColor(
            context,
            R.color.reader_button_disabled_text_color
        )

        // buzz open control (id 1), view state 3
        putResTuple(
            1,
            CommandControlResTuple(
                openGlyph,
                openHdGlyph,
                openTint,
                openPrimaryTint,
                openStr,
                3,
                textColor,
                textHdColor
            )
        )
    }
}
