/*
 * Shared base for the bottom-group row holders, so every subclass is bound through one
 * bind(BottomGroupItem) call.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem

abstract class BaseBottomGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(bottomGroupItem: BottomGroupItem)
}
