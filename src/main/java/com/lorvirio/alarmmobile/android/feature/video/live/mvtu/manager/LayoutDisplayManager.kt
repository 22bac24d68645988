package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import android.content.Context
import android.content.res.Configuration

/**
 * This singleton class manages all layout display selections (stacked, combo, grid selection)
 * and persists the values locally.
 */
object LayoutDisplayManager {
    // The selected layout display value (stacked, combo, grid 2, grid 3) of the video feed camera view
    var selectedLayoutDisplay: LayoutDisplayEnum = LayoutDisplayEnum.STACKED
        /**
         * Stays STACKED until restoreViewCache or updateLayoutDisplaySelection runs. Outside code
         * can only change it through those two.
         */
        private set

    // This DP provides the layout selection cache
    private var managerDP = CacheDependencyProvider()

    // The currently selected tag inside the viewpager (dashboard or
    // video feature screen)
    private var currentlySelectedTag: String = "Dashboard"

    /**
     * Updates the layout type selection value and saves it to the cache.
     *
     * @param newLayoutDisplay - The newly selected layout type.
     * @param context - The [Context] param used to access shared preferences.
     */
    fun updateLayoutDisplaySelection(
        newLayoutDisplay: LayoutDisplayEnum,
        context: Context,
    ) {
        // Set before saving, because saveSelectionToCache picks the slot from this value.
        selectedLayoutDisplay = newLayoutDisplay

        // save to view cache
        saveSelectionToCache(context)
    }

    /**
     * Restores the last saved layout selection for the given orientation.
     *
     * @param orientation - The current device orientation.
     * @param context - The [Context] param used to access shared preferences.
     */
    fun restoreViewCache(orientation: Int, context: Context) {
        // restore last saved layout selection
        restoreSelectionFromCache(orientation, context)
    }

    /**
     * This function saves the layout display selection value to cache.
     * Stacked, combo and portrait grid 2 are saved with
     * [LayoutSelectionCache.saveLayoutDisplaySelectionPortrait];
     * the landscape layouts with [LayoutSelectionCache.saveLayoutDisplaySelectionLandscape].
     *
     * @param viewContext - The context used to access the cache.
     */
    private fun saveSelectionToCache(
        viewContext: Context,
    ) {
        // access the Android cache and set the necessary values (selected layout)
        val cache = managerDP.provideSelectionCacheInstance(viewContext)

        // Portrait and landscape keep separate slots. The slot comes from the layout, not from the
        // device's current orientation, so choosing GRID_2_L while in portrait overwrites the
        // landscape slot.
        when (selectedLayoutDisplay) {
            LayoutDisplayEnum.STACKED,
            LayoutDisplayEnum.COMBO,
            LayoutDisplayEnum.GRID_2_P -> cache.saveLayoutDisplaySelectionPortrait(selectedLayoutDisplay)
            LayoutDisplayEnum.GRID_2_L,
            LayoutDisplayEnum.GRID_3,
            LayoutDisplayEnum.GRID_3_TABLET_L -> cache.saveLayoutDisplaySelectionLandscape(selectedLayoutDisplay)
        }
    }

