/*
 * Shows one discover section as a titled horizontal strip: bind fills the CompositeAdapter with
 * the group's articles, adds a loading item when hasMoreContent is set, then attaches that adapter
 * to the nested RecyclerView with a horizontal layout.
 */
package com.lorvirio.alarmmobile.android.feature.discover.view.adapter.viewholder

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.DiscoverArticleGroupItemLayoutBinding
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverLoadingItem
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter

class DiscoverArticleGroupViewHolder(
    private val articleAdapter: CompositeAdapter,
    private val articleGroupBinding: DiscoverArticleGroupItemLayoutBinding
) : RecyclerView.ViewHolder(articleGroupBinding.root) {

    fun bind(articleGroup: DiscoverArticleGroupItem) {
        articleGroupBinding.apply {
            // The articles are copied into a new MutableList, so the trailing loading item is
            // added without altering the group's own articleList.
            articleAdapter.submitList(mutableListOf<Any>(*articleGroup.articleList.toTypedArray()).apply {
                if (articleGroup.hasMoreContent) {
                    // Needs a non-empty articleList whenever hasMoreContent is true, because the
                    // last article's id goes into the loading item along with the section id.
                    add(DiscoverLoadingItem(true, articleGroup.articleList.last().articleId, articleGroup.sectionId))
                }
            })
            discoverCategory.text = articleGroup.sectionName
            discoverGroupRecyclerView.adapter = articleAdapter
            discoverGroupRecyclerView.layoutManager =
                LinearLayoutManager(discoverGroupRecyclerView.context, RecyclerView.HORIZONTAL, false)
            discoverGroupRecyclerView.itemAnimator = DefaultItemAnimator()
            discoverGroupRecyclerView.setHasFixedSize(true)
        }
    }
}
