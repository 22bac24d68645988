/*
 * Binds a contact row's name and order text and switches between a chevron and a drag handle. It
 * reports clicks and drag starts and shows a highlight while the row is dragged.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.view.holder.UpdatableItemViewHolder

class CSContactViewHolder(itemView: View) : UpdatableItemViewHolder<CSContactPresentable>(itemView) {

    private var chevronRight: ImageView = itemView.findViewById(R.id.chevron_right)
    private var dragHandle: ImageView = itemView.findViewById(R.id.drag_handle)
    private var fullName: TextView = itemView.findViewById(R.id.text_to_show)
    private var order: TextView = itemView.findViewById(R.id.order_number)

    override fun update(itemPresentable: CSContactPresentable) {
        // presentable is stored so the click listener reports the most recently bound item.
        presentable = itemPresentable

        fullName.text = itemPresentable.fullName
        order.text = itemPresentable.order
        // The chevron and the drag handle are never shown together; showDragHandle decides which
        // one is visible.
        chevronRight.visibility = if (itemPresentable.showDragHandle) View.GONE else View.VISIBLE
        dragHandle.visibility = if (itemPresentable.showDragHandle) View.VISIBLE else View.GONE
    }

    override fun setOnStartDragListener(onStartDragListener: (RecyclerView.ViewHolder) -> Unit) {
        // The listener runs for every touch event the handle receives, so onStartDragListener can
        // fire more than once per gesture.
        dragHandle.setOnTouchListener { _, _ ->
            onStartDragListener.invoke(this)
            true // Return true to consume the touch event
        }
    }

    override fun setOnClickListener(onClickListener: (CSContactPresentable) -> Unit) {
        itemView.setOnClickListener {
            onClickListener.invoke(presentable)
        }
    }

    /**
     * Called from the adapter's dragStarted. onItemClear, called from dragCancelled, removes the
     * highlight again.
     */
    fun onItemSelected() {
        itemView.context.let { itemView.setBackgroundColor(ContextCompat.getColor(it, com.lorvirio.alarmmobile.commonui.R.color.touch_highlight_color)) }
    }

    fun onItemClear() {
        // A transparent background removes the drag highlight.
        itemView.setBackgroundColor(Color.TRANSPARENT)
    }

}
