/*
 * Shows thumbnails at one fixed width in a RecyclerView, each bound through ThumbnailViewHolder
 * together with the shared host view. New lists go through submitList. AsyncListDiffer matches
 * rows by eventId and rebinds a row only when its thumbnail URL or correlated ID changes. getItem
 * and getItemCount read the differ's current list, so positions stay consistent with the last
 * update it sent.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.TimelineThumbnailHolderBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ViewableThumbnailView
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.holders.ThumbnailViewHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.ThumbnailAdapterItem

/**
 * Adapter for the thumbnail images in the alarm assessment view.
 *
 * @property thumbnailWidth Fixed width for thumbnail views
 * @property fragment Host passed to each bound thumbnail
 */
class AlarmAssessmentThumbnailAdapter(
    private val thumbnailWidth: Int,
    private val fragment: ViewableThumbnailView,
) : RecyclerView.Adapter<ThumbnailViewHolder>() {
    private val diffCallback = object : DiffUtil.ItemCallback<ThumbnailAdapterItem>() {
        override fun areItemsTheSame(
            oldItem: ThumbnailAdapterItem,
            newItem: ThumbnailAdapterItem
        ): Boolean {
            return oldItem.eventId == newItem.eventId
        }

        override fun areContentsTheSame(
            oldItem: ThumbnailAdapterItem,
            newItem: ThumbnailAdapterItem
        ): Boolean {
            // Only these two fields count as content, so a change to any other field of a row with
            // the same eventId does not rebind it.
            return oldItem.thumbnailUrl == newItem.thumbnailUrl &&
                oldItem.correlatedId == newItem.correlatedId
        }
    }

    /**
     * The differ holds the only copy of the list. Its current list changes only after a diff
     * finishes, and the matching change events go to this adapter at that point.
     */
    private var differ = AsyncListDiffer(this, diffCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TimelineThumbnailHolderBinding.inflate(inflater, parent, false)
        // Inflating with the parent but without attaching fills in layoutParams, so they can be
        // changed here. Every cell gets the same width whatever its image size.
        binding.root.layoutParams.width = thumbnailWidth
        return ThumbnailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        // The same host object is passed to every bound holder.
        holder.bind(getItem(position), fragment)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun getItem(position: Int): ThumbnailAdapterItem {
        return differ.currentList[position]
    }

    fun submitList(items: List<ThumbnailAdapterItem>) {
        differ.submitList(items)
    }
}
