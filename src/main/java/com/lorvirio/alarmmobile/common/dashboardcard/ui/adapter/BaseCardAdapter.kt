package com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.ViewPagerCardViewHolder

/**
 * The [RecyclerView.Adapter] of a card's ViewPager2. It keeps one page object per position, built
 * on first bind by [createPageForItem] and reused afterwards, so a page's view is never inflated
 * twice.
 */
abstract class BaseCardAdapter<S : CardPagerPage<T>, T>(items: List<T>) :
    RecyclerView.Adapter<ViewPagerCardViewHolder>() {

    var items: List<T> = items

    /**
     * The pages built so far, by position.
     */
    protected val pages: MutableMap<Int, S> = LinkedHashMap()

    abstract fun createPageForItem(context: Context, item: T): S

    /**
     * Returns the page for the position, building it for the current item if there is none yet.
     */
    fun getPageForItem(context: Context, position: Int): S =
        pages.getOrPut(position) { createPageForItem(context, items[position]) }

    /**
     * Takes the new items. Pages that still have an item are refreshed with it in place, pages
     * past the new end are dropped; the adapter is notified only when the count changed.
     */
    fun refreshPages(items: List<T>) {
        val countChanged = items.size != this.items.size
        this.items = items
        pages.keys.filter { it >= items.size }.forEach { pages.remove(it) }
        pages.forEach { (position, page) -> page.refresh(items[position]) }
        if (countChanged) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerCardViewHolder =
        ViewPagerCardViewHolder(FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        })

    override fun onBindViewHolder(holder: ViewPagerCardViewHolder, position: Int) {
        holder.onBindViewHolder(getPageForItem(holder.itemView.context, position), position)
    }
}
