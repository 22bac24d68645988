/*
 * Builds the display resources for a single light in three states (on, off and unknown) and
 * registers them under integer keys in the base collection. Each state is a ResTuple holding
 * glyphs, colours, a label and a background drawable. Only the Context constructor adds entries;
 * the no-argument constructor adds none of its own.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

open class LightItemResourcesCollection() : ItemResourcesCollection(3) {

    /**
     * Every colour and string is resolved from the given Context here, so the tuples hold colour
     * ints and text rather than resource ids. Only the background stays a drawable resource id.
     */
    constructor(context: Context) : this() {
        val onResTuple = ResTuple(
            icon = GlyphConstants.LIGHT_SINGLE_ON,
            iconHd = GlyphConstants.LIGHT_SINGLE_ON_HD,
            color = ContextCompat.getColor(context, R.color.lights_on),
            str = context.getString(R.string.lights_on_single_button),
            colorText = ContextCompat.getColor(context, R.color.device_status),
            colorHd = ContextCompat.getColor(context, R.color.lights_on),
            background = R.drawable.progress
        )

        // Off differs from on in its glyphs, colours, label and background, but both use the
        // device_status colour for text.
        val offResTuple = ResTuple(
            icon = GlyphConstants.LIGHT_SINGLE_OFF,
            iconHd = GlyphConstants.LIGHT_SINGLE_OFF_HD,
            color = ContextCompat.getColor(context, R.color.lights_off),
            str = context.getString(R.string.lights_off_single_button),
            colorText = ContextCompat.getColor(context, R.color.device_status),
            colorHd = ContextCompat.getColor(context, R.color.lights_off),
            background = R.drawable.progress_off
        )

        // Unknown takes all three of its colours from the common UI button_gray and reuses the off
        // background.
        val unknownResTuple = ResTuple(
            icon = GlyphConstants.LIGHT_SINGLE_NO_STATE,
            iconHd = GlyphConstants.LIGHT_SINGLE_NO_STATE_HD,
            color = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray),
            str = context.getString(R.string.unknown),
            colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray),
            colorHd = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray),
            background = R.drawable.progress_off
        )

        // keys: 3 = on, 2 = off, 0 = unknown
        putResTuple(3, onResTuple)
        putResTuple(2, offResTuple)
        putResTuple(0, unknownResTuple)

    }
}
