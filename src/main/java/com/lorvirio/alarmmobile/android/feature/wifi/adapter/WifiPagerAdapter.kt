/*
 * Drives a pager of Wi-Fi card pages whose content is built in updatePages: a NetworkPagerPage
 * first, then one ProfilesPagerPage per chunk from threeProfileChunks, each given the shared click
 * listener. The pages list is the only data the adapter reads. onBindViewHolder hands the page at
 * a position to a WifiCardViewHolder built from one container layout, while a payload of true
 * instead makes that page re-apply its own cardItems and refresh. updatePages diffs the old pages
 * against the new ones and dispatches the changes.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CardWifiContainerBinding
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentables
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.WifiPagerPage
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder.WifiCardViewHolder
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.profiles.ProfilesPagerPage
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.wifinetwork.NetworkPagerPage
import com.lorvirio.alarmmobile.android.feature.wifi.util.WifiCardPagesDiffCallback

class WifiPagerAdapter(
    private val clickListener: WifiCardClickListener
) : RecyclerView.Adapter<WifiCardViewHolder>() {

    private var pages: MutableList<WifiPagerPage> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiCardViewHolder {
        val wifiCardBinding = CardWifiContainerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return WifiCardViewHolder(wifiCardBinding)
    }

    override fun onBindViewHolder(holder: WifiCardViewHolder, position: Int) {
        holder.onBindViewHolder(pages[position])
    }

    override fun onBindViewHolder(
        holder: WifiCardViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Without payloads the base class falls through to the full two-argument bind. With
        // payloads only a first element equal to true acts, so [true] refreshes the existing page
        // in place and any other first payload leaves the holder as it is.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (payloads[0] == true) {
                val presentables = pages[position].cardItems
                refreshPage(presentables, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    /**
     * Ids come from the page's hashCode, so pages with equal hash codes share an id.
     */
    override fun getItemId(position: Int) = pages[position].hashCode().toLong()

    /**
     * Sets the given items on the page at the given position and refreshes it.
     */
    private fun refreshPage(list: List<WifiCardPresentable>, position: Int) {
        val page = pages[position]

        page.apply {
            this.cardItems = list
            refresh()
        }
    }

    /**
     * Builds the pages from the given items and updates the adapter with them.
     */
    fun updatePages(context: Context, items: WifiCardPresentables) {
        val newFragments = mutableListOf<WifiPagerPage>()

        // create page one and set the data
        val networkFragment = NetworkPagerPage(context, items.networks)
        networkFragment.setClickListeners(clickListener)
        newFragments.add(networkFragment)

        // create a page for each profile chunk and set its data
        val profileChunks = items.threeProfileChunks()

        for (profileChunk in profileChunks) {
            val profileFragment = ProfilesPagerPage(context, profileChunk)
            profileFragment.setClickListeners(clickListener)
            newFragments.add(profileFragment)

        }

        // The diff runs before pages is cleared because the callback is given the current pages
        // list as its old side. Updates are dispatched only after the swap, so any rebinds they
        // cause read the new pages.
        val wifiPagesDiffCallback = WifiCardPagesDiffCallback(pages, newFragments)
        val diffResult = DiffUtil.calculateDiff(wifiPagesDiffCallback)

        // Pages need to be manually added or removed from fragments list before using DiffUtil result to update
        // the adapter
        pages.clear()
        pages.addAll(newFragments)

        diffResult.dispatchUpdatesTo(this)
    }
}
