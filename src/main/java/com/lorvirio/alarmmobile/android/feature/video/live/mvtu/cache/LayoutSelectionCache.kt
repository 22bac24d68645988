/*
 * Stores the user's chosen multi-video layout for portrait and for landscape as the id of a
 * LayoutDisplayEnum value, in a private SharedPreferences file read and written through the
 * inherited getInt and putInt. Both getters and both save methods synchronize on the same
 * instance, so a save and a read on one cache object never run at the same time.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.cache

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayEnum
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

class LayoutSelectionCache(context: Context) : BasePreferencesAdapter(
    context.getSharedPreferences(MVTU_SELECTION_CACHE_KEY, Context.MODE_PRIVATE)
) {

    companion object {
        private const val MVTU_SELECTION_CACHE_KEY = "MVTU_SELECTION_CACHE_KEY"
        private const val LAYOUT_DISPLAY_SELECTION_PORTRAIT = "LAYOUT_DISPLAY_SELECTION_PORTRAIT"
        private const val LAYOUT_DISPLAY_SELECTION_LANDSCAPE = "LAYOUT_DISPLAY_SELECTION_LANDSCAPE"
    }

    @get:Synchronized
    val layoutDisplaySelectionPortrait: Int
        get() {
            // With nothing saved, portrait falls back to STACKED and landscape to GRID_2_L;
            // callers get a raw id and must map it back to the enum themselves.
            return getInt(LAYOUT_DISPLAY_SELECTION_PORTRAIT, LayoutDisplayEnum.STACKED.id)
        }

    @get:Synchronized
    val layoutDisplaySelectionLandscape: Int
        get() = getInt(LAYOUT_DISPLAY_SELECTION_LANDSCAPE, LayoutDisplayEnum.GRID_2_L.id)

    @Synchronized
    fun saveLayoutDisplaySelectionPortrait(layoutSelection: LayoutDisplayEnum) {
        putInt(LAYOUT_DISPLAY_SELECTION_PORTRAIT, layoutSelection.id)
    }

    @Synchronized
    fun saveLayoutDisplaySelectionLandscape(layoutSelection: LayoutDisplayEnum) {
        putInt(LAYOUT_DISPLAY_SELECTION_LANDSCAPE, layoutSelection.id)
    }
}
