/*
 * Binds one RecyclerView thumbnail cell. It loads the item's thumbnail URL into the image view,
 * with a video placeholder shown both while loading and on error, and hides the progress bar when
 * loading completes. Taps are passed on to the ViewableThumbnailView.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.TimelineThumbnailHolderBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ViewableThumbnailView
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.ThumbnailAdapterItem
import com.lorvirio.alarmmobile.dailysummary.R
import com.lorvirio.alarmmobile.util.images.ImageLoader

class ThumbnailViewHolder(private val binding: TimelineThumbnailHolderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ThumbnailAdapterItem, fragment: ViewableThumbnailView) {
        // When the URL is null nothing is loaded and the progress bar is left as it is; the click
        // listener and outline clipping are still set. Each ?. step ends the chain if the loader
        // returns null.
        when (val url = item.thumbnailUrl) {
            null -> {}
            else -> url.downloadDrawableWith(itemView.context)
                ?.placeholder(R.drawable.video_placeholder)
                ?.error(R.drawable.video_placeholder)
                ?.onComplete(object : ImageLoader.OnCompleteListener<Boolean> {
                    // The result is ignored, so the progress bar is hidden whether the result is
                    // true or false.
                    override fun onComplete(result: Boolean) {
                        binding.timelineEventThumbnailProgressBar.visibility = View.GONE

                    }
                })
                ?.into(binding.timelineEventThumbnail)

        }

        binding.timelineEventThumbnail.setOnClickListener { onThumbnailSelected(item, fragment) }
        binding.timelineEventThumbnail.clipToOutline = true
    }

    private fun onThumbnailSelected(item: ThumbnailAdapterItem, view: ViewableThumbnailView) {
        view.onThumbnailSelected(item)
    }
}
