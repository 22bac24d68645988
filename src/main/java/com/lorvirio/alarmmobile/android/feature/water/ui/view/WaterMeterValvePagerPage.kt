/*
 * Shows a water meter or valve as one page of a card pager. The page view is built first and is
 * handed, with the item, to a WaterMeterValvePresentableStateAdapter, which does all of the
 * binding. Both refresh calls go through that adapter.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context
import android.view.View
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage

class WaterMeterValvePagerPage(
    context: Context,
    private val presentable: WaterMeterValvePresentable
) : CardPagerPage<WaterMeterValvePresentable> {
    private val view = WaterMeterValvePageView(context)

    /**
     * Kotlin sets properties in the order they are declared, so this line must stay below view or
     * the adapter would get a null view.
     */
    private val waterMeterValveStateAdapter = WaterMeterValvePresentableStateAdapter(view, presentable)

    override fun getPage(): View {
        return view
    }

    override fun refresh() {
        waterMeterValveStateAdapter.updateView()
    }

    override fun refresh(item: WaterMeterValvePresentable) {
        waterMeterValveStateAdapter.setItemAndUpdate(item)
    }

    /**
     * deviceId is read once here, so both listeners keep the id of the item held at this moment.
     */
    fun setValveButtonClickListener(listener: CardWaterV2ClickListener) {
        view.setValveButtonClickListener(listener, waterMeterValveStateAdapter.deviceId)
        view.setCardBodyClickListener(listener, waterMeterValveStateAdapter.deviceId)
    }
}
