/*
 * Sets per-item offsets so each section reads as a padded block: every item gets the same start
 * and end inset, and a section's first and last items also get it on top and bottom. Items not
 * matched to an adapter or section get only the horizontal inset.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VideoSettingsSectionItemPaddingDecoration(
    private val padding: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val viewHolder = parent.findContainingViewHolder(view)
        val adapter = viewHolder?.bindingAdapter as? VideoSettingsSectionAdapter
        if (viewHolder == null || adapter == null) {
            setHorizontalPadding(outRect)
            return
        }

        val position = viewHolder.bindingAdapterPosition
        val sectionForItem = adapter.findSectionForItemPosition(position)
        if (sectionForItem == null) {
            setHorizontalPadding(outRect)
            return
        }

        // With padding 16 and a section spanning 3..5, item 3 gets (16,16,16,0), item 4
        // (16,0,16,0) and item 5 (16,0,16,16).
        val topPadding = if (position == sectionForItem.startIdx) padding else 0
        val bottomPadding = if (position == sectionForItem.endIdx) padding else 0
        outRect.set(padding, topPadding, padding, bottomPadding)
    }

    private fun setHorizontalPadding(outRect: Rect) {
        outRect.set(padding, 0, padding, 0)
    }
}
