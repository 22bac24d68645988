/*
 * Shows each fence as a row whose radio button marks the primary fence, and lets a click move that
 * mark. Binding copies the fence name and primary flag into the button and enables it only when
 * write permission was granted. A click changes the isPrimaryFence flags directly in the shared
 * fences list, refreshes the previously primary row, and reports the clicked fence id to the
 * listener.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientLocationRowItemBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientLocationSelectedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientLocationViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo

class AmbientLocationRecyclerAdapter(
    var fences: List<AmbientFenceInfo>,
    private val locationSelectedListener: AmbientLocationSelectedListener,
    private val hasFCMWritePermission: Boolean,
) : RecyclerView.Adapter<AmbientLocationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmbientLocationViewHolder {
        // The binding is inflated without a parent, so no parent-based layout params are applied
        // to the row.
        val viewBinding = AmbientLocationRowItemBinding.inflate(LayoutInflater.from(parent.context))
        return AmbientLocationViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: AmbientLocationViewHolder, position: Int) {
        val geoFence = fences[position]

        with(holder.viewBinding.primaryFenceRadioButton) {
            text = geoFence.fenceName
            isChecked = geoFence.isPrimaryFence
            isEnabled = hasFCMWritePermission

            // The click lambda captures the position and fence from this bind, so it acts on
            // whatever item held that slot when the row was last bound.
            this.setOnClickListener {
                // If a checkbox is currently selected
                // Then update the old checkbox first
                val oldSelected = fences.indexOfFirst { item -> item.isPrimaryFence }

                // With no primary fence, indexOfFirst returns -1 and only the new flag is set;
                // clicking the fence that is already primary clears and then restores its own
                // flag.
                if (oldSelected != -1) {
                    fences[oldSelected].isPrimaryFence = false
                    // Posting delays the old row's refresh until the current click handling has
                    // finished; the clicked row is not refreshed, because the button shows its own
                    // checked state.
                    this.post {
                        notifyItemChanged(oldSelected)
                    }
                }

                // Update the new checkbox that was clicked
                fences[position].isPrimaryFence = true

                // Notify parent that primary fence is selected now
                locationSelectedListener.onPrimaryFenceSelected(geoFence.fenceId)
            }
        }
    }

    override fun getItemCount() = fences.size
}
