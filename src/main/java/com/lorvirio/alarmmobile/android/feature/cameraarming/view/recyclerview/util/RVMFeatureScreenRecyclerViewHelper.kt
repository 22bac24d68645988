package com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.util

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R

/**
 * Adds the section padding decoration to a [RecyclerView] and keeps its layout manager state
 * across save and restore.
 */
class RVMFeatureScreenRecyclerViewHelper {

    private var lmState: Parcelable? = null

    /**
     * Reads the padding from a dimension resource, so the offset is in pixels for the current
     * display.
     */
    fun addDecorations(recyclerView: RecyclerView, paddingResId: Int = R.dimen.wifi_provision_padding_small) {
        val padding = recyclerView.context.resources.getDimensionPixelSize(paddingResId)

        recyclerView.addItemDecoration(RVMFeatureScreenSectionItemPaddingDecoration(padding))
    }

    fun saveState(recyclerView: RecyclerView) {

        // Stays null when the view has no layout manager yet.
        lmState = recyclerView.layoutManager?.onSaveInstanceState()
    }

    fun restoreState(recyclerView: RecyclerView) {

        // Does nothing if saveState was never called or saved nothing, so the layout manager keeps
        // its current scroll position.
        lmState?.let { recyclerView.layoutManager?.onRestoreInstanceState(it) }
    }

}
