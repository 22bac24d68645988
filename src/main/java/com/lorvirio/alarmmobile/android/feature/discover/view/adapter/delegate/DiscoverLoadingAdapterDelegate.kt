package com.lorvirio.alarmmobile.android.feature.discover.view.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.DiscoverLoadingItemLayoutBinding
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverLoadingItem
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Delegate adapter responsible for managing the display of loading placeholder content item. This
 * item is responsible for initiating loading additional content as the dashboard is scrolled.
 */
internal class DiscoverLoadingAdapterDelegate(
    private val loadMoreContentCallback: (lastArticleId: String, sectionId:Int) -> Unit
) : AdapterDelegate<DiscoverLoadingItem, DiscoverLoadingAdapterDelegate.DiscoverLoadingViewHolder>(
    DiscoverLoadingItem::class.java){

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DiscoverLoadingViewHolder(DiscoverLoadingItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)
        )
    }

    override fun areContentsTheSame(
        oldItem: DiscoverLoadingItem,
        newItem: DiscoverLoadingItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: DiscoverLoadingItem,
        newItem: DiscoverLoadingItem
    ): Boolean {
        // Loading items are matched by shouldShow only, not by section or article. Any two items
        // with the same flag count as the same row, and the equality check in areContentsTheSame
        // decides whether to rebind.
        return oldItem.shouldShow == newItem.shouldShow
    }

    override fun bindViewHolder(
        model: DiscoverLoadingItem,
        viewHolder: DiscoverLoadingViewHolder
    ) {
        viewHolder.bind(model)
    }

    /**
     * Reference to the current dashboard placeholder to update data within.
     */
    inner class DiscoverLoadingViewHolder(private val loadingBinding: DiscoverLoadingItemLayoutBinding)
        : RecyclerView.ViewHolder(loadingBinding.root) {

        /**
         * @param loadingModel holds the data that should be used to update this view.
         */
        fun bind(loadingModel:DiscoverLoadingItem){
            // GONE collapses the row, so a hidden loading item takes no space at the end of the
            // section.
            loadingBinding.loadingCard.visibility = if(loadingModel.shouldShow) View.VISIBLE else View.GONE

            // This runs on every bind, including when shouldShow is false and when a recycled row
            // is bound again. The callback may therefore receive the same lastArticleId and
            // sectionId more than once.
            loadMoreContentCallback(loadingModel.lastArticleId, loadingModel.sectionId)
        }
    }
}
