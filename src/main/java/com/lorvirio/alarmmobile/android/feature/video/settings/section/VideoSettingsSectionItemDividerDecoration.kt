/*
 * Draws a divider beneath items of a sectioned settings list, over the items after they are drawn.
 * For each visible child it asks the VideoSettingsSectionAdapter which section the item falls in
 * and whether the item wants a divider, skipping the last item of every section. The divider is
 * placed from the child's current bounds and translation, so it follows items that are moving.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VideoSettingsSectionItemDividerDecoration(
    private val divider: Drawable?
) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A null drawable disables the decoration.
        if (divider == null) return

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (shouldAddDivider(child, parent)) {
                addDivider(child, c, parent, divider)
            }
        }
    }

    private fun shouldAddDivider(child: View, parent: RecyclerView): Boolean {
        val viewHolder = parent.findContainingViewHolder(child) ?: return false
        val adapter = (viewHolder.bindingAdapter as? VideoSettingsSectionAdapter) ?: return false

        val position = viewHolder.bindingAdapterPosition
        val sectionForItem = adapter.findSectionForItemPosition(position)

        // With no section found, -1 matches no valid position, so the item's own addDivider flag
        // alone decides.
        val endIdx = sectionForItem?.endIdx ?: -1

        // NO_POSITION means the holder has no bound position, such as one being removed.
        if (position == RecyclerView.NO_POSITION) return false
        if (position == endIdx) return false

        return adapter.getSectionItem(position).addDivider
    }

    private fun addDivider(view: View, canvas: Canvas, parent: RecyclerView, divider: Drawable) {
        val bounds = Rect()
        parent.getDecoratedBoundsWithMargins(view, bounds)

        val drawablePadding = Rect()
        divider.getPadding(drawablePadding)

        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // Example: bounds.left 0, parent paddingStart 16 and drawable left padding 8 give a left
        // edge of 24; the right edge is inset the same way from bounds.right.
        val paddedLeft = bounds.left + parent.paddingStart + drawablePadding.left
        // Top sits at the child's bottom plus its bottom margin, shifted by the rounded
        // translationY so it moves with the view during animations.
        val draggedUseableViewTop = view.bottom + layoutParams.bottomMargin + Math.round(view.translationY)
        val paddedRight = bounds.right - parent.paddingEnd - drawablePadding.right
        val paddedBottom = draggedUseableViewTop + divider.intrinsicHeight

        divider.setBounds(
            paddedLeft,
            draggedUseableViewTop,
            paddedRight,
            paddedBottom
        )

        divider.draw(canvas)
    }
}
