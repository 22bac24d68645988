/*
 * View holder for the row that adds a quick filter. Each bind sets the description from the
 * model's string resource, tints the icon with the branding action color, and sends icon clicks to
 * the constructor's callback.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryAddQuickFilterBinding
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.view.adapter.model.AddItemModel
import com.lorvirio.alarmmobile.commonui.view.holder.NonSwipeAddRemoveItem

class AddQuickFilterViewHolder(
    private val binding: ActivityHistoryAddQuickFilterBinding,
    private val onClickAddQuickFilter: () -> Unit
) : RecyclerView.ViewHolder(binding.root), NonSwipeAddRemoveItem {

    fun bind(model: AddItemModel) = with(binding) {
        addQuickFilterDescription.setText(model.titleRes)
        // A new AlarmBrandingManager is created on every bind to read the color for this view's
        // context.
        addQuickFilterIcon.setColorFilter(AlarmBrandingManager().getActionColor(binding.root.context))

        // Only the icon, not the whole row, reacts to clicks, and each bind replaces the listener.
        addQuickFilterIcon.setOnClickListener { onClickAddQuickFilter() }
    }
}
