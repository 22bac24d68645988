/*
 * Builds the lookup from arming-state integer values to the glyphs, colors, labels and polling
 * text the UI shows for each state. The secondary constructor fills the map at once through
 * addArmingResTuple, which calls one private put method per state. The primary constructor adds
 * nothing, so the caller must fill the map. Subclasses can change the four state colors by
 * overriding the open color properties, which the put methods read when they fill the map.
 * getDefaultResTupleKey names UNKNOWN as the default key.
 */
package com.lorvirio.alarmmobile.android.feature.security.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

/**
 * An [ItemResourcesCollection] for the possible arming state options. This will provide a map of
 * [ArmingStateEnum] to the [ResTuple] of icons and colors that are to be displayed for that
 * particular arming state.
 */
open class ArmingStateItemResourcesCollection(
    private val size: Int,
) : ItemResourcesCollection(size, R.string.accessibility_show_arming_options) {

    /**
     * JvmOverloads lets Java callers omit size, which defaults to 5 and is passed straight to
     * ItemResourcesCollection through the primary constructor.
     */
    @JvmOverloads
    constructor(
        context: Context,
        showArmedLabel: Boolean,
        size: Int = 5,
    ) : this(size) {
        // This body runs only after delegation to the primary constructor and superclass have
        // finished, so the tuples go into a fully built collection.
        addArmingResTuple(context, showArmedLabel)
    }

    /**
     * Polling text shared by the three armed states; DISARM uses its own disarming string, and
     * UNKNOWN and the hidden key set none.
     */
    private val armingPollingStringResId: Int
        @StringRes
        get() = R.string.arming

    /**
     * Open so a subclass can recolor the disarmed state; each of these color ids fills both the
     * third and the sixth slots of its tuple.
     */
    protected open val disarmedColor: Int
        @ColorRes
        get() = R.color.system_disarmed

    protected open val armNightColor: Int
        @ColorRes
        get() = R.color.system_armed_night

    protected open val armStayColor: Int
        @ColorRes
        get() = R.color.system_armed_stay

    protected open val armAwayColor: Int
        @ColorRes
        get() = R.color.system_armed_away

    /**
     * Adds the [ArmingStateEnum] values to the map, along with their resource values.
     */
    fun addArmingResTuple(
        context: Context,
        showArmedLabel: Boolean,
    ) {
        // Each put resolves colors and strings from context right away, so the stored tuples hold
        // resolved color ints and text, not resource ids.
        putArmAwayTuple(context, showArmedLabel)
        putArmStayTuple(context)
        putArmNightTuple(context)
        putDisarmTuple(context)
        putUnknownTuple(context)
    }

    /**
     * With showArmedLabel true, ARM_AWAY is labelled with the plain armed string instead of
     * armed_away; no other state reads the flag.
     */
    private fun putArmAwayTuple(
        context: Context,
        showArmedLabel: Boolean,
    ) {
        // The fifth slot is a fixed HD tint overlay color, so overriding armAwayColor does not
        // change it.
        putResTuple(
            ArmingStateEnum.ARM_AWAY.value,
            
                ResTuple(
                    GlyphConstants.SYSTEM_ARMED_AWAY,
                    GlyphConstants.SYSTEM_ARMED_AWAY_HD,
                    ContextCompat.getColor(context, armAwayColor),
                    context.getString(if (showArmedLabel) R.string.armed else R.string.armed_away),
                    ContextCompat.getColor(context, R.color.system_armed_away_hd_tint_overlay),
                    ContextCompat.getColor(context, armAwayColor),
                    pollingStr = context.getString(armingPollingStringResId),
                ),
        )
    }

    private fun putArmStayTuple(context: Context) {
        putResTuple(
            ArmingStateEnum.ARM_STAY.value,
            
                ResTuple(
                    GlyphConstants.SYSTEM_ARMED_STAY,
                    GlyphConstants.SYSTEM_ARMED_STAY_HD,
                    ContextCompat.getColor(context, armStayColor),
                    context.getString(R.string.armed_stay),
                    ContextCompat.getColor(context, R.color.system_armed_stay_hd_tint_overlay),
                    ContextCompat.getColor(context, armStayColor),
                    pollingStr = context.getString(armingPollingStringResId),
                ),
        )
    }

    private fun putArmNightTuple(context: Context) {
        putResTuple(
            ArmingStateEnum.ARM_NIGHT.value,
            
                ResTuple(
                    GlyphConstants.SYSTEM_ARMED_NIGHT,
                    GlyphConstants.SYSTEM_ARMED_NIGHT_HD,
                    ContextCompat.getColor(context, armNightColor),
                    context.getString(R.string.armed_night),
                    ContextCompat.getColor(context, R.color.system_armed_night_hd_tint_overlay),
                    ContextCompat.getColor(context, armNightColor),
                    pollingStr = context.getString(armingPollingStringResId),
                ),
        )
    }

    /**
     * Disarm differs from the armed states by showing the disarming text as its polling string.
     */
    private fun putDisarmTuple(context: Context) {
        putResTuple(
            ArmingStateEnum.DISARM.value,
            
                ResTuple(
                    GlyphConstants.SYSTEM_DISARMED,
                    GlyphConstants.SYSTEM_DISARMED_HD,
                    ContextCompat.getColor(context, disarmedColor),
                    context.getString(R.string.disarmed),
                    ContextCompat.getColor(context, R.color.system_disarmed_hd_tint_overlay),
                    ContextCompat.getColor(context, disarmedColor),
                    pollingStr = context.getString(R.string.disarming),
                ),
        )
    }

    /**
     * The suppression covers the literal key 1000001 used below for the hidden entry, which is
     * added alongside UNKNOWN.
     */
    @Suppress("MagicNumber")
    private fun putUnknownTuple(context: Context) {
        // UNKNOWN and the hidden entry use fixed gray or hidden colors that no open property
        // controls, and they leave pollingStr unset.
        putResTuple(
            ArmingStateEnum.UNKNOWN.value,
            
                ResTuple(
                    GlyphConstants.SYSTEM_UNKNOWN,
                    GlyphConstants.SYSTEM_UNKNOWN_HD,
                    ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray),
                    context.getString(R.string.unknown),
                    ContextCompat.getColor(context, R.color.system_unknown_hd_tint_overlay),
                    ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.button_gray),
                ),
        )

        // Key used for the hidden arming state
        putResTuple(
            1000001,
            
                ResTuple(
                    GlyphConstants.SYSTEM_HIDDEN,
                    GlyphConstants.SYSTEM_HIDDEN_HD,
                    ContextCompat.getColor(context, R.color.hidden_icon_color),
                    context.getString(R.string.status_hidden),
                    ContextCompat.getColor(context, R.color.hidden_icon_color),
                    ContextCompat.getColor(context, R.color.hidden_icon_color),
                ),
        )
    }

    /**
     * The UNKNOWN entry behind this key exists only after addArmingResTuple has run.
     */
    override fun getDefaultResTupleKey(): Int = ArmingStateEnum.UNKNOWN.value
}
