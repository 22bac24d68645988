package com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.adapter.CameraArmingSectionAdapter

/**
 * Sets the padding around the section items of a [RecyclerView].
 */
class RVMFeatureScreenSectionItemPaddingDecoration(
    private val padding: Int
) : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val viewHolder = parent.findContainingViewHolder(view)

        // Only items from a CameraArmingSectionAdapter get vertical spacing. Any other item, or a
        // view not yet attached to a holder, gets only left and right padding.
        val adapter = viewHolder?.bindingAdapter as? CameraArmingSectionAdapter

        if (viewHolder == null || adapter == null) {
            setHorizontalPadding(outRect)
            return
        }

        // This is the position within the item's own adapter, so sections line up even if other
        // adapters come before it.
        val position = viewHolder.bindingAdapterPosition

        val section = adapter.findSectionForItemPosition(position)

        // A position outside every section gets only horizontal padding.
        if (section == null) {
            setHorizontalPadding(outRect)
            return
        }

        // Add paddingTop if it's first item in a group, except the first group
        val paddingTop = if (position == section.startIdx && position != 0) padding else 0

        // Add paddingBottom if it's last item in a group
        val paddingBottom = if (position == section.endIdx) padding else 0

        // With padding 8 and a section from 3 to 5, item 3 gets 8 on top, item 5 gets 8 below, and
        // all three get 8 on each side.
        val paddingLeft = padding
        val paddingRight = padding

        outRect.set(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    private fun setHorizontalPadding(outRect: Rect) {
        outRect.set(padding, 0, padding, 0)
    }
}
