/*
 * Adapter delegate that turns each FamilyCircleAddPeopleAction into a row with a single action
 * view. The base class is given the model class, and createViewHolder inflates the row.
 * bindViewHolder sets the model's text resource and click callback on the row. The two comparison
 * methods tell the delegating adapter when two items are the same and when their contents differ.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.databinding.AddFamilyMemberBottomSheetActionItemBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model.FamilyCircleAddPeopleAction
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.FamilyCircleAddPeopleActionViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class FamilyCircleAddPeopleAdapterDelegate :
    AdapterDelegate<FamilyCircleAddPeopleAction, FamilyCircleAddPeopleActionViewHolder>(
        FamilyCircleAddPeopleAction::class.java,
    ) {

    override fun createViewHolder(parent: ViewGroup): FamilyCircleAddPeopleActionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflating against the parent without attaching lets the row use the parent's layout
        // params, while the RecyclerView still adds the view itself.
        val binding = AddFamilyMemberBottomSheetActionItemBinding.inflate(layoutInflater, parent, false)

        return FamilyCircleAddPeopleActionViewHolder(binding)
    }

    override fun bindViewHolder(
        model: FamilyCircleAddPeopleAction,
        viewHolder: FamilyCircleAddPeopleActionViewHolder,
    ) {
        with(viewHolder.addFamilyMemberBottomSheetActionItemBinding) {
            action.setText(model.actionStringResId)
            // Each bind replaces the click listener, so a reused row always runs the onClick of
            // the model it now shows.
            action.setOnClickListener { model.onClick.invoke() }
        }
    }

    /**
     * Identity is full equality, so if the model is a data class, items that differ in any
     * property count as different items.
     */
    override fun areItemsTheSame(
        oldItem: FamilyCircleAddPeopleAction,
        newItem: FamilyCircleAddPeopleAction,
    ): Boolean = oldItem == newItem

    /**
     * Contents are judged only by option, so items with the same option count as unchanged even if
     * their text resource or callback differs.
     */
    override fun areContentsTheSame(
        oldItem: FamilyCircleAddPeopleAction,
        newItem: FamilyCircleAddPeopleAction,
    ): Boolean = oldItem.option == newItem.option
}
