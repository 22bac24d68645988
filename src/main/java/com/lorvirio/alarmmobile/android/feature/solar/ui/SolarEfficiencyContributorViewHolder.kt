/*
 * RecyclerView view holder that fills one solar efficiency explainer row from a
 * SolarEfficiencyContributorPresentable, taking the row's glyph, its tint and its description
 * text.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import com.lorvirio.alarmmobile.android.databinding.SolarEfficiencyExplainerItemBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemViewHolder
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.solar.presentable.SolarEfficiencyContributorPresentable
import com.lorvirio.alarmmobile.commonui.util.setTint

class SolarEfficiencyContributorViewHolder(
    private val binding: SolarEfficiencyExplainerItemBinding
) : BaseRecyclableItemViewHolder<SolarEfficiencyContributorPresentable, OnRecyclerViewClickListener<SolarEfficiencyContributorPresentable>>(
    binding.root
) {
    override fun onBind(
        item: SolarEfficiencyContributorPresentable,
        listener: OnRecyclerViewClickListener<SolarEfficiencyContributorPresentable>?
    ) {
        // The image is set before the tint, so the tint applies to the newly set drawable.
        binding.solarContributorGlyph.setImageResource(item.icon)
        binding.solarContributorGlyph.setTint(item.color)
        // Each bind overwrites all three values, so a recycled row keeps nothing from its previous
        // item.
        binding.solarContributor.setText(item.contributorDescription)
    }
}
