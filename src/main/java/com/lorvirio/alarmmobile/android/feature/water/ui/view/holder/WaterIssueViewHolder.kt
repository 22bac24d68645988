/*
 * Binds one water issue row: a backend icon mapped to a drawable, the issue text, and start and
 * end rows whose labels depend on which detection times are present.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view.holder

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WaterIssuesItemBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemViewHolder
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable

class WaterIssueViewHolder(private val binding: WaterIssuesItemBinding) : BaseRecyclableItemViewHolder<WaterIssuePresentable, OnRecyclerViewClickListener<WaterIssuePresentable>>(binding.root) {

    override fun onBind(
            item: WaterIssuePresentable,
            listener: OnRecyclerViewClickListener<WaterIssuePresentable>?) {

        binding.run {
            glyph.setImageResource(BackendImagesEnumPresentable.image(item.icon))
            issueDescription.text = item.primaryText

            // Holders are reused, so both branches set the visibility instead of relying on the
            // layout default.
            if(item.detectedStart.isNullOrEmpty()) {
                hideStartDescription()
            } else {
                startDescriptionPrimary.visibility = View.VISIBLE
                startDescriptionSecondary.visibility = View.VISIBLE
                startDescriptionDivider.root.visibility = View.VISIBLE
            }

            // When there is no end time, the start rows are hidden again even if a start time made
            // them visible above, and the end row reads as not resolved. As a result, the start
            // rows stay visible only when both times are non-empty.
            if (item.detectedEnd.isNullOrEmpty()) {
                hideStartDescription()
                endDescriptionPrimary.text = itemView.context.getString(R.string.water_issue_not_resolved)
                endDescriptionSecondary.text = ""
            } else {

                // The start texts are written only in this branch. When the start time is empty
                // they are still set here, but they stay hidden from the first check.
                startDescriptionPrimary.text = itemView.context.getString(R.string.water_issue_start_time)
                startDescriptionSecondary.text = item.detectedStart

                endDescriptionPrimary.text = itemView.context.getString(R.string.water_issue_resolved)
                endDescriptionSecondary.text = item.detectedEnd

            }
        }

    }

    private fun hideStartDescription(){
        binding.startDescriptionPrimary.visibility = View.GONE
        binding.startDescriptionSecondary.visibility = View.GONE
        binding.startDescriptionDivider.root.visibility = View.GONE
    }
}
