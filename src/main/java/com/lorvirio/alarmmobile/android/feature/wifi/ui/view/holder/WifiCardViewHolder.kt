/*
 * Binding empties the card container and moves the page's view into it, then tells the page to
 * refresh.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CardWifiContainerBinding
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.WifiPagerPage

class WifiCardViewHolder(private val binding: CardWifiContainerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun onBindViewHolder(
        page: WifiPagerPage
    ) {
        binding.root.removeAllViews()
        // A View can have only one parent, and addView throws if the view is still attached, for
        // example to another holder.
        page.getPage()?.let { (it.parent as? ViewGroup)?.removeView(it) }
        binding.root.addView(page.getPage(), 0)
        page.refresh()
    }
}
