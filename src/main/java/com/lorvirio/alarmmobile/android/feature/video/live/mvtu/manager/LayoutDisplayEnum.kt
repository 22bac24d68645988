package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsAction
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoComboClickAction
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoGrid2x2LandscapeAction
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoGrid2x2PortraitAction
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoGrid3x3LandscapeAction
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStackedClickAction

/**
 * Enumeration of all possible view layout modes
 * (stacked - 1 column, combo - 2 columns, grid 2 - 2 columns, grid 3 - 3 columns).
 *
 * @property id - The value of the enum as an [Int].
 * @property columns - The number of columns the video feed layout contains.
 */
enum class LayoutDisplayEnum(val id: Int, val columns: Int) {
    // default list of enum values
    STACKED(0, 1),
    COMBO(1, 2),
    GRID_2_P(2, 2),
    GRID_2_L(3, 2),
    GRID_3(4, 3),
    /**
     * Has three columns, yet LayoutDisplayManager treats it as stacked and gives it
     * MVTUStackedManager.
     */
    GRID_3_TABLET_L(5, 3);

    /**
     * This companion object handles the logic in converting the [Int] value of the enum
     * back to the [LayoutDisplayEnum], used with the values saved by
     * [LayoutSelectionCache.saveLayoutDisplaySelectionPortrait] and
     * [LayoutSelectionCache.saveLayoutDisplaySelectionLandscape]
     */
    companion object {
        /**
         * This function converts the [Int] value of the enum
         * back to the [LayoutDisplayEnum]. This is needed since saving
         * shared preferences only saves simple data types.
         *
         * @param value - The [Int] cached selected layout display type.
         * @param orientation - The device orientation, used for the default value.
         *
         * @return The matching [LayoutDisplayEnum] value
         */
        fun fromInt(value: Int, orientation: Int): LayoutDisplayEnum {
            // Ids are what gets stored, so renumbering an entry resets saved choices to the
            // default. An unknown id falls back by orientation: 1, which is
            // Configuration.ORIENTATION_PORTRAIT, gives STACKED; any other value gives GRID_2_L.
            return entries.find { it.id == value }
                ?: // return the default selected layout based on
                // the value of the device's orientation
                if (orientation == 1) STACKED else GRID_2_L
        }

        /**
         * This function converts the [LayoutDisplayEnum] to the static [AnalyticsAction].
         *
         * @param value - The current selected [LayoutDisplayEnum].
         *
         * @return The [AnalyticsAction] inside the singleton object.
         */
        fun getAnalyticsAction(value: LayoutDisplayEnum): AnalyticsAction {
            // The when has no else branch, so adding an entry will not compile until it is mapped
            // here. Both three-column layouts report the same action.
            return when (value) {
                STACKED -> VideoStackedClickAction
                COMBO -> VideoComboClickAction
                GRID_2_P -> VideoGrid2x2PortraitAction
                GRID_2_L -> VideoGrid2x2LandscapeAction
                GRID_3, GRID_3_TABLET_L -> VideoGrid3x3LandscapeAction
            }
        }
    }
}
