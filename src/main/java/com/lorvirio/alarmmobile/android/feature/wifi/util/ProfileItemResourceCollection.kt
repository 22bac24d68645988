/*
 * Registers the glyph and colours for two profile states under the integer keys 0 and 2, built
 * once from the given Context. Both entries set the same fields and differ only in glyph and in
 * their HD and text colours.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

class ProfileItemResourceCollection(context: Context)
    : ItemResourcesCollection(2){

    init {
        // Key 0 uses the pause glyph with gray_80 for all three colours.
        putResTuple(
            0,
            ResTuple(
                icon = GlyphConstants.PAUSE,
                iconHd = GlyphConstants.PAUSE,
                color = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_80),
                str = "",
                colorHd = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_80),
                colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_80),
            ))
        // Key 2 uses the play glyph. Its base colour stays gray_80, while the HD and text colours
        // use the blue accent.
        putResTuple(
            2,
            ResTuple(
                icon = GlyphConstants.CIRCLE_PLAY,
                iconHd = GlyphConstants.CIRCLE_PLAY,
                color = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_80),
                str = "",
                colorHd = ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.adc_accent_uiblue),
                colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.adc_accent_uiblue),
            ))
    }
}
