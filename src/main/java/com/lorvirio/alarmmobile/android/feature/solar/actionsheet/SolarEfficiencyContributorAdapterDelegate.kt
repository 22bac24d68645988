/*
 * Renders contributor presentables as rows inflated from the explainer item layout, binding each
 * one through its view holder. The two equality checks drive how a refreshed list is diffed
 * against the old one.
 */
package com.lorvirio.alarmmobile.android.feature.solar.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.SolarEfficiencyExplainerItemBinding
import com.lorvirio.alarmmobile.android.feature.solar.presentable.SolarEfficiencyContributorPresentable
import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarEfficiencyContributorViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class SolarEfficiencyContributorAdapterDelegate :
    AdapterDelegate<SolarEfficiencyContributorPresentable, SolarEfficiencyContributorViewHolder>(
        SolarEfficiencyContributorPresentable::class.java
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because the RecyclerView attaches the row itself. Attaching here
        // as well would fail when the row is added.
        val binding: SolarEfficiencyExplainerItemBinding = SolarEfficiencyExplainerItemBinding.inflate(layoutInflater, parent, false)
        return SolarEfficiencyContributorViewHolder(binding)
    }

    /**
     * Identity is the icon glyph alone, so two contributors sharing a glyph count as the same row.
     * Each shown factory list uses distinct glyphs.
     */
    override fun areItemsTheSame(
        oldItem: SolarEfficiencyContributorPresentable, newItem: SolarEfficiencyContributorPresentable
    ): Boolean =
        oldItem.icon == newItem.icon

    /**
     * Only the description is compared, so a change in color alone is not treated as a content
     * change.
     */
    override fun areContentsTheSame(
        oldItem: SolarEfficiencyContributorPresentable, newItem: SolarEfficiencyContributorPresentable
    ): Boolean =
        oldItem.contributorDescription == newItem.contributorDescription

    override fun bindViewHolder(
        model: SolarEfficiencyContributorPresentable, viewHolder: SolarEfficiencyContributorViewHolder
    ) {
        viewHolder.onBind(model, null)
    }
}
