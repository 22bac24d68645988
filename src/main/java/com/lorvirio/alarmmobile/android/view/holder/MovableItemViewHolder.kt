/*
 * A RecyclerView holder for a reorderable list row. bind fills in the title and a tinted type icon
 * and styles the add/remove button according to whether the model is selected. It also sets
 * TalkBack descriptions for both the button and the drag handle. Taps on the button are handed
 * back to the owner's callback with the bound model. onItemSelected and onItemClear swap the row
 * between its moving look and its normal bottom-border background, and setOnStartDragListener
 * passes touches on the handle on to the owner.
 */
package com.lorvirio.alarmmobile.android.view.holder

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MovableListItemBinding
import com.lorvirio.alarmmobile.commonui.util.applyBackgroundWithBottomBorder
import com.lorvirio.alarmmobile.commonui.util.applyMovingState
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.commonui.view.adapter.model.MovableItemModel
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class MovableItemViewHolder(
    private val movableListItemBinding: MovableListItemBinding,
    private val addRemoveItemCallback: (movableItemModel: MovableItemModel<*>) -> Unit,
    private val addItemActionDescriptionRes: Int,
    private val removeItemActionDescriptionRes: Int
) : RecyclerView.ViewHolder(movableListItemBinding.root) {

    fun bind(movableItemModel: MovableItemModel<*>) {
        // A titleRes of -1 means the title comes from titleString, resolved against the view's
        // context; any other value is used as a string resource.
        if (movableItemModel.titleRes == -1) {
            movableListItemBinding.title.text =
                movableItemModel.titleString.getString(movableListItemBinding.title.context)
        } else {
            movableListItemBinding.title.setText(movableItemModel.titleRes)
        }
        movableListItemBinding.typeIcon.setImageResource(movableItemModel.iconRes)
        BaseBrandingUtils.setImageViewTint(
            movableListItemBinding.typeIcon,
            ContextCompat.getColor(
                itemView.context,
                movableItemModel.iconColorRes
            )
        )
        movableListItemBinding.dragHandle.setTalkBackActionDescription(
            itemView.context.getString(R.string.accessibility_and_drag_to_reorder)
        )
        // A selected row shows a minus on red for removal, and an unselected row shows a plus on
        // green for adding. The TalkBack action texts come from the constructor resource ids, so
        // callers choose the wording.
        if (movableItemModel.isSelected) {
            with(movableListItemBinding.addRemoveIcon) {
                setImageResource(R.drawable.icn_minus)
                setBackgroundResource(R.drawable.red_circle_background)
                contentDescription = itemView.context.getString(R.string.accessibility_remove)
                setTalkBackActionDescription(context.getString(removeItemActionDescriptionRes))
            }
        } else {
            with(movableListItemBinding.addRemoveIcon) {
                setImageResource(com.lorvirio.alarmmobile.commonui.R.drawable.icn_add)
                setBackgroundResource(R.drawable.green_circle_background)
                contentDescription = itemView.context.getString(R.string.accessibility_add)
                setTalkBackActionDescription(context.getString(addItemActionDescriptionRes))
            }
        }
        with(movableListItemBinding) {
            // The listener is set again on every bind so that it captures the model now shown; a
            // recycled holder won't report its earlier item. The callback decides what happens,
            // and the holder does not flip isSelected itself.
            addRemoveIcon.setOnClickListener {
                addRemoveItemCallback(movableItemModel)
            }
        }
    }

    fun onItemSelected() {
        movableListItemBinding.root.applyMovingState()
    }

    fun onItemClear() {
        movableListItemBinding.root.applyBackgroundWithBottomBorder()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setOnStartDragListener(onStartDragListener: (holder: RecyclerView.ViewHolder) -> Unit) {
        // Sets the same TalkBack description as bind does.
        movableListItemBinding.dragHandle.setTalkBackActionDescription(
            itemView.context.getString(R.string.accessibility_and_drag_to_reorder)
        )
        // Every touch event on the handle, whether down, move or up, calls the listener and is
        // consumed by returning true, so the listener can fire several times in one gesture and
        // the handle gets no click events.
        movableListItemBinding.dragHandle.setOnTouchListener { _, _ ->
            onStartDragListener(this)
            true
        }
    }
}
