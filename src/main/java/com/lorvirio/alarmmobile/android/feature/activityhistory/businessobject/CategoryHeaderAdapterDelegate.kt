/*
 * Renders category header rows for a delegate-based list. createViewHolder inflates the header
 * layout without attaching it to the parent. bindViewHolder then passes the model to
 * CategoryHeaderViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.ActivityFilterCategoryHeaderBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.CategoryHeaderViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class CategoryHeaderAdapterDelegate :
    AdapterDelegate<CategoryHeaderModel, CategoryHeaderViewHolder>(CategoryHeaderModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewBinding = ActivityFilterCategoryHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
        )
        return CategoryHeaderViewHolder(viewBinding)
    }

    /**
     * Headers are matched by headerRes. Because the model holds only that one field, any two
     * matched headers also compare equal in areContentsTheSame.
     */
    override fun areItemsTheSame(oldItem: CategoryHeaderModel, newItem: CategoryHeaderModel) =
            oldItem.headerRes == newItem.headerRes

    override fun areContentsTheSame(oldItem: CategoryHeaderModel, newItem: CategoryHeaderModel) =
            oldItem == newItem

    override fun bindViewHolder(model: CategoryHeaderModel, viewHolder: CategoryHeaderViewHolder) {
        viewHolder.bind(model)
    }
}
