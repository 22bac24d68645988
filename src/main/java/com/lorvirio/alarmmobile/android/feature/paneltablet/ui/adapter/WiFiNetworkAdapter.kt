/*
 * Shows a Wi-Fi network list made of header, network and add rows in a RecyclerView. Each element
 * of items reports an Int type through presentableType. getItemViewType passes that type on, and
 * onCreateViewHolder turns it back into a WiFiNetworkItemType to pick the layout and holder.
 * onBindViewHolder then fills header and network holders from the same position. The add row gets
 * its click listener once at creation and is never rebound.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkItemType.ADD
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkItemType.HEADER
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkItemType.NETWORK_ITEM
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkHeaderPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkPresentable

class WiFiNetworkAdapter(
    private val onClickNetworkItemListener: (WiFiNetworkItemPresentable) -> Unit,
    private val onClickNetworkAddListener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView; callers must call a notify method
     * afterwards or the view keeps showing the old rows.
     */
    var items: List<WiFiNetworkPresentable> = ArrayList()

    override fun getItemViewType(position: Int): Int {
        return items[position].presentableType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WiFiNetworkViewHolder<out WiFiNetworkPresentable> {
        // Types other than the enum codes 0, 1 and 2 make fromInt return null and fall to the else
        // branch, which throws.
        return when (WiFiNetworkItemType.fromInt(viewType)) {
            NETWORK_ITEM -> WiFiNetworkItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.wifi_network_list_item, parent, false)
            )
            HEADER -> WiFiNetworkHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.wifi_network_list_header, parent, false)
            )
            ADD -> WiFiNetworkAddViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.wifi_network_list_add, parent, false),
                onClickNetworkAddListener
            )
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WiFiNetworkHeaderViewHolder -> {
                // The casts assume the element at this position matches the holder created for its
                // type; a presentableType that disagrees with the element's class throws
                // ClassCastException here.
                val headerPresentable = items[position] as WiFiNetworkHeaderPresentable
                holder.update(headerPresentable)
            }
            is WiFiNetworkItemViewHolder -> {
                val itemPresentable = items[position] as WiFiNetworkItemPresentable
                holder.update(itemPresentable)
                // The click lambda reports the item captured at this bind, which is the same
                // object update has just stored in the holder.
                holder.setOnClickListener { onClickNetworkItemListener(itemPresentable) }
            }
        }
    }

}
