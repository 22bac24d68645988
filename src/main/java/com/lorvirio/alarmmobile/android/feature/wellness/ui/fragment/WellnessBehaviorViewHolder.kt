/*
 * Shows a pager page in a recycled holder by placing the page's root view in the holder's layout
 * and refreshing the page.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.WellnessPagerPageBinding

class WellnessBehaviorViewHolder(private val binding: WellnessPagerPageBinding) : RecyclerView.ViewHolder(binding.root) {
    internal fun onBindViewHolder(page: WellnessBehaviorFragmentMvp.WellnessPagerPage) {
        binding.root.apply {
            // Clearing first drops the page shown by this holder's earlier binding.
            removeAllViews()
            addView(page.wellnessPagerPageBinding.root)
            page.refresh()
        }
    }
}
