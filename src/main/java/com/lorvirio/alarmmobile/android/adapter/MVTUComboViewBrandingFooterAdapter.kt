/*
 * Binds the branding footer by sizing it through the snapping extensions. It uses the camera count
 * when the branding is shown and the first row's height otherwise. Nothing happens while no
 * RecyclerView is set.
 */
package com.lorvirio.alarmmobile.android.adapter

class MVTUComboViewBrandingFooterAdapter(
    private val showPoweredByBrandingFooter: Boolean,
    private val swipeAdapterItemCount: Int
) : BrandingFooterAdapter() {
    override fun onBindViewHolder(holder: BrandingFooterViewHolder, position: Int) {
        val binding = holder.binding
        recyclerView?.let {
            when (showPoweredByBrandingFooter) {
                true -> binding.setHeightForSnapping(it, swipeAdapterItemCount)
                else -> binding.setHeightForSnappingEmptyBranding(it)
            }
        }
    }
}
