/*
 * Base RecyclerView holder for rows bound to a WiFiNetworkPresentable subtype P, so each subclass
 * reads its item with its own concrete type.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkPresentable

abstract class WiFiNetworkViewHolder<P : WiFiNetworkPresentable>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Being lateinit, reading this before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var presentable: P

}
