/*
 * Adds section padding to a RecyclerView and keeps one layout manager state between calls, so
 * saveState must run before restoreState or the restore does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview

import android.os.Parcelable

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R

class SelectWifiNetworkRecyclerViewHelper {

    /**
     * Replaced on each saveState and kept after a restore, so restoring again without a new save
     * reapplies the same state; null when the view had no layout manager.
     */
    private var lmState: Parcelable? = null

    fun addDecorations(recyclerView: RecyclerView, @DimenRes paddingDimenResId: Int = R.dimen.wifi_provision_padding_small) {
        val padding = recyclerView.context.resources.getDimensionPixelSize(paddingDimenResId)
        recyclerView.addItemDecoration(SelectWifiNetworkSectionItemPaddingDecoration(padding))
    }

    fun saveState(recyclerView: RecyclerView) {
        lmState = recyclerView.layoutManager?.onSaveInstanceState()
    }

    fun restoreState(recyclerView: RecyclerView) {
        if (lmState != null) {
            recyclerView.layoutManager?.onRestoreInstanceState(lmState)
        }
    }

}
