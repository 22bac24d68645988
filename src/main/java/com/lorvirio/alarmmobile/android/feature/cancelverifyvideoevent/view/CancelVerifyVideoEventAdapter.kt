/*
 * Backs the card's horizontal event strip. submitList hands each new list to an AsyncListDiffer,
 * which diffs it against the current list and updates the RecyclerView. Binding and item count
 * read from the differ's current list. Each row is sized to its item's width before binding and
 * gets the thumbnail view for reporting taps.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CancelVerifyVideoEventItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ViewableThumbnailView

class CancelVerifyVideoEventAdapter(private val fragment: ViewableThumbnailView) : RecyclerView.Adapter<CancelVerifyVideoEventViewHolder>() {

    /**
     * Items match by event reference id. Width is part of content, and it also changes in portrait
     * when the event count moves between one and several.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<CancelVerifyVideoItem>() {
        override fun areItemsTheSame(oldItem: CancelVerifyVideoItem, newItem: CancelVerifyVideoItem): Boolean {
            return oldItem.eventItem.eventRefId == newItem.eventItem.eventRefId
        }

        override fun areContentsTheSame(oldItem: CancelVerifyVideoItem, newItem: CancelVerifyVideoItem): Boolean {
            // Rightmost condition is checking if screen orientation changed
            return oldItem.eventItem.thumbnailUrl == newItem.eventItem.thumbnailUrl
                    && oldItem.thumbnailWidth == newItem.thumbnailWidth
        }
    }

    private val differ = AsyncListDiffer(this, diffCallback)

    /**
     * Holds only the most recently inflated row; each holder is given its own binding at creation.
     */
    private lateinit var viewBinding : CancelVerifyVideoEventItemBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CancelVerifyVideoEventViewHolder {
        viewBinding = CancelVerifyVideoEventItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return CancelVerifyVideoEventViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: CancelVerifyVideoEventViewHolder, position: Int) {
        // Width is applied before binding, so the row is laid out at its item's width.
        holder.itemView.layoutParams.width = getItem(position).thumbnailWidth
        holder.bind(getItem(position), fragment)
    }

    override fun getItemCount(): Int = differ.currentList.size

    fun getItem(position: Int): CancelVerifyVideoItem = differ.currentList[position]

    fun submitList(items: List<CancelVerifyVideoItem>) {
        differ.submitList(items)
    }

    companion object

}
