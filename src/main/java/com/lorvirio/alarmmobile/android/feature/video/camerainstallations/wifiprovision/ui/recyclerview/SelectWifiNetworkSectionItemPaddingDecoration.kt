/*
 * Spaces rows horizontally and separates sections vertically: rows from a
 * SelectWifiNetworkSectionAdapter get padding above each section's first row, except at position
 * 0, and below its last row, while other rows get only side padding.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.adapter.SelectWifiNetworkSectionAdapter

class SelectWifiNetworkSectionItemPaddingDecoration(private val padding: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val viewHolder = parent.findContainingViewHolder(view)
        val adapter = viewHolder?.bindingAdapter as? SelectWifiNetworkSectionAdapter
        if (adapter == null) {
            setHorizontalPadding(outRect)
            return
        }
        // The !! cannot fail here, since a non-null adapter came from this view holder.
        val itemPosition = viewHolder!!.bindingAdapterPosition
        val section = adapter.findSectionForItemPosition(itemPosition)
        if (section == null) {
            setHorizontalPadding(outRect)
            return
        }

        // Example: with sections 0..2 and 3..5, row 0 gets no top padding, row 2 gets bottom
        // padding and row 3 gets top padding, so the gap between sections is twice the padding.
        val topOffset = if (itemPosition == section.startIdx && itemPosition != 0) padding else 0
        val bottomOffset = if (itemPosition == section.endIdx) padding else 0

        outRect.set(padding, topOffset, padding, bottomOffset)
    }

    private fun setHorizontalPadding(outRect: Rect) {
        outRect.set(padding, 0, padding, 0)
    }
}
