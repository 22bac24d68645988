/*
 * Lists systems as rows, each with an icon chosen by whether the system is commercial and its unit
 * description as the label. A tap on a row is forwarded to the listener with that row's system.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonWidgetCustomerItemBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.listener.SafetyButtonCustomerItemClickListener
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo

/**
 * Recycler Adapter displaying a list of available systems
 */
class SafetyButtonCustomersRecyclerAdapter(
    private val systems: List<SystemInfo>,
    private val itemClickListener: SafetyButtonCustomerItemClickListener
) : RecyclerView.Adapter<SafetyButtonCustomerViewHolder>() {

    // region RecyclerView.Adapter

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): SafetyButtonCustomerViewHolder =
        SafetyButtonCustomerViewHolder(
            SafetyButtonWidgetCustomerItemBinding.inflate(
                LayoutInflater.from(parent.context)
            )
        )

    /**
     * The row count follows the list passed in at construction.
     */
    override fun getItemCount(): Int = systems.size

    override fun onBindViewHolder(holder: SafetyButtonCustomerViewHolder, position: Int) {
        holder.viewBinding.apply {
            // Commercial systems get COMMERCIAL_OPEN, all others MENU_PROPERTY_SINGLE.
            customerIcon.setImageResource(
                if (systems[position].isCommercial) {
                    GlyphConstants.COMMERCIAL_OPEN
                } else {
                    GlyphConstants.MENU_PROPERTY_SINGLE
                }
            )
            customerName.text = systems[position].unitDescription
            // The click listener is set again on every bind, so a recycled row reports the system
            // at its most recently bound position.
            root.setOnClickListener {
                itemClickListener.onCustomerItemClicked(systems[position])
            }
        }
    }

    // endregion
}
