/*
 * Supplies the list row for a CarIssueHeaderPresentable: createViewHolder inflates the header
 * layout into a CarHeaderViewHolder, and bindViewHolder passes the model to its bind, which writes
 * the model's name into the header text view. The diff callbacks match rows by id and rebind a
 * matched row only when the old and new presentables are not equal.
 */
package com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.CarIssueHeaderBinding
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable.CarTroubleConditionsPresentable
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class CarHeaderAdapterDelegate :
    AdapterDelegate<CarTroubleConditionsPresentable.CarIssueHeaderPresentable, CarHeaderAdapterDelegate.CarHeaderViewHolder>(
        CarTroubleConditionsPresentable.CarIssueHeaderPresentable::class.java
    ) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Inflated without attaching, since the RecyclerView attaches each holder's root view
        // itself when it lays the row out.
        val carIssueHeaderBinding = CarIssueHeaderBinding.inflate(layoutInflater, parent, false)
        return CarHeaderViewHolder(carIssueHeaderBinding)
    }

    override fun bindViewHolder(
        model: CarTroubleConditionsPresentable.CarIssueHeaderPresentable,
        viewHolder: CarHeaderViewHolder
    ) {
        with(viewHolder) {
            bind(model)
        }
    }

    override fun areItemsTheSame(
        oldItem: CarTroubleConditionsPresentable.CarIssueHeaderPresentable,
        newItem: CarTroubleConditionsPresentable.CarIssueHeaderPresentable
    ): Boolean {
        // Only the id decides whether two headers are the same row, so a header whose name changes
        // under the same id is updated in place rather than removed and reinserted.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: CarTroubleConditionsPresentable.CarIssueHeaderPresentable,
        newItem: CarTroubleConditionsPresentable.CarIssueHeaderPresentable
    ): Boolean {
        return oldItem == newItem
    }

    inner class CarHeaderViewHolder(private val carIssueHeaderBinding: CarIssueHeaderBinding) :
        RecyclerView.ViewHolder(carIssueHeaderBinding.root) {

        fun bind(carIssueHeaderPresentable: CarTroubleConditionsPresentable.CarIssueHeaderPresentable) {
            // The name is written on every bind because holders are reused, so the text left by an
            // earlier row must be overwritten.
            carIssueHeaderBinding.headerCarName.text = carIssueHeaderPresentable.name
        }
    }
}
