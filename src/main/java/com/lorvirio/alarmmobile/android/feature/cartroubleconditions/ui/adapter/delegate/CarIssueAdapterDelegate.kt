/*
 * Renders one trouble-condition row per CarIssuePresentable and forwards taps to onIssueItemClick
 * with the row's CarIssueItem. createViewHolder inflates the shared car issue item layout,
 * bindViewHolder hands the model to the holder, and bind fills in the description, an optional
 * formatted date, a tinted icon chosen by issue type and, when error codes exist, a selectable
 * background and arrow. The diff callbacks match rows on id, issue type and issue date together.
 */
package com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.CarIssueItemBinding
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTroubleDetailDateAndTimeFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.getTroubleConditionIcon
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable.CarTroubleConditionsPresentable.CarDatedIssuePresentable
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.applySelectableBackground
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

/**
 * Every holder reaches this callback through the inner class, and the callback receives the raw
 * issue item, not the presentable.
 */
class CarIssueAdapterDelegate(
    private val onIssueItemClick: (issueItem: CarIssueItem) -> Unit
) : AdapterDelegate<CarDatedIssuePresentable.CarIssuePresentable, CarIssueAdapterDelegate.CarIssueViewHolder>(
    CarDatedIssuePresentable.CarIssuePresentable::class.java
) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val carIssueItemBinding = CarIssueItemBinding.inflate(layoutInflater, parent, false)
        return CarIssueViewHolder(carIssueItemBinding)
    }

    override fun bindViewHolder(
        model: CarDatedIssuePresentable.CarIssuePresentable,
        viewHolder: CarIssueViewHolder
    ) {
        with(viewHolder) {
            bind(model)
        }
    }

    override fun areItemsTheSame(
        oldItem: CarDatedIssuePresentable.CarIssuePresentable,
        newItem: CarDatedIssuePresentable.CarIssuePresentable
    ): Boolean {
        // A row counts as the same item only when id, issueTypeId and issueDate all match; for
        // example, the same id with a later issueDate is reported as a removal plus an insertion
        // instead of an in-place change.
        return oldItem.id == newItem.id &&
            oldItem.issueItem.issueTypeId == newItem.issueItem.issueTypeId &&
            oldItem.issueItem.issueDate == newItem.issueItem.issueDate
    }

    override fun areContentsTheSame(
        oldItem: CarDatedIssuePresentable.CarIssuePresentable,
        newItem: CarDatedIssuePresentable.CarIssuePresentable
    ): Boolean {
        return oldItem == newItem
    }

    inner class CarIssueViewHolder(private val carIssueItemBinding: CarIssueItemBinding) :
        RecyclerView.ViewHolder(carIssueItemBinding.root) {

        fun bind(item: CarDatedIssuePresentable.CarIssuePresentable) {
            val issueItem = item.issueItem

            with(carIssueItemBinding) {
                carIssueDescription.text = issueItem.issueDesc
                with(carIssueDetails) {
                    // Issue types 43 and 15 show no detail date
                    if (issueItem.issueTypeId == 43 ||
                        issueItem.issueTypeId == 15
                    ) {
                        // isVisible false maps to GONE, so the date line takes no space. Both
                        // branches set visibility because holders are recycled, and a line hidden
                        // for a type 43 row would otherwise stay hidden when reused.
                        isVisible = false
                    } else {
                        isVisible = true
                        text = getCarTroubleDetailDateAndTimeFormatted(context, issueItem.issueDate)
                    }
                }
                with(carIssueIcon) {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            getTroubleConditionIcon(issueItem.issueTypeId)
                        )
                    )
                    BaseBrandingUtils.setImageViewTint(
                        this,
                        ContextCompat.getColor(context, R.color.card_text_color)
                    )
                }

                // The listener is set on every row, including rows with no error codes; only the
                // background and the arrow differ between the two cases.
                root.setOnClickListener { onIssueItemClick(item.issueItem) }

                // Both branches are needed because of recycling: clearing the background and
                // hiding the arrow undoes an earlier binding of a row that had error codes.
                if (issueItem.errorCodeList.isEmpty()) {
                    root.background = null
                    arrowErrorCodeDetails.isGone = true
                } else {
                    root.applySelectableBackground()
                    arrowErrorCodeDetails.isVisible = true
                }
            }
        }
    }
}
