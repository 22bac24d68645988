/*
 * Binds a header row in a RecyclerView list: it shows the presentable's title string in upper case
 * and a "no contacts" note under it, and keeps the presentable it last bound.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.view.holder.UpdatableItemViewHolder
import java.util.Locale

/**
 * CSHeaderViewHolder will hold each header's view
 * setOnClickListener and setOnStartDragListener are required by UpdatableItemViewHolder but do nothing here
 **/
class CSHeaderViewHolder(itemView: View) : UpdatableItemViewHolder<CSHeaderPresentable>(itemView) {

    private val headerView: TextView = itemView.findViewById(R.id.header)
    private val noContactsText: TextView = itemView.findViewById(R.id.no_contacts_text)

    override fun update(itemPresentable: CSHeaderPresentable) {
        presentable = itemPresentable
        // Upper-casing uses the device's default locale, so the title's casing follows the user's
        // language settings.
        headerView.text = itemView.resources.getString(itemPresentable.titleRes).uppercase(Locale.getDefault())
        // The note shows only when all three flags are true; if any one is false it is GONE and
        // takes no space.
        noContactsText.visibility = if (itemPresentable.isNoContactsTextEnabled && itemPresentable.isDraggableState && itemPresentable.isNoContactsTextVisible) View.VISIBLE else View.GONE
    }

    override fun setOnClickListener(onClickListener: (CSHeaderPresentable) -> Unit) {

    }

    override fun setOnStartDragListener(onStartDragListener: (RecyclerView.ViewHolder) -> Unit) {

    }
}
