/*
 * Flexible adapter item that shows an AI search summary as composed content inside its
 * view-binding root. createViewHolder builds the holder and queues an accessibility focus event.
 * Each bind hands the summary model and click callback to the holder, which sets the composed
 * content again. Equality rests on the model alone.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View
import android.view.accessibility.AccessibilityEvent

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineAiSearchSummaryItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.AiSearchSummaryModel
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchSummary
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class TimelineAiSearchSummaryItem(
    private val summaryModel: AiSearchSummaryModel,
    private val onClick: () -> Unit
) : AbstractFlexibleItem<TimelineAiSearchSummaryItem.AiSearchSummaryViewHolder>() {

    override fun getLayoutRes() = R.layout.timeline_ai_search_summary_item

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): AiSearchSummaryViewHolder {
        return AiSearchSummaryViewHolder(view, adapter).also {
            // Posting defers the focus event so that it is sent later on the UI thread, not while
            // the holder is still being created.
            view.post {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: AiSearchSummaryViewHolder,
        position: Int,
        payloads: List<Any>?
    ) {
        // Payloads are ignored, so every bind, whether partial or full, rebuilds the whole summary
        // content.
        holder.bind(summaryModel, onClick)
    }

    class AiSearchSummaryViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ) : FlexibleViewHolder(view, adapter) {

        private val viewBinding = TimelineAiSearchSummaryItemBinding.bind(view)

        fun bind(model: AiSearchSummaryModel, onClick: () -> Unit) {
            viewBinding.root.setContentAndTheme {
                AiSearchSummary(model.summary, onClick)
            }
        }
    }
    /**
     * The onClick lambda takes no part in equality, so two items with equal models count as the
     * same even when their callbacks differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is TimelineAiSearchSummaryItem && summaryModel == other.summaryModel
    }

    override fun hashCode(): Int {
        return summaryModel.hashCode()
    }
}
