/*
 * Builds a fixed lookup of display resources for each CameraAssociatedLightState, so UI code can
 * turn a light state value into an icon, a high-resolution icon, colors and a label. All entries
 * are filled in by the Context constructor. It resolves every color and string once against the
 * given context and passes each ResTuple to putResTuple, keyed by the state's value. Single-light
 * states, group states and the two no-state cases each get their own entry, eight in all.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.wrapper

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.video.common.model.CameraAssociatedLightState
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * The primary constructor registers nothing. Only the secondary constructor below adds entries, so
 * an instance built with no arguments holds no light-state resources from this class.
 */
class DoorbellCustomIconResourceCollection() : ItemResourcesCollection(8) {

    /**
     * Colors and strings are read here into plain values, so a later theme or locale change does
     * not alter an instance already built. Build a new one with a fresh context to pick such a
     * change up.
     */
    constructor(context: Context) : this() {
        // Lights
        putResTuple(
                CameraAssociatedLightState.ON.value,
                ResTuple(
                    icon = GlyphConstants.SWITCH_ON,
                    iconHd = GlyphConstants.LIGHT_SINGLE_ON_HD,
                    color = ContextCompat.getColor(context, R.color.lights_on),
                    str = context.getString(R.string.on),
                    colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.text_primary),
                    colorHd = ContextCompat.getColor(context, R.color.lights_on)
                )
        )
        // OFF mirrors ON: the small icon is a switch glyph while iconHd is a single-light glyph.
        // Only the glyphs, the lights_off color and the off label differ.
        putResTuple(
                CameraAssociatedLightState.OFF.value,
                ResTuple(
                    icon = GlyphConstants.SWITCH_OFF,
                    iconHd = GlyphConstants.LIGHT_SINGLE_OFF_HD,
                    color = ContextCompat.getColor(context, R.color.lights_off),
                    str = context.getString(R.string.off),
                    colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.text_primary),
                    colorHd = ContextCompat.getColor(context, R.color.lights_off)
                )
        )

        // Group states use one glyph for both icon and iconHd, unlike the single
        // ON/OFF entries.
        putResTuple(
                CameraAssociatedLightState.ALL_ON.value,
                ResTuple(
                    icon = GlyphConstants.LIGHT_GROUP_ALL_ON_STATE_HD,
                    iconHd = GlyphConstants.LIGHT_GROUP_ALL_ON_STATE_HD,
                    color = ContextCompat.getColor(context, R.color.lights_on),
                    str = context.getString(R.string.on),
                    colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.text_primary),
                    colorHd = ContextCompat.getColor(context, R.color.lights_on)
                )
        )
        // ALL_OFF differs from ALL_ON only in its glyph, the lights_off color and the off label.
        // Its glyph is reused below for ALL_NO_STATE.
        putResTuple(
                CameraAssociatedLightState.ALL_OFF.value,
                ResTuple(
                    icon = GlyphConstants.LIGHT_GROUP_ALL_OFF_STATE_HD,
                    iconHd = GlyphConstants.LIGHT_GROUP_ALL_OFF_STATE_HD,
                    color = ContextCompat.getColor(context, R.color.lights_off),
                    str = context.getString(R.string.off),
                    colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.text_primary),
                    colorHd = ContextCompat.getColor(context, R.color.lights_off)
                )
        )
        // Both mixed states share one glyph, so a mixed group has the same icon shape whether it
        // is reported as on or off. Only the color and the label tell MIXED_STATE_ON from
        // MIXED_STATE_OFF.
        putResTuple(
                CameraAssociatedLightState.MIXED_STATE_ON.value,
                ResTuple(
                    icon = GlyphConstants.LIGHT_GROUP_MIXED_STATE_HD,
                    iconHd = GlyphConstants.LIGHT_GROUP_MIXED_STATE_HD,
                    color = ContextCompat.getColor(context, R.color.lights_on),
                    str = context.getString(R.string.on),
                    colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.text_primary),
                    colorHd = ContextCompat.getColor(context, R.color.lights_on)
                )
        )
        putResTuple(
                CameraAssociatedLightState.MIXED_STATE_OFF.value,
                ResTuple(
                    icon = GlyphConstants.LIGHT_GROUP_MIXED_STATE_HD,
                    iconHd = GlyphConstants.LIGHT_GROUP_MIXED_STATE_HD,
                    color = ContextCompat.getColor(context, R.color.lights_off),
                    str = context.getString(R.string.off),
                    colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.text_primary),
                    colorHd = ContextCompat.getColor(context, R.color.lights_off)
                )
        )
        // No lights present or NO_STATE
        putResTuple(
                CameraAssociatedLightState.NO_STATE.value,
                ResTuple(
                    icon = GlyphConstants.LIGHT_SINGLE_NO_STATE,
                    iconHd = GlyphConstants.LIGHT_SINGLE_NO_STATE_HD,
                    color = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray),
                    str = context.getString(R.string.unknown),
                    colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray),
                    colorHd = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray)
                )
        )
        // ALL_NO_STATE reuses the ALL_OFF group glyph, so it is told apart from ALL_OFF only by
        // the button_gray colors and the unknown label. Like NO_STATE above, it grays the text
        // color too, where every on or off entry uses text_primary.
        putResTuple(
                CameraAssociatedLightState.ALL_NO_STATE.value,
                ResTuple(
                    icon = GlyphConstants.LIGHT_GROUP_ALL_OFF_STATE_HD,
                    iconHd = GlyphConstants.LIGHT_GROUP_ALL_OFF_STATE_HD,
                    color = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray),
                    str = context.getString(R.string.unknown),
                    colorText = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray),
                    colorHd = ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray)
                )
        )
    }
}
