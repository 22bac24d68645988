/*
 * Binds one contact entry to a row with an icon, a category, a value and a checkbox, and keeps the
 * checkbox in step with the item's isItemChecked flag. A tap on the row flips the checkbox, and
 * the checkbox's change listener writes the new state into the item and reports the item to the
 * listener. A tap anywhere in the row therefore reaches onItemClicked through the same path.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.ui.adapter

import android.view.View
import android.widget.ImageView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemViewHolder
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ClickableRecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.IconTypeEnum
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox

class ImportContactViewHolder(itemView: View) :
    BaseRecyclableItemViewHolder<ClickableRecyclableListItemPresentable<ContactInfoItem>, OnRecyclerViewClickListener<ClickableRecyclableListItemPresentable<ContactInfoItem>>>(
        itemView
    ) {

    private val itemIcon: ImageView = itemView.findViewById(R.id.itemIcon)
    private val itemCategory: AlarmTextView = itemView.findViewById(R.id.itemCategory)
    private val itemValue: AlarmTextView = itemView.findViewById(R.id.itemValue)
    private val itemCheckbox: BrandedCheckBox = itemView.findViewById(R.id.itemCheckbox)

    override fun onBind(
        clickableItemPresentable: ClickableRecyclableListItemPresentable<ContactInfoItem>,
        listener: OnRecyclerViewClickListener<ClickableRecyclableListItemPresentable<ContactInfoItem>>?
    ) {
        // Holders are recycled, so listeners from the previous item are cleared first. Otherwise
        // the isChecked assignment below would fire the old listener and change the old item.
        itemView.setOnClickListener(null)
        itemCheckbox.setOnCheckedChangeListener(null)
        // Any itemType other than MOBILE gets the email icon.
        itemIcon.setImageResource(
            if (clickableItemPresentable.item.itemType == IconTypeEnum.MOBILE) {
                R.drawable.icn_mobile
            } else {
                R.drawable.icn_email
            }
        )
        itemCategory.text = clickableItemPresentable.item.itemCategory
        itemValue.text = clickableItemPresentable.item.itemValue
        // Restores the saved check state on each bind, so a scrolled-away row shows its stored
        // selection when it comes back.
        itemCheckbox.isChecked = clickableItemPresentable.item.isItemChecked
        // add contentDescription to include Category and Value
        itemView.contentDescription =
            clickableItemPresentable.item.itemCategory + " " + "\n" + " " + clickableItemPresentable.item.itemValue

        // If the listener is not null, add the necessary click listeners
        listener?.let {
            // Click listener of the whole row
            itemView.setOnClickListener {
                // Only flips the checkbox; the update and callback happen in the checkbox listener
                // that this change triggers.
                itemCheckbox.isChecked = !itemCheckbox.isChecked
            }

            // Click listener of the checkbox
            itemCheckbox.setOnCheckedChangeListener { _, isChecked ->
                clickableItemPresentable.item.isItemChecked = isChecked
                // When listener is null, neither listener is set, so toggling the checkbox changes
                // only the widget and not isItemChecked.
                it.onItemClicked(clickableItemPresentable)
            }
        }
    }
}
