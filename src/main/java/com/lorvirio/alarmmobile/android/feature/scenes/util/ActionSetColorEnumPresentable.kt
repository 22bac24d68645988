package com.lorvirio.alarmmobile.android.feature.scenes.util

import androidx.annotation.ColorRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.webservice.parser.ActionSetColorEnum

/**
 * Maps <code>ActionSetColorEnum</code> to Android color resources.
 */
enum class ActionSetColorEnumPresentable (
    val color: ActionSetColorEnum,
    @ColorRes val colorResId: Int,
    val indexInColorArray: Int
) {

    /**
     * Each entry has its own index in 0..6, so indexMap holds exactly seven keys and no entry
     * shadows another. DEFAULT takes the last slot, 6, so each color resource array must hold at
     * least seven entries.
     */
    DEFAULT(ActionSetColorEnum.DEFAULT, R.color.action_icon_black_daynight, 6),
    RED(ActionSetColorEnum.RED, R.color.action_icon_red_daynight, 0),
    ORANGE(ActionSetColorEnum.ORANGE, R.color.action_icon_orange_daynight, 1),
    YELLOW(ActionSetColorEnum.YELLOW, R.color.action_icon_yellow_daynight, 2),
    GREEN(ActionSetColorEnum.GREEN, R.color.action_icon_green_daynight, 3),
    BLUE(ActionSetColorEnum.BLUE, R.color.action_icon_blue_daynight, 4),
    PURPLE(ActionSetColorEnum.PURPLE, R.color.action_icon_purple_daynight, 5);

    /**
     * A color with no entry here falls back to DEFAULT through toPresentable. An index outside
     * 0..6 gives null from fromIndex. colorMap and indexMap are built once, when the companion is
     * first used.
     */
    companion object {
        /**
         * Returns an [ActionSetColorEnumPresentable] for a given [ActionSetColorEnum]
         */
        private fun toPresentable(
            asce: ActionSetColorEnum
        ): ActionSetColorEnumPresentable = colorMap[asce] ?: DEFAULT

        /**
         * Returns an [ActionSetColorEnumPresentable] for a given search index in the <code>ActionSetColorEnum</code>
         * R.array.action_icon_colors resource array or null if not found.
         */
        @JvmStatic
        fun fromIndex(
            arrayIndex: Int
        ): ActionSetColorEnumPresentable? = indexMap[arrayIndex]

        /**
         * Initializes a map of <code>ActionSetColorEnum</code> and its presentable version
         * as a convenience.
         */
        private val colorMap = entries.associateBy(ActionSetColorEnumPresentable::color)

        /**
         * Initializes a map of <code>indexInColorArray</code> and an <code>ActionSetColorEnumPresentable</code>
         */
        private val indexMap = entries.associateBy(ActionSetColorEnumPresentable::indexInColorArray)

        /**
         * Returns a color resource for a supplied [ActionSetColorEnum]
         */
        @JvmStatic
        @ColorRes
        fun ActionSetColorEnum.colorResId() = toPresentable(this).colorResId

        /**
         * Returns the color array index for a supplied [ActionSetColorEnum]
         *
         * The indexes correspond and are used to query the R.array.action_icon_colors or R.array.action_icon_dark_mode_colors resource arrays
         */
        fun ActionSetColorEnum.indexInColorArray() = toPresentable(this).indexInColorArray
    }
}
