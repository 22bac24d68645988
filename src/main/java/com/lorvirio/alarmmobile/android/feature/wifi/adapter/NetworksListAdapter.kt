/*
 * Feeds a RecyclerView of Wi-Fi cards from the constructor's networks list, with a share card
 * fixed at the top. getItemViewType sends row 0 to view type 0, which onCreateViewHolder turns
 * into a ShareWifiViewHolder. Every other row gets type 1 and a NetworksListViewHolder. Both
 * holders receive networkListener during binding, so it must be assigned before the first bind.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.WifiCardNetworkGroupBinding
import com.lorvirio.alarmmobile.android.databinding.WifiCardShareWifiBinding
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.NetworkPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder.NetworksListViewHolder
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder.ShareWifiViewHolder
import com.lorvirio.alarmmobile.android.feature.wifi.util.NetworksDiffCallback
import kotlin.properties.Delegates

class NetworksListAdapter(private var networks: List<NetworkPresentable>) :
    ListAdapter<NetworkPresentable, RecyclerView.ViewHolder>(NetworksDiffCallback()) {

    /**
     * Delegates.notNull makes a read before assignment throw IllegalStateException rather than
     * hand a null to the holders.
     */
    var networkListener by Delegates.notNull<WifiCardClickListener>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val shareBinding = WifiCardShareWifiBinding.inflate(LayoutInflater.from(parent.context))
            ShareWifiViewHolder(shareBinding)
        } else {
            val networkBinding = WifiCardNetworkGroupBinding.inflate(LayoutInflater.from(parent.context))
            NetworksListViewHolder(networkBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ShareWifiViewHolder) {
            holder.setClickListener(networkListener)

        } else if (holder is NetworksListViewHolder) {
            // Row and list index match, so networks[0] is never bound to a holder; with three
            // networks, rows 1 and 2 show networks[1] and networks[2].
            holder.bind(networks[position], networkListener)
        }
    }

    override fun getItemCount(): Int {
        return networks.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    companion object
}
