/*
 * Builds a card pager page around a single WaterUsageChartPageViewImpl and the
 * WaterUsageChartAdapter that drives it. At construction the adapter receives the view,
 * presentable and dialog displayer, then the view gets touch, value-selected and gesture listeners
 * that are each given both the view and the adapter. Both refresh overloads forward to the
 * adapter, one re-rendering the current item and the other replacing it first. The title is
 * computed once from the constructor's presentable, so refreshing with a new item does not change
 * it.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.water.listener.WaterUsageChartOnChartValueSelectedListener
import com.lorvirio.alarmmobile.android.feature.water.listener.WaterUsageChartOnTouchListener
import com.lorvirio.alarmmobile.android.feature.water.listener.WaterUsageOnChartGestureListener
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer

/**
 * Silences the lint check for touch listeners on views that do not handle performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class WaterUsageChartPagerPage(
    dialogDisplayer: DialogDisplayer,
    context: Context,
    presentable: WaterUsageDataPresentable
) : CardPagerPage<WaterUsageDataPresentable> {

    private val view = WaterUsageChartPageViewImpl(context)
    private val adapter = WaterUsageChartAdapter(
        dialogDisplayer = dialogDisplayer,
        view = view,
        presentable = presentable
    )

    // Timeframe values: 0 = day, 10 = week, 20 = year.
    val title: CharSequence = with(view.context) {
        // Any timeframe other than the three known values shows the unknown string.
        getString(
            when (presentable.timeframe) {
                0 -> R.string.day
                10 -> R.string.week
                20 -> R.string.year
                else -> R.string.unknown
            }
        )
    }

    /**
     * Listeners are attached after the adapter exists, because each one is given it.
     */
    init {
        view.apply {
            setOnTouchListener(WaterUsageChartOnTouchListener(view, adapter))
            setOnChartValueSelectedListener(WaterUsageChartOnChartValueSelectedListener(view, adapter))
            setOnChartGestureListener(WaterUsageOnChartGestureListener(view, adapter))
        }
    }

    /**
     * Returns the same view instance on every call.
     */
    override fun getPage(): View = view

    override fun refresh() {
        adapter.updateView()
    }

    override fun refresh(item: WaterUsageDataPresentable) {
        adapter.setItemAndUpdate(item)
    }
}