    /**
     * This function restores the [LayoutDisplayEnum] from cache
     * (either the actual value or the default based on the
     * associated orientation)
     *
     * @param orientation - The current device orientation. Used in
     * restoring the selected enum OR the default return value.
     * @param viewContext - The context used to access the cache.
     */
    private fun restoreSelectionFromCache(orientation: Int, viewContext: Context) {
        // access the Android cache and get these necessary values (selected layout)
        val cache = managerDP.provideSelectionCacheInstance(viewContext)

        // Every orientation other than landscape reads the portrait slot. If that slot holds no
        // known id, fromInt still decides the default from the orientation: portrait (1) gives
        // STACKED, while undefined (0) gives GRID_2_L.
        selectedLayoutDisplay = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LayoutDisplayEnum.fromInt(cache.layoutDisplaySelectionLandscape, orientation)
        } else LayoutDisplayEnum.fromInt(
            cache.layoutDisplaySelectionPortrait, orientation
        )
    }

    /**
     * This function returns the correct layout manager based on the currently
     * selected layout enum:
     * STACKED / GRID_3_TABLET_L = [MVTUStackedManager],
     * COMBO = [MVTUComboManager],
     * GRID_2_P/L / GRID_3 = [MVTUGridManager]
     */
    fun provideMVTULayoutManager(): MVTULayoutManager {
        // GRID_3_TABLET_L goes to the stacked manager despite having three columns.
        return when (selectedLayoutDisplay) {
            LayoutDisplayEnum.STACKED,
            LayoutDisplayEnum.GRID_3_TABLET_L -> MVTUStackedManager
            LayoutDisplayEnum.COMBO -> MVTUComboManager
            LayoutDisplayEnum.GRID_2_P,
            LayoutDisplayEnum.GRID_2_L,
            LayoutDisplayEnum.GRID_3 -> MVTUGridManager
        }
    }

    /**
     * This function is called by views to determine if the currently selected
     * [LayoutDisplayEnum] is considered to be displaying grid views.
     *
     * This function initializes a list that contains the grid layout enums.
     * If [excludeCombo] is false, the combo display is added to the list.
     *
     * @param excludeCombo - Determines if combo should not be considered a grid layout view.
     *
     * @return true if the selected layout type is a grid view
     */
    @JvmStatic
    fun isGridView(excludeCombo: Boolean): Boolean {
        // GRID_2_L and GRID_3_TABLET_L are never grid here; both are counted by isStackedView
        // instead.
        val gridLayouts = arrayListOf(
            LayoutDisplayEnum.GRID_2_P,
            LayoutDisplayEnum.GRID_3,
        )
        // depending on the view determining this boolean, we'll include combo
        if (!excludeCombo) gridLayouts.add(LayoutDisplayEnum.COMBO)

        return gridLayouts.contains(selectedLayoutDisplay)
    }

    /**
     * This function is called by views to determine if the currently selected
     * [LayoutDisplayEnum] is considered to be displaying stacked views.
     *
     * This function initializes a list that contains the stacked layout enums.
     * If [includeCombo] is true, the combo display is added to the list.
     *
     * @param includeCombo - Determines if combo should be considered a stacked layout view.
     *
     * @return true if the selected layout type is a stacked view
     */
    fun isStackedView(includeCombo: Boolean): Boolean {
        // COMBO counts as stacked only when includeCombo is true. With isGridView(false) it is
        // also grid, so both checks can be true at once.
        val gridLayouts = arrayListOf(
            LayoutDisplayEnum.STACKED,
            LayoutDisplayEnum.GRID_2_L,
            LayoutDisplayEnum.GRID_3_TABLET_L,
        )
        // depending on the view determining this boolean, we'll include combo
        if (includeCombo) gridLayouts.add(LayoutDisplayEnum.COMBO)

        return gridLayouts.contains(selectedLayoutDisplay)
    }

    /**
     * This function updates the tag of the currently selected tab
     * (dashboard or video feature screen).
     *
     * @param newTag - The tag of the currently selected tab
     */
    fun updateSelectedTag(newTag: String) {
        // Stored as given. "Feature Screen" must match exactly for isVideoFeatureScreen and
        // CurrentlyPlayingStreamsManager.resetActionSheetStatusValue.
        currentlySelectedTag = newTag
    }

    /**
     * This function returns true if the [currentlySelectedTag] = "Feature Screen",
     * indicating that the current screen is the Video Feature Screen
     *
     * @return true if we are currently on the "Feature Screen", false if not
     */
    fun isVideoFeatureScreen(): Boolean{
        // The tag starts as "Dashboard", so this is false until updateSelectedTag is called.
        return (currentlySelectedTag == "Feature Screen")
    }
}
