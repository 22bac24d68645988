/*
 * Supplies reader cards to the dashboard card pager. It creates one ReaderPagerPage per
 * presentable reader item. Every page shares the single click listener given to this adapter.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener

class ReaderPagerAdapter <P: OpenCloseDevicePresentable<ReaderItem, BaseResourcesCollection<*>>>(
    readerItems: List<P>, private val clickListener: CardClickListener<Int>
): BaseCardAdapter<ReaderPagerPage<P>, P>(readerItems) {

    /**
     * The base adapter supplies the context; the page receives the same listener instance every
     * time.
     */
    override fun createPageForItem(context: Context, item: P): ReaderPagerPage<P> {
        return ReaderPagerPage(context, item, clickListener)
    }
}
