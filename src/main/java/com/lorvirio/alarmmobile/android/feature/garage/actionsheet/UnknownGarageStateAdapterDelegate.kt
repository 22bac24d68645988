/*
 * Plugs UnknownGarageStateAdapterItem into the shared adapter-delegate mechanism. It inflates the
 * unknown-garage layout into an UnknownGarageStateViewHolder and hands each item to that holder's
 * bind. Items count as the same when their titles match, and their contents are compared with the
 * item's equals.
 */
package com.lorvirio.alarmmobile.android.feature.garage.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.UnknownGarageStateActionSheetBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class UnknownGarageStateAdapterDelegate :
    AdapterDelegate<UnknownGarageStateAdapterItem, UnknownGarageStateViewHolder>(UnknownGarageStateAdapterItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the holder's view itself.
        val binding = UnknownGarageStateActionSheetBinding.inflate(layoutInflater, parent, false)
        return UnknownGarageStateViewHolder(binding)
    }

    override fun bindViewHolder(model: UnknownGarageStateAdapterItem,
                                viewHolder: UnknownGarageStateViewHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: UnknownGarageStateAdapterItem,
                                 newItem: UnknownGarageStateAdapterItem): Boolean {
        // Identity rests on title alone, so two items sharing a title are treated as one item
        // whose contents may have changed.
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: UnknownGarageStateAdapterItem,
                                    newItem: UnknownGarageStateAdapterItem): Boolean {
        return oldItem == newItem
    }
}
