/*
 * Supplies the list row for a CarIssueFooterPresentable item: createViewHolder inflates the car
 * issue footer layout into a FooterViewHolder, and bindViewHolder then calls its bind, which reads
 * nothing from the model, so every footer row renders the same. The diff callbacks treat two
 * footers as the same row when their ids match, and as unchanged when they are equal.
 */
package com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.CarIssueFooterBinding
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable.CarTroubleConditionsPresentable
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class CarFooterAdapterDelegate : AdapterDelegate<CarTroubleConditionsPresentable.CarIssueFooterPresentable, CarFooterAdapterDelegate.FooterViewHolder>(
    CarTroubleConditionsPresentable.CarIssueFooterPresentable::class.java
) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because the RecyclerView adds each holder's view to itself;
        // attaching it here as well would add it twice.
        val carIssueFooterBinding = CarIssueFooterBinding.inflate(layoutInflater, parent, false)
        return FooterViewHolder(carIssueFooterBinding)
    }

    override fun bindViewHolder(
        model: CarTroubleConditionsPresentable.CarIssueFooterPresentable,
        viewHolder: FooterViewHolder
    ) {
        with(viewHolder) {
            bind()
        }
    }

    override fun areItemsTheSame(
        oldItem: CarTroubleConditionsPresentable.CarIssueFooterPresentable,
        newItem: CarTroubleConditionsPresentable.CarIssueFooterPresentable
    ): Boolean {
        // Identity rests on id alone; once ids match, areContentsTheSame decides whether the
        // matched row is rebound.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: CarTroubleConditionsPresentable.CarIssueFooterPresentable,
        newItem: CarTroubleConditionsPresentable.CarIssueFooterPresentable
    ): Boolean {
        return oldItem == newItem
    }

    inner class FooterViewHolder(private val carIssueFooterBinding: CarIssueFooterBinding) :
        RecyclerView.ViewHolder(carIssueFooterBinding.root) {

        fun bind() {
        }
    }
}
