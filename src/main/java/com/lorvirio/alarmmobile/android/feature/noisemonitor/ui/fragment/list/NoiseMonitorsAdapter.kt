/*
 * Binds a list of noise monitor presentables to inflated card views in a RecyclerView and reports
 * card taps by device ID. The owner hands over a list through setNoiseMonitorItems and must then
 * notify the adapter itself, because setting the list does not trigger a redraw. Each bind fills
 * one card from its item and attaches a new click handler that forwards that item's deviceId to
 * the listener given at construction.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.NoiseMonitorCardItemBinding
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemPresentable
import com.lorvirio.alarmmobile.commonui.util.setTint

class NoiseMonitorsAdapter(private val clickListener: ItemClickListener) :
    RecyclerView.Adapter<NoiseMonitorsAdapter.NoiseMonitorViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until a list is set; the list passed in is kept as the
     * same reference, and positions index into it.
     */
    private var items = emptyList<NoiseMonitorItemPresentable>()

    /**
     * Only swaps the reference; unless a notify call follows, the RecyclerView keeps showing the
     * old rows.
     */
    fun setNoiseMonitorItems(sensorItems: List<NoiseMonitorItemPresentable>) {
        items = sensorItems
    }

    /**
     * Receives the deviceId of the card the user tapped.
     */
    interface ItemClickListener {
        fun onItemClicked(deviceId: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoiseMonitorViewHolder {
        // attachToParent is false because the RecyclerView adds the row view itself.
        val binding = NoiseMonitorCardItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return NoiseMonitorViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: NoiseMonitorViewHolder, position: Int) {
        holder.bind(items[position], clickListener)
    }

    inner class NoiseMonitorViewHolder(private val binding: NoiseMonitorCardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NoiseMonitorItemPresentable, clickListener: ItemClickListener) {
            val context = binding.root.context
            binding.noiseMonitorName.text = item.name
            binding.noiseMonitorDescription.isVisible = item.descriptionVisible
            binding.noiseMonitorDescription.text = item.description
            // statusResource and statusColor are resource IDs, resolved here through the card's
            // context.
            binding.noiseMonitorStatus.text = context.resources.getString(item.statusResource)
            binding.noiseMonitorStatus.setTextColor(
                ContextCompat.getColor(
                    context,
                    item.statusColor
                )
            )
            binding.noiseMonitorGlyph.setImageResource(item.iconResource)
            binding.noiseMonitorGlyph.setTint(item.iconTint)
            // Set again on every bind because holders are recycled; a handler left from an earlier
            // item would report the wrong deviceId.
            binding.root.setOnClickListener {
                clickListener.onItemClicked(item.deviceId)
            }
        }
    }
}
