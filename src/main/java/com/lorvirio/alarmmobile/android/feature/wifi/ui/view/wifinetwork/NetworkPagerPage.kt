/*
 * Shows a list of network presentables as one pager page. It inflates the card layout, lays the
 * items out in a grid with even spacing, and hands them to a list adapter. Each refresh replaces
 * the stored list and submits it to that same adapter, and a click listener set later is passed to
 * the adapter as well.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.wifinetwork

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardWifiNetworkLayoutBinding
import com.lorvirio.alarmmobile.android.feature.wifi.adapter.NetworksListAdapter
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.NetworkPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.WifiPagerPage
import com.lorvirio.alarmmobile.android.view.EvenGridSpacingItemDecoration

class NetworkPagerPage(
    context: Context,
    private var items: List<NetworkPresentable>
): WifiPagerPage(items) {

    private val viewBinding: CardWifiNetworkLayoutBinding =
        CardWifiNetworkLayoutBinding.inflate(LayoutInflater.from(context))

    private val networksAdapter: NetworksListAdapter = NetworksListAdapter(items)

    override fun getView(): View = viewBinding.root

    init {
        with(viewBinding.recyclerView) {
            // The span count is the number of items at construction, so each item gets its own
            // column in a single row.
            layoutManager = GridLayoutManager(context, items.size)
            val spacingSmallPx: Int = viewBinding.recyclerView.resources.getDimension(R.dimen.wifi_card_spacing_sm).toInt()
            // The decoration gets the same column count and the small card spacing, which is
            // truncated from the dimension value to whole pixels.
            addItemDecoration(EvenGridSpacingItemDecoration(items.size, spacingSmallPx))
            adapter = networksAdapter
        }

    }

    override fun refresh(item: List<WifiCardPresentable>) {
        // Every item must be a NetworkPresentable, or the cast throws ClassCastException.
        this.update(item.map { it as NetworkPresentable })
    }

    private fun update(items: List<NetworkPresentable>) {
        this.items = items
        networksAdapter.submitList(items)
    }

    fun setClickListeners(listener: WifiCardClickListener) {
        networksAdapter.networkListener = listener
    }
}
