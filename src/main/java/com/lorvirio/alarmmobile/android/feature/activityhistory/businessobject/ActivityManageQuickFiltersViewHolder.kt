/*
 * Binds one quick filter row on the manage screen, switching between an edit mode and a reorder
 * mode based on the model's isInReorderMode flag. bind sets the title, icon, accessibility text
 * and click handling. setOnStartDragListener makes the icon start a drag. onItemSelected and
 * onItemClear restyle the row while it is being moved and again after it is released.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityManageQuickFilterBinding
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.applyMovingState
import com.lorvirio.alarmmobile.commonui.util.applySelectableBackground
import com.lorvirio.alarmmobile.commonui.util.disableClick

class ActivityManageQuickFiltersViewHolder(
    private val activityManageQuickFilterBinding: ActivityManageQuickFilterBinding,
    private val onEditButtonClicked: (QuickFilterModel) -> Unit
) : RecyclerView.ViewHolder(activityManageQuickFilterBinding.root) {

    /**
     * Both branches set contentDescription and click handling, so a recycled row keeps nothing
     * from the mode it was last bound in.
     */
    fun bind(quickFilter: QuickFilterModel) = activityManageQuickFilterBinding.run {
        val filterDescription = quickFilter.quickFilter.description
        quickFilterTitle.text = filterDescription
        quickFilterIcon.setImageDrawable(
                ContextCompat.getDrawable(
                        root.context,
                        if (quickFilter.isInReorderMode) {
                            R.drawable.icn_reorder
                        } else {
                            CommonUiR.drawable.icn_edit
                        }
                )
        )

        if (quickFilter.isInReorderMode) {
            root.contentDescription = root.context.getString(
                    R.string.activity_accessibility_move_quick_filter,
                    filterDescription
            )
            root.disableClick()
        } else {
            root.contentDescription = root.context.getString(
                    R.string.activity_accessibility_edit_or_delete_quick_filter,
                    filterDescription
            )
            // The listener captures the model from this bind call, so the callback gets the item
            // that was shown when the row was last bound.
            root.setOnClickListener { onEditButtonClicked(quickFilter) }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setOnStartDragListener(onStartDragListener: (RecyclerView.ViewHolder) -> Unit) {
        // The lambda ignores the event type, so every touch the icon receives calls
        // onStartDragListener, not just a press; returning false leaves the event unconsumed.
        activityManageQuickFilterBinding.quickFilterIcon.setOnTouchListener { _, _ ->
            onStartDragListener(this)
            false
        }
    }

    /**
     * Works as a pair with onItemClear, which restores the selectable background once the move
     * ends.
     */
    fun onItemSelected() {
        activityManageQuickFilterBinding.root.applyMovingState()
    }

    fun onItemClear() {
        activityManageQuickFilterBinding.root.applySelectableBackground()
    }
}
