/*
 * One page of the reader card pager. It owns a card-style SimpleDeviceView and a
 * DevicePresentableStateAdapter that binds a reader presentable to that view. The view is drawn
 * once during construction, then redrawn through either refresh method. The id and name are read
 * back from the state adapter.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context
import android.view.View
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener

class ReaderPagerPage<P: OpenCloseDevicePresentable<ReaderItem, BaseResourcesCollection<*>>>(
    context: Context?, readerItem: P, cardClickListener: CardClickListener<Int>
): CardPagerPage<P> {

    private val view: SimpleDeviceView = SimpleDeviceView(context, SimpleDeviceView.ViewStyle.CARD)
    /**
     * Declared before the init block, so both the view and the adapter exist when init runs.
     */
    private val readerStateAdapter: DevicePresentableStateAdapter<SimpleDeviceView, P, Int> = DevicePresentableStateAdapter(view, readerItem)

    override fun getPage(): View {
        return view
    }
    /**
     * Redraws from the item already held; the overload below swaps in a new item first.
     */
    override fun refresh() {
        readerStateAdapter.updateView()
    }
    override fun refresh(presentableItem: P) {
        readerStateAdapter.setItemAndUpdate(presentableItem)
    }

    init {
        // The enabled state is checked only once, at construction, so a page built while disabled
        // never gets the listener, even if later refreshes change the item.
        if (readerStateAdapter.isEnabled) {
            readerStateAdapter.setCardClickListener(cardClickListener)
        }
        readerStateAdapter.updateView()
    }

    /**
     * Read from the state adapter, so it reflects the last item passed to refresh.
     */
    fun getDeviceId(): Int {
        return readerStateAdapter.deviceId
    }

    fun getName(): CharSequence {
        return readerStateAdapter.deviceName
    }
}
