/*
 * Lists Noonlight profiles with initials, full name, a manager label and a disable button. Tapping
 * the button passes the whole profile to the constructor callback. DiffUtil matches profiles by
 * loginId and compares their contents with equals.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.NoonlightSubscriptionProfileItemBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel

class SubscriptionProfileAdapter(
    private val onDisableClickListener: (NoonlightProfileModel) -> Unit,
) : ListAdapter<NoonlightProfileModel, SubscriptionProfileAdapter.SubscriptionAccountViewHolder>(ProfileDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubscriptionAccountViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewBinding = NoonlightSubscriptionProfileItemBinding.inflate(
            layoutInflater,
            parent,
            false,
        )
        return SubscriptionAccountViewHolder(viewBinding)
    }

    override fun onBindViewHolder(
        holder: SubscriptionAccountViewHolder,
        position: Int
    ) {
        // getItem reads from the list most recently submitted to the adapter.
        val profile = getItem(position)
        holder.viewBinding.profileInitials.text = profile.initials
        holder.viewBinding.profileName.text = profile.fullName
        // Both branches set the visibility, so a recycled row never keeps the manager label from
        // an earlier profile.
        holder.viewBinding.profileType.visibility = if (profile.isManager) View.VISIBLE else View.GONE
        // The listener is replaced on every bind so that it captures the profile now at this
        // position.
        holder.viewBinding.disableProfile.setOnClickListener {
            onDisableClickListener(profile)
        }
    }

    /**
     * The binding is public so that onBindViewHolder can fill the views directly.
     */
    class SubscriptionAccountViewHolder(
        val viewBinding: NoonlightSubscriptionProfileItemBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

    class ProfileDiffCallback : DiffUtil.ItemCallback<NoonlightProfileModel>() {

        override fun areItemsTheSame(oldItem: NoonlightProfileModel, newItem: NoonlightProfileModel): Boolean {
            // loginId identifies the profile, so a changed name on the same login updates the row
            // instead of replacing it.
            return oldItem.loginId == newItem.loginId
        }

        override fun areContentsTheSame(oldItem: NoonlightProfileModel, newItem: NoonlightProfileModel): Boolean {
            // Relies on NoonlightProfileModel's equals to decide whether the row must be rebound.
            return oldItem == newItem
        }
    }
}
