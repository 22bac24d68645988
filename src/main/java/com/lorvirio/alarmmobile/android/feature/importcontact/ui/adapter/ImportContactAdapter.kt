/*
 * Creates list rows for the contact entries and passes the click listener to the base adapter,
 * which presumably hands it to each holder at bind time. Every row is inflated from
 * import_contact_info_row whatever rowLayoutId says, so all items share one layout, and each is
 * bound by ImportContactViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ClickableRecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem

class ImportContactAdapter(clickListener: OnRecyclerViewClickListener<ClickableRecyclableListItemPresentable<ContactInfoItem>>) :
    BaseRecyclableItemsAdapter<ClickableRecyclableListItemPresentable<ContactInfoItem>, ImportContactViewHolder, OnRecyclerViewClickListener<ClickableRecyclableListItemPresentable<ContactInfoItem>>>(
        clickListener
    ) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        rowLayoutId: Int
    ): ImportContactViewHolder {
        // Inflates with attachToRoot false, so the RecyclerView adds the row itself; attaching it
        // here would add it to the parent twice.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.import_contact_info_row, parent, false)
        return ImportContactViewHolder(itemView)
    }
}
