package com.lorvirio.alarmmobile.android.feature.fogshield.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceStatusEnum
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * Provides IDs for creating a fog shield item.
 */
class FogShieldDeviceGroupResourcesCollection : ItemResourcesCollection {

    /**
     * @param context Context of caller, used for accessing string resources
     */
    constructor(context: Context) : this() {
        // UNKNOWN and TROUBLE_CONDITION share this issue glyph and differ only in their text.
        val unknownGlyph = GlyphConstants.FOG_SHIELD_ISSUE

        // Each status gets one ResTuple keyed by its enum value, and a status without an entry has
        // no resources here. The green and red slots get the same glyph, color and text, so an
        // item looks identical in either state.
        putResTuple(
            FogShieldDeviceStatusEnum.UNKNOWN.value,
            ResTuple(
                unknownGlyph, // Green state glyph
                unknownGlyph, // Red state glyph
                ContextCompat.getColor(context, R.color.adc_accent_orange), // Green state primary color
                context.getString(R.string.unknown), // Green state primary text
                ResTuple.DEFAULT_GLYPH_ID, // Green state secondary glyph (no secondary glyph color option)
                ContextCompat.getColor(context, R.color.adc_accent_orange), // Green state secondary color
                ResTuple.DEFAULT_TEXT_ID,  // Green state secondary text (multi-line) (no multi-line for secondary)
                context.getString(R.string.unknown),  // Green state secondary text
                ResTuple.DEFAULT_TOGGLE_ID // toggle mechanism (not used for Fog Shield)
            )
        )

        // DEPLOYED uses orange and the service-required text, like the problem states, not the
        // blue of IDLE.
        putResTuple(
            FogShieldDeviceStatusEnum.DEPLOYED.value,
            ResTuple(
                GlyphConstants.FOG_SHIELD_DEPLOYED, // Green state glyph
                GlyphConstants.FOG_SHIELD_DEPLOYED, // Red state glyph
                ContextCompat.getColor(context, R.color.adc_accent_orange), // Green state primary color
                context.getString(R.string.fog_shield_service_required), // Green state primary text
                ResTuple.DEFAULT_GLYPH_ID, // Green state secondary glyph (no secondary glyph color option)
                ContextCompat.getColor(context, R.color.adc_accent_orange), // Green state secondary color
                ResTuple.DEFAULT_TEXT_ID,  // Green state secondary text (multi-line) (no multi-line for secondary)
                context.getString(R.string.fog_shield_service_required),  // Green state secondary text
                ResTuple.DEFAULT_TOGGLE_ID // toggle mechanism (not used for Fog Shield)
            )
        )

        // DEPLOYING is the only state drawn in white.
        putResTuple(
            FogShieldDeviceStatusEnum.DEPLOYING.value,
            ResTuple(
                GlyphConstants.FOG_SHIELD_IN_DEPLOYMENT, // Green state glyph
                GlyphConstants.FOG_SHIELD_IN_DEPLOYMENT, // Red state glyph
                ContextCompat.getColor(context, R.color.white), // Green state primary color
                context.getString(R.string.fog_shield_deploying_state), // Green state primary text
                ResTuple.DEFAULT_GLYPH_ID, // Green state secondary glyph (no secondary glyph color option)
                ContextCompat.getColor(context, R.color.white), // Green state secondary color
                ResTuple.DEFAULT_TEXT_ID,  // Green state secondary text (multi-line) (no multi-line for secondary)
                context.getString(R.string.fog_shield_deploying_state),  // Green state secondary text
                ResTuple.DEFAULT_TOGGLE_ID // toggle mechanism (not used for Fog Shield)
            )
        )

        // IDLE is the only state using the blue accent.
        putResTuple(
            FogShieldDeviceStatusEnum.IDLE.value,
            ResTuple(
                GlyphConstants.FOG_SHIELD_READY, // Green state glyph
                GlyphConstants.FOG_SHIELD_READY, // Red state glyph
                ContextCompat.getColor(context, R.color.adc_accent_uiblue), // Green state primary color
                context.getString(R.string.fog_shield_idle_state), // Green state primary text
                ResTuple.DEFAULT_GLYPH_ID, // Green state secondary glyph (no secondary glyph color option)
                ContextCompat.getColor(context, R.color.adc_accent_uiblue), // Green state secondary color
                ResTuple.DEFAULT_TEXT_ID,  // Green state secondary text (multi-line) (no multi-line for secondary)
                context.getString(R.string.fog_shield_idle_state),  // Green state secondary text
                ResTuple.DEFAULT_TOGGLE_ID // toggle mechanism (not used for Fog Shield)
            )
        )

        putResTuple(
            FogShieldDeviceStatusEnum.TROUBLE_CONDITION.value,
            ResTuple(
                unknownGlyph, // Green state glyph
                unknownGlyph, // Red state glyph
                ContextCompat.getColor(context, R.color.adc_accent_orange), // Green state primary color
                context.getString(R.string.fog_shield_multiple_issues), // Green state primary text
                ResTuple.DEFAULT_GLYPH_ID, // Green state secondary glyph (no secondary glyph color option)
                ContextCompat.getColor(context, R.color.adc_accent_orange), // Green state secondary color
                ResTuple.DEFAULT_TEXT_ID,  // Green state secondary text (multi-line) (no multi-line for secondary)
                context.getString(R.string.fog_shield_multiple_issues),  // Green state secondary text
                ResTuple.DEFAULT_TOGGLE_ID // toggle mechanism (not used for Fog Shield)
            )
        )
    }

    /**
     * The Context constructor delegates here before adding its entries, so every putResTuple runs
     * on an initialised collection. Used alone, this gives a collection with no status entries.
     */
    constructor() : super(
        5,
        R.string.accessibility_show_fog_shield_options
    )
}
