package com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.util.setAccessibilityViewPagerTag

/**
 * Holds one page of a card's ViewPager2. The page's own view is moved into this holder's container
 * on bind, since a page keeps the same view for its whole life.
 */
class ViewPagerCardViewHolder(private val container: ViewGroup) : RecyclerView.ViewHolder(container) {

    fun onBindViewHolder(page: CardPagerPage<*>, position: Int) {
        val pageView = page.page
        if (pageView.parent !== container) {
            (pageView.parent as? ViewGroup)?.removeView(pageView)
            container.removeAllViews()
            container.addView(pageView)
        }
        pageView.setAccessibilityViewPagerTag(position)
        page.refresh()
    }
}
