/*
 * Binds one CardTile to its inflated layout. It sets the icon, the title and a spoken description.
 * Tapping the row passes the tile's fragment to the callback supplied by the adapter delegate.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.ui.view

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.CardTileItemBinding
import com.lorvirio.alarmmobile.presentation.R
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class CardTileViewHolder internal constructor(private val cardTileItemBinding: CardTileItemBinding,
                                              private val attachFragmentCallback: (AlarmFragment) -> Unit) : RecyclerView.ViewHolder(cardTileItemBinding.root) {

    fun bind(cardTile: CardTile) {
        // The description is built by inserting the resolved title text into a format string.
        // Screen readers therefore announce the device name together with the action.
        cardTileItemBinding.root.contentDescription = cardTileItemBinding.root.resources.getString(R.string.open_full_list_of_options_and_actions, cardTileItemBinding.root.resources.getString(cardTile.titleRes))

        // The listener is replaced on every bind. A recycled holder therefore launches the
        // fragment of the tile it currently shows, not a previous one.
        cardTileItemBinding.root.setOnClickListener {
            attachFragmentCallback(cardTile.fragmentToLaunch)
        }

        cardTileItemBinding.tileIconView.setImageResource(cardTile.iconRes)
        cardTileItemBinding.tileTitle.setText(cardTile.titleRes)
    }
}
