/*
 * Wraps one card group as a pager page: it inflates the card layout once, gives it to a
 * BaaCircleGraphHandler, and redraws through that handler whenever the group is refreshed.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.lorvirio.alarmmobile.android.databinding.CardBusinessActivityAnalyticsPageBinding
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupPresentable
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage

class BaaChartRuleCardPagerPage(
    private val context: Context,
    var presentable: BaaCardGroupPresentable,
    onViewSwitched: (pageNumber: Int) -> Unit,
) : CardPagerPage<BaaCardGroupPresentable> {

    private val viewBinding =
        CardBusinessActivityAnalyticsPageBinding.inflate(LayoutInflater.from(context))

    private val bindingHandler = BaaCircleGraphHandler(viewBinding, context, onViewSwitched)

    /**
     * Runs after viewBinding and bindingHandler exist, because Kotlin runs initializers in
     * declaration order. Each refresh redraws with displayed child 0.
     */
    init {
        refresh(presentable)
    }

    override fun getPage(): View {
        return viewBinding.root
    }

    override fun refresh() {
        bindingHandler.displayGraph(presentable)
    }

    override fun refresh(item: BaaCardGroupPresentable) {
        presentable = item
        refresh()
    }
}
