/*
 * View holder for a category header in the filter list; each bind sets the header text from the
 * model's string resource.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.ActivityFilterCategoryHeaderBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategoryHeaderModel

class CategoryHeaderViewHolder(
    private val viewBinding: ActivityFilterCategoryHeaderBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(model: CategoryHeaderModel) = with(viewBinding) {
        header.setText(model.headerRes)
    }
}
