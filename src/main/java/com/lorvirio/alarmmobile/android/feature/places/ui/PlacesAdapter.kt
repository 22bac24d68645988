/*
 * Shows the list of geofences in a RecyclerView. Each row shows the fence name and its radius in
 * metric or imperial text, an icon chosen by fence type and the commercial flag, and a tint cycled
 * by position from ten colors. A row also forwards taps and can show a mock button. setElements
 * replaces the whole list state, and updateMockButtonVisibility toggles only the button. Both
 * rebind every row through notifyDataSetChanged.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PlacesItemRowBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

class PlacesAdapter(
    private val isMetric: Boolean,
    private val onGeoFenceClickListener: OnGeoFenceClickListener,
    private val onMockFenceCrossingListener: OnMockFenceCrossingClickListener
) : RecyclerView.Adapter<PlacesAdapter.PlacesViewHolder>() {

    companion object {
        /**
         * Row tints are picked by position modulo the list size, so with ten colors row 12 gets
         * color_fence_3.
         */
        val FENCE_COLOR_IDS = arrayListOf(
            R.color.color_fence_1,
            R.color.color_fence_2,
            R.color.color_fence_3,
            R.color.color_fence_4,
            R.color.color_fence_5,
            R.color.color_fence_6,
            R.color.color_fence_7,
            R.color.color_fence_8,
            R.color.color_fence_9,
            R.color.color_fence_10,
        )
    }

    /**
     * setElements stores the caller's list reference, so later changes to that list reach the
     * adapter without any notify call.
     */
    private var fenceList: ArrayList<GeoFenceItem> = arrayListOf()
    private var isCommercial = false
    private var shouldShowMockButton = false

    inner class PlacesViewHolder(private val itemLayoutBinding: PlacesItemRowBinding) :
        RecyclerView.ViewHolder(itemLayoutBinding.root) {

        fun bind(fenceItem: GeoFenceItem) {
            itemLayoutBinding.fenceName.text = fenceItem.fenceName
            itemLayoutBinding.fenceRadius.text = GeoUtils.convertAndGetRadiusText(
                fenceItem.insideRadiusMeters.toDouble(),
                isMetric,
                itemView.context
            )
            // The home-and-commercial case must be tested first, because the plain isHome branch
            // would otherwise catch it.
            val drawable = if (fenceItem.isHome() && isCommercial) {
                R.drawable.icn_scenes_commercial_open
            } else if (fenceItem.isHome()) {
                R.drawable.icn_thermostat_home
            } else {
                R.drawable.icn_location
            }
            itemLayoutBinding.geoFenceIcon.setImageResource(drawable)
            itemLayoutBinding.geoFenceIcon.setColorFilter(
                itemView.context.getColor(
                    FENCE_COLOR_IDS[bindingAdapterPosition % FENCE_COLOR_IDS.size]
                )
            )
            itemLayoutBinding.itemLayout.setOnClickListener {
                // Reads the filter at tap time and passes on the tint the icon is showing.
                onGeoFenceClickListener.onGeoFenceClick(fenceItem, itemLayoutBinding.geoFenceIcon.colorFilter)
            }

            // Both branches set visibility, because recycled holders keep the state of their
            // previous row.
            if (shouldShowMockButton) {
                itemLayoutBinding.mockButton.visibility = View.VISIBLE
                itemLayoutBinding.mockButton.setOnClickListener {
                    onMockFenceCrossingListener.onMockFenceCrossingClick(fenceItem)
                }
            } else {
                itemLayoutBinding.mockButton.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlacesViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = PlacesItemRowBinding.inflate(layoutInflater, parent, false)
        return PlacesViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return fenceList.size
    }

    override fun onBindViewHolder(holder: PlacesViewHolder, position: Int) {
        holder.bind(fenceList[position])
    }

    fun updateMockButtonVisibility(shouldShowMockButton: Boolean) {
        this.shouldShowMockButton = shouldShowMockButton
        // Every visible row is rebound so its button matches the new flag.
        notifyDataSetChanged()
    }

    fun setElements(isCommercial: Boolean, items: ArrayList<GeoFenceItem>, shouldShowMockButton: Boolean) {
        // All three values are replaced together before the single full refresh.
        this.fenceList = items
        this.isCommercial = isCommercial
        this.shouldShowMockButton = shouldShowMockButton
        notifyDataSetChanged()
    }
}
