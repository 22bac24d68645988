/*
 * Wraps one add-family-member action sheet row binding in a RecyclerView view holder. The whole
 * binding is kept, so the adapter can reach any of the row's views when it binds the row.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AddFamilyMemberBottomSheetActionItemBinding

class FamilyCircleAddPeopleActionViewHolder(
    val addFamilyMemberBottomSheetActionItemBinding: AddFamilyMemberBottomSheetActionItemBinding
) : RecyclerView.ViewHolder(addFamilyMemberBottomSheetActionItemBinding.root)
