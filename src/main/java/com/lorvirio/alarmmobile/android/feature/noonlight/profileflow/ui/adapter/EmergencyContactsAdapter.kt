/*
 * Shows emergency contacts as name and phone number rows in a RecyclerView, using DiffUtil on
 * submitted lists. In edit mode, each row shows an arrow and reports its contact id through a
 * click callback. The callback starts as a no-op and is replaced through setOnEditClickListener.
 * Rows count as the same item when their ids match, and as unchanged when they are equal.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.SafetyButtonEmergencyContactsListItemBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.model.EmergencyContactListItem

class EmergencyContactsAdapter(
    private val isEditMode: Boolean = false
) : ListAdapter<EmergencyContactListItem, EmergencyContactsAdapter.MobilePhoneNumberViewHolder>(
    EmergencyContactsDiffCallback()
) {

    /**
     * Each bind captures the listener current at that moment, so replacing it affects only rows
     * bound afterwards.
     */
    private var onEditClickListener: (Int) -> Unit = {}

    fun setOnEditClickListener(listener: (Int) -> Unit) {
        onEditClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MobilePhoneNumberViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewBinding = SafetyButtonEmergencyContactsListItemBinding.inflate(
            layoutInflater, parent, false
        )
        return MobilePhoneNumberViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: MobilePhoneNumberViewHolder, position: Int) {
        // Passes the adapter-wide edit flag, so every row takes the same branch in bind.
        holder.bind(getItem(position), onEditClickListener, isEditMode)
    }

    class MobilePhoneNumberViewHolder(
        private val viewBinding: SafetyButtonEmergencyContactsListItemBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(
            emergencyContact: EmergencyContactListItem,
            onEditClickListener: (Int) -> Unit,
            isEditMode: Boolean
        ) {
            viewBinding.emergencyContactsItemName.text = emergencyContact.name
            viewBinding.emergencyContactsItemPhoneNumber.text = emergencyContact.phoneNumber
            // Outside edit mode, no click listener is set here and the arrow keeps the visibility
            // given by the layout.
            if (isEditMode) {
                viewBinding.root.setOnClickListener {
                    // Only the contact's id is reported, not its position, so the callback does
                    // not depend on the list order.
                    onEditClickListener(emergencyContact.id)
                }
                viewBinding.emergencyContactsItemArrowIcon.visibility = View.VISIBLE
            }
        }
    }

    private class EmergencyContactsDiffCallback : DiffUtil.ItemCallback<EmergencyContactListItem>() {

        override fun areItemsTheSame(
            oldItem: EmergencyContactListItem,
            newItem: EmergencyContactListItem
        ): Boolean {
            // Matching ids let DiffUtil treat an edited contact as the same row and update it in
            // place instead of removing and inserting it.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: EmergencyContactListItem,
            newItem: EmergencyContactListItem
        ): Boolean {
            // Uses EmergencyContactListItem's equals to decide whether the row must be rebound.
            return oldItem == newItem
        }
    }
}
