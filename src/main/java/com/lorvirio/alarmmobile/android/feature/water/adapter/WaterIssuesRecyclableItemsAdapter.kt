package com.lorvirio.alarmmobile.android.feature.water.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.WaterIssuesItemBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.view.holder.WaterIssueViewHolder

/**
 * Adapter for presenting water issue items.
 */
class WaterIssuesRecyclableItemsAdapter(
    listener: OnRecyclerViewClickListener<WaterIssuePresentable>
) : BaseRecyclableItemsAdapter<WaterIssuePresentable, WaterIssueViewHolder, OnRecyclerViewClickListener<WaterIssuePresentable>>(listener) {

    /**
     * Initializes WaterIssueViewHolder with data binding.
     *
     * @param parent   The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     * @return A new WaterIssueViewHolder that holds a View of the appropriate layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WaterIssueViewHolder {
        // attachToParent is false because RecyclerView attaches the item view itself; passing
        // parent still gives the row correct layout params, but attaching now would leave the view
        // with a parent already.
        val dataBinding = WaterIssuesItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        // viewType is ignored, so every issue row uses this one layout and holder.
        return WaterIssueViewHolder(
            dataBinding
        )
    }
}
