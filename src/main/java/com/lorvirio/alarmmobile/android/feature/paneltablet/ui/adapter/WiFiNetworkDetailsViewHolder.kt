/*
 * Memberless base for detail row holders, typed by the presentable they bind.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class WiFiNetworkDetailsViewHolder<in P>(itemView: View) : RecyclerView.ViewHolder(itemView)
