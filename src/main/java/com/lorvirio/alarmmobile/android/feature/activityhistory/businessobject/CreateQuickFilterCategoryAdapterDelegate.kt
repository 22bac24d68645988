/*
 * Builds the category rows in the quick filter creation list. It inflates each row and passes its
 * CreateQuickFilterCategoryModel to CreateQuickFilterViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.ActivityCreateQuickFilterCategoryItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class CreateQuickFilterCategoryAdapterDelegate : AdapterDelegate<CreateQuickFilterCategoryModel, CreateQuickFilterViewHolder>(CreateQuickFilterCategoryModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewBinding = ActivityCreateQuickFilterCategoryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CreateQuickFilterViewHolder(viewBinding)
    }

    /**
     * Rows are matched by filterLabel, so two categories with the same label are treated as one
     * item.
     */
    override fun areItemsTheSame(oldItem: CreateQuickFilterCategoryModel, newItem: CreateQuickFilterCategoryModel) =
        oldItem.filterLabel == newItem.filterLabel

    /**
     * Always false, so a row matched by label is always reported as changed, even when nothing in
     * it differs.
     */
    override fun areContentsTheSame(oldItem: CreateQuickFilterCategoryModel, newItem: CreateQuickFilterCategoryModel) =
        false

    override fun bindViewHolder(model: CreateQuickFilterCategoryModel, viewHolder: CreateQuickFilterViewHolder) {
        viewHolder.bind(model)
    }
}
