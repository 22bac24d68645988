package com.lorvirio.alarmmobile.android.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.DashboardFooterBinding

/**
 * Shows the branding footer below a list: every Int item binds to the same footer, and the value is
 * never read. By default the footer is pushed to the bottom of the list it is attached to.
 */
open class BrandingFooterAdapter : ListAdapter<Int, BrandingFooterViewHolder>(BrandingFooterDiffCall()) {

    /**
     * The list this adapter is attached to, or null while detached.
     */
    protected var recyclerView: RecyclerView? = null
        private set

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandingFooterViewHolder =
        BrandingFooterViewHolder(
            DashboardFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: BrandingFooterViewHolder, position: Int) {
        recyclerView?.let { holder.binding.pushToBottom(it) }
    }
}

/**
 * Holds the branding footer's binding.
 */
class BrandingFooterViewHolder(val binding: DashboardFooterBinding) : RecyclerView.ViewHolder(binding.root)
