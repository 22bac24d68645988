/*
 * Row holder for the add entry; its click listener is attached once here because the adapter never
 * rebinds it.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.View
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkAddPresentable

class WiFiNetworkAddViewHolder(itemView: View, onClickListener: View.OnClickListener) : WiFiNetworkViewHolder<WiFiNetworkAddPresentable>(itemView) {
    init {
        itemView.setOnClickListener(onClickListener)
    }
}
