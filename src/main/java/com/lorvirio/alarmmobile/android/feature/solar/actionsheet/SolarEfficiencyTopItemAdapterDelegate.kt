/*
 * Renders the single header row of the solar action sheet by inflating the top item layout. Its
 * inner view holder fills the title, body and list heading from a top item presentable. The holder
 * also implements the divider decoration's exclusion interface.
 */
package com.lorvirio.alarmmobile.android.feature.solar.actionsheet

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.SolarEfficiencyExplainerActionSheetTopItemBinding
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class SolarEfficiencyTopItemAdapterDelegate :
    AdapterDelegate<SolarEfficiencyTopItemPresentable, SolarEfficiencyTopItemAdapterDelegate.SolarEfficiencyTopItemViewHolder>(
        SolarEfficiencyTopItemPresentable::class.java
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: SolarEfficiencyExplainerActionSheetTopItemBinding =
            SolarEfficiencyExplainerActionSheetTopItemBinding.inflate(layoutInflater, parent, false)
        return SolarEfficiencyTopItemViewHolder(binding)
    }

    override fun areItemsTheSame(
        oldItem: SolarEfficiencyTopItemPresentable, newItem: SolarEfficiencyTopItemPresentable
    ): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(
        oldItem: SolarEfficiencyTopItemPresentable, newItem: SolarEfficiencyTopItemPresentable
    ): Boolean =
        oldItem.primaryText == newItem.primaryText

    override fun bindViewHolder(
        model: SolarEfficiencyTopItemPresentable, viewHolder: SolarEfficiencyTopItemViewHolder
    ) {
        viewHolder.bind(model)
    }

    inner class SolarEfficiencyTopItemViewHolder(private val binding: SolarEfficiencyExplainerActionSheetTopItemBinding) :
        RecyclerView.ViewHolder(binding.root), SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration {
        fun bind(presentable: SolarEfficiencyTopItemPresentable) {
            // The title is parsed as HTML, so any markup in the formatted string, such as the
            // inserted color hex, is rendered rather than shown as text.
            binding.solarDialogTitle.text = Html.fromHtml(presentable.titleString, Html.FROM_HTML_MODE_COMPACT)
            binding.solarDialogBody.text = presentable.bodyString
            binding.solarRecyclerViewTitle.text = presentable.recyclerViewTitleString
        }
    }
}
