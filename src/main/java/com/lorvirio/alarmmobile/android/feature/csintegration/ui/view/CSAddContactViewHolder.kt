/*
 * Binds the add-contact row. Clicks pass the current presentable to the listener, and drag starts
 * are ignored.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.view.holder.UpdatableItemViewHolder

class CSAddContactViewHolder(itemView: View) : UpdatableItemViewHolder<CSAddContactPresentable>(itemView) {

    override fun setOnStartDragListener(onStartDragListener: (RecyclerView.ViewHolder) -> Unit) {
        // Do Nothing
    }

    override fun setOnClickListener(onClickListener: (CSAddContactPresentable) -> Unit) {
        itemView.setOnClickListener {
            onClickListener.invoke(presentable)
        }
    }

    override fun update(itemPresentable: CSAddContactPresentable) {
        presentable = itemPresentable

        // The row shows at full item height only when adding is enabled and visible is true. In
        // every other case it is GONE and gets a layout 2 pixels high, so it takes almost no
        // space. The adapter turns visible off while drag state is shown, but only for rows with
        // adding enabled.
        if (itemPresentable.isAddEnabled) {
            if (itemPresentable.visible) {
                itemView.visibility = View.VISIBLE
                val h = itemView.resources.getDimension(R.dimen.contact_list_item_height).toInt()
                itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
            } else {
                itemView.visibility = View.GONE
                itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)
            }
        } else {
            itemView.visibility = View.GONE
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)
        }
    }

}
