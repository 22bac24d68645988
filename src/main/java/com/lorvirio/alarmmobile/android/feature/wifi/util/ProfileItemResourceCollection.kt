package com.lorvirio.alarmmobile.android.feature.wifi.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * Only keys 0 and 2 are filled, matching size 2; no tuple is registered for key 1.
 */
class ProfileItemResourceCollection(context: Context)
    : ItemResourcesCollection(size = 2){

    init {
        putResTuple(
            key = 0,
            resTuple = ResTuple(
                wireframeIconRes = GlyphConstants.PAUSE,
                iconRes = GlyphConstants.PAUSE,
                backgroundColorRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_80),
                titleRes = "",
                wireframeTitleRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_80),
                wireframeSubtitleRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_80),
            ))
        // Differs from key 0 only in its glyph and in the blue wireframe title and subtitle
        // colors; the background stays gray_80.
        putResTuple(
            key = 2,
            resTuple = ResTuple(
                wireframeIconRes = GlyphConstants.CIRCLE_PLAY,
                iconRes = GlyphConstants.CIRCLE_PLAY,
                backgroundColorRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.gray_80),
                titleRes = "",
                wireframeTitleRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.adc_accent_uiblue),
                wireframeSubtitleRes = ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.adc_accent_uiblue),
            ))
    }
}
