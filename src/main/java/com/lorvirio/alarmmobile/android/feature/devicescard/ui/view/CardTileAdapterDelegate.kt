/*
 * Plugs CardTile models into a delegate-based RecyclerView adapter. It builds CardTileViewHolder
 * instances and passes each one the callback that opens a tile's fragment. It also tells list
 * diffing how to compare tiles.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.CardTileItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class CardTileAdapterDelegate(private val attachFragmentCallback: (AlarmFragment) -> Unit) : AdapterDelegate<CardTile, CardTileViewHolder>(CardTile::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CardTileViewHolder(CardTileItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false), attachFragmentCallback)
    }

    override fun bindViewHolder(model: CardTile, viewHolder: CardTileViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Tiles are matched by title resource. Two tiles sharing a title are treated as one item, even
     * if their icons differ.
     */
    override fun areItemsTheSame(oldItem: CardTile, newItem: CardTile) = oldItem.titleRes == newItem.titleRes

    // CardTile only differs by the image shown
    override fun areContentsTheSame(oldItem: CardTile, newItem: CardTile) = oldItem.iconRes == newItem.iconRes
}
