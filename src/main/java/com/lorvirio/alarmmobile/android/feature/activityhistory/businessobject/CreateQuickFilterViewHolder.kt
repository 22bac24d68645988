/*
 * Fills one category row of the create-quick-filter list from a CreateQuickFilterCategoryModel.
 * The label is always set, the count badge shows only when the count is positive, and the icon
 * shows unless the model marks it as absent.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.ActivityCreateQuickFilterCategoryItemBinding

import java.util.Locale

class CreateQuickFilterViewHolder(
    private val activityCreateQuickFilterCategoryItemBinding: ActivityCreateQuickFilterCategoryItemBinding
) : RecyclerView.ViewHolder(activityCreateQuickFilterCategoryItemBinding.root) {

    fun bind(quickFilter: CreateQuickFilterCategoryModel) {
        activityCreateQuickFilterCategoryItemBinding.textFilterType.setText(quickFilter.filterLabel)
        // A count of zero or less hides the badge with GONE, so it takes no space. For example, a
        // count of 3 shows "3" and a count of 0 shows nothing.
        if (quickFilter.filterCount > 0) {
            activityCreateQuickFilterCategoryItemBinding.imageFilterTypeCount.text =
                String.format(Locale.getDefault(), "%d", quickFilter.filterCount)
            activityCreateQuickFilterCategoryItemBinding.imageFilterTypeCount.visibility = View.VISIBLE
        } else {
            activityCreateQuickFilterCategoryItemBinding.imageFilterTypeCount.visibility = View.GONE
        }
        // -1 marks a missing icon, so the view is hidden instead of loading a resource. Both
        // branches set visibility because recycled rows keep their earlier state.
        if (quickFilter.filterIcon == -1) {
            activityCreateQuickFilterCategoryItemBinding.imageFilterType.visibility = View.GONE
        } else {
            activityCreateQuickFilterCategoryItemBinding.imageFilterType.setImageDrawable(
                ContextCompat.getDrawable(
                    activityCreateQuickFilterCategoryItemBinding.root.context,
                    quickFilter.filterIcon
                )
            )
            activityCreateQuickFilterCategoryItemBinding.imageFilterType.visibility = View.VISIBLE
        }
    }
}
