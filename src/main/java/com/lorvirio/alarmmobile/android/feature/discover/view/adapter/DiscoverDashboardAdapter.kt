/*
 * Shows Discover sections as rows of a ListAdapter, diffed by section ID through
 * DiscoverArticleGroupItemDiffCallBack. Each new row view holder gets its own CompositeAdapter
 * built from an article delegate and a loading delegate. Both delegates share the two callbacks
 * passed to this adapter. The inner adapters are also kept in groupAdapters, in creation order, so
 * groups already on screen can be reached later.
 */
package com.lorvirio.alarmmobile.android.feature.discover.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.lorvirio.alarmmobile.android.databinding.DiscoverArticleGroupItemLayoutBinding
import com.lorvirio.alarmmobile.android.feature.discover.view.adapter.delegate.DiscoverArticleAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.discover.view.adapter.delegate.DiscoverLoadingAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.discover.view.adapter.viewholder.DiscoverArticleGroupViewHolder
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter

/**
 * Adapter to display dashboard items of type [DiscoverArticleGroupItem].
 */
internal class DiscoverDashboardAdapter(
    private val articleItemClickedCallback: (articleId: String, contentType:String) -> Unit,
    private val loadMoreContentCallback: (lastArticleId: String, sectionId:Int) -> Unit
) : ListAdapter<DiscoverArticleGroupItem, DiscoverArticleGroupViewHolder>(
    DiscoverArticleGroupItemDiffCallBack()){

    // need to keep reference to Group Adapters in order to apply diff updates to groups
    // that have already been bound to the dashboard adapter.
    val groupAdapters:MutableList<CompositeAdapter> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverArticleGroupViewHolder {
        val compositeAdapter = createAdapterForGroupItem()
        // Nothing here removes entries, so the list holds one adapter per view holder ever
        // created, which need not match the number or order of sections.
        groupAdapters.add(compositeAdapter)
        return DiscoverArticleGroupViewHolder(compositeAdapter,
            DiscoverArticleGroupItemLayoutBinding.inflate (
                LayoutInflater.from(parent.context),
                parent,
                false)
        )
    }

    /**
     * Putting both delegates in one CompositeAdapter lets a section mix article cards with a
     * loading item, whose binding calls loadMoreContentCallback.
     */
    private fun createAdapterForGroupItem(): CompositeAdapter {
        return CompositeAdapter.Builder()
            .add(DiscoverArticleAdapterDelegate (articleItemClickedCallback))
            .add(DiscoverLoadingAdapterDelegate (loadMoreContentCallback))
            .build()
    }

    override fun onBindViewHolder(holder: DiscoverArticleGroupViewHolder, position: Int) {
        val groupItem = getItem(position)
        holder.bind(groupItem)
    }
}
