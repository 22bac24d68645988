/*
 * Maps each camera-associated light state value to the icon, HD icon, colors and label used to
 * draw it, by registering one ResTuple per state in the base ItemResourcesCollection. The Context
 * constructor builds every entry and resolves each color and string through that context once.
 * Callers then look up a tuple by the state's value. Single-light states use separate standard and
 * HD glyphs, while group states put one HD glyph in both slots.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.video.common.model.CameraAssociatedLightState
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

class CameraAssociatedLightGroupResourcesCollection : ItemResourcesCollection {

    /**
     * Passes 8 to the base collection and registers no entries of its own; only the Context
     * constructor fills in the state resources.
     */
    constructor() : super(8)

    /**
     * Colors and strings are resolved once, here, so the stored tuples keep the values of this
     * context's configuration at construction time. A later theme or locale change needs a new
     * instance.
     */
    constructor(context: Context) : this() {
        putResTuple(
            CameraAssociatedLightState.ON.value,
            ResTuple(
                icon = GlyphConstants.LIGHT_SINGLE_ON,
                iconHd = GlyphConstants.LIGHT_SINGLE_ON_HD,
                color = ContextCompat.getColor(context, R.color.lights_on),
                str = context.getString(R.string.on),
                colorText = ContextCompat.getColor(context, CommonUiR.color.text_primary),
                colorHd = ContextCompat.getColor(context, R.color.lights_on)
            )
        )

        putResTuple(
            CameraAssociatedLightState.OFF.value,
            ResTuple(
                icon = GlyphConstants.LIGHT_SINGLE_OFF,
                iconHd = GlyphConstants.LIGHT_SINGLE_OFF_HD,
                color = ContextCompat.getColor(context, R.color.lights_off),
                str = context.getString(R.string.off),
                colorText = ContextCompat.getColor(context, CommonUiR.color.text_primary),
                colorHd = ContextCompat.getColor(context, R.color.lights_off)
            )
        )

        // Group states put the same HD glyph in both icon and iconHd, so the standard-size slot
        // also shows the HD artwork.
        putResTuple(
            CameraAssociatedLightState.ALL_ON.value,
            ResTuple(
                icon = GlyphConstants.LIGHT_GROUP_ALL_ON_STATE_HD,
                iconHd = GlyphConstants.LIGHT_GROUP_ALL_ON_STATE_HD,
                color = ContextCompat.getColor(context, R.color.lights_on),
                str = context.getString(R.string.on),
                colorText = ContextCompat.getColor(context, CommonUiR.color.text_primary),
                colorHd = ContextCompat.getColor(context, R.color.lights_on)
            )
        )

        putResTuple(
            CameraAssociatedLightState.ALL_OFF.value,
            ResTuple(
                icon = GlyphConstants.LIGHT_GROUP_ALL_OFF_STATE_HD,
                iconHd = GlyphConstants.LIGHT_GROUP_ALL_OFF_STATE_HD,
                color = ContextCompat.getColor(context, R.color.lights_off),
                str = context.getString(R.string.off),
                colorText = ContextCompat.getColor(context, CommonUiR.color.text_primary),
                colorHd = ContextCompat.getColor(context, R.color.lights_off)
            )
        )

        // Both mixed states share one glyph, so only the color and the on or off label tell
        // MIXED_STATE_ON apart from MIXED_STATE_OFF.
        putResTuple(
            CameraAssociatedLightState.MIXED_STATE_ON.value,
            ResTuple(
                icon = GlyphConstants.LIGHT_GROUP_MIXED_STATE_HD,
                iconHd = GlyphConstants.LIGHT_GROUP_MIXED_STATE_HD,
                color = ContextCompat.getColor(context, R.color.lights_on),
                str = context.getString(R.string.on),
                colorText = ContextCompat.getColor(context, CommonUiR.color.text_primary),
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
                colorText = ContextCompat.getColor(context, CommonUiR.color.text_primary),
                colorHd = ContextCompat.getColor(context, R.color.lights_off)
            )
        )

        // Unlike the other states, the unknown state also uses button_gray for the text color, so
        // its label is greyed out along with the icon.
        putResTuple(
            CameraAssociatedLightState.NO_STATE.value,
            ResTuple(
                icon = GlyphConstants.LIGHT_SINGLE_NO_STATE,
                iconHd = GlyphConstants.LIGHT_SINGLE_NO_STATE_HD,
                color = ContextCompat.getColor(context, CommonUiR.color.button_gray),
                str = context.getString(R.string.unknown),
                colorText = ContextCompat.getColor(context, CommonUiR.color.button_gray),
                colorHd = ContextCompat.getColor(context, CommonUiR.color.button_gray)
            )
        )

        // A group with no known state reuses the all-off group glyph, and only the gray colors and
        // the unknown label set it apart from ALL_OFF.
        putResTuple(
            CameraAssociatedLightState.ALL_NO_STATE.value,
            ResTuple(
                icon = GlyphConstants.LIGHT_GROUP_ALL_OFF_STATE_HD,
                iconHd = GlyphConstants.LIGHT_GROUP_ALL_OFF_STATE_HD,
                color = ContextCompat.getColor(context, CommonUiR.color.button_gray),
                str = context.getString(R.string.unknown),
                colorText = ContextCompat.getColor(context, CommonUiR.color.button_gray),
                colorHd = ContextCompat.getColor(context, CommonUiR.color.button_gray)
            )
        )

    }
}
