/*
 * Shows each ProfilePresentable in its own ProfilesListViewHolder, one row per entry in profiles,
 * with profileListener handed to every holder when it is bound.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.WifiProfileLayoutBinding
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.ProfilePresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder.ProfilesListViewHolder
import kotlin.properties.Delegates

class ProfileListAdapter(var profiles: List<ProfilePresentable>) : RecyclerView.Adapter<ProfilesListViewHolder>() {

    /**
     * Must be set before the first bind; reading it while unset throws IllegalStateException.
     */
    var profileListener by Delegates.notNull<WifiCardClickListener>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfilesListViewHolder {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving attachment to the RecyclerView itself.
        val profileBinding = WifiProfileLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfilesListViewHolder(profileBinding)
    }

    override fun onBindViewHolder(holder: ProfilesListViewHolder, position: Int) {
        holder.bind(profiles[position], profileListener)
    }

    override fun getItemCount(): Int {
        return profiles.size
    }
}
