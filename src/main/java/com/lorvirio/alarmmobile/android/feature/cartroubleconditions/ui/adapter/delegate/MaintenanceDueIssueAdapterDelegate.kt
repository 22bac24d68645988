/*
 * Renders one list row for each CarMaintenanceDueIssuePresentable: the delegate passes that class
 * to AdapterDelegate, inflates a CarIssueItemBinding for each holder, and bind fills the row from
 * the presentable's issueItem and carItem. A tap on the row passes both items to the callback
 * given to the constructor, so navigation stays with the owner of the delegate. Row identity uses
 * the car id together with the maintenance item id, and content changes are detected with ==.
 */
package com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarIssueItemBinding
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.MaintenanceDueItem
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable.CarTroubleConditionsPresentable.CarMaintenanceDueIssuePresentable
import com.lorvirio.alarmmobile.commonui.util.applySelectableBackground
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

class MaintenanceDueIssueAdapterDelegate(
  private val onIssueItemClick: (MaintenanceDueItem, CarItem) -> Unit
) :
  AdapterDelegate<CarMaintenanceDueIssuePresentable, MaintenanceDueIssueAdapterDelegate.MaintenanceDueIssueViewHolder>(
    CarMaintenanceDueIssuePresentable::class.java
  ) {

  /**
   * The parent is passed so the layout root's params resolve, but attachToParent stays false
   * because RecyclerView attaches holder views itself.
   */
  override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
    MaintenanceDueIssueViewHolder(
      CarIssueItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )
    )

  override fun bindViewHolder(model: CarMaintenanceDueIssuePresentable, viewHolder: MaintenanceDueIssueViewHolder) {
    viewHolder.bind(model)
  }

  /**
   * Rows of the same car and maintenance item count as the same row. A difference under == only
   * triggers a rebind.
   */
  override fun areItemsTheSame(
    oldItem: CarMaintenanceDueIssuePresentable,
    newItem: CarMaintenanceDueIssuePresentable
  ) = oldItem.id == newItem.id && oldItem.issueItem.id == newItem.issueItem.id

  override fun areContentsTheSame(
    oldItem: CarMaintenanceDueIssuePresentable,
    newItem: CarMaintenanceDueIssuePresentable
  ) = oldItem == newItem

  /**
   * Declared inner so each holder can call the delegate's onIssueItemClick without being handed
   * it.
   */
  inner class MaintenanceDueIssueViewHolder(private val carIssueItemBinding: CarIssueItemBinding) :
    RecyclerView.ViewHolder(carIssueItemBinding.root) {
    fun bind(item: CarMaintenanceDueIssuePresentable) {
      val issueItem = item.issueItem
      val carItem = item.carItem
      val ctx = carIssueItemBinding.root.context

      carIssueItemBinding.apply {
        carIssueDescription.text = issueItem.name
        carIssueIcon.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.icn_app_mobiletech))
        // The tint comes after the drawable is set, so it colours the new icon with
        // card_text_color.
        BaseBrandingUtils.setImageViewTint(carIssueIcon, ContextCompat.getColor(ctx, CommonUiR.color.card_text_color))

        root.applySelectableBackground()
        arrowErrorCodeDetails.isVisible = true
        // Schedules described as "Oil change" and "Tire rotation" give "Oil change & Tire
        // rotation". An empty schedule list gives an empty text.
        carIssueDetails.text = issueItem.maintenanceSchedules.joinToString(" & ") { it.maintenanceDescription }
        // The listener is replaced on every bind, so a recycled holder reports the items of the
        // row it now shows, not those of an earlier row.
        root.setOnClickListener {
          onIssueItemClick(issueItem, carItem)
        }
      }
    }
  }
}
