/*
 * Provides a FlexibleAdapter timeline row that shows a location string as a header within a time
 * group. Its identity is the pair of group hash code and location, so the adapter treats two
 * headers with the same pair as the same item. Each view holder binds the layout once and then
 * only rewrites the header text on each bind.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view.adapter.items

import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineUnitHeaderItemBinding

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class EnterpriseTimelineUnitHeaderItem(
  private val timeGroupItemHashCode: Int,
  private val location : String
  ) :
  AbstractFlexibleItem<EnterpriseTimelineUnitHeaderItem.UnitHeaderViewHolder>() {

  /**
   * equals and hashCode use the same two fields, which keeps them consistent; for example, group
   * hash 2 and a location hashing to 5 give 2 * 31 + 5 = 67.
   */
  override fun equals(other: Any?): Boolean {
    return other is EnterpriseTimelineUnitHeaderItem &&
      location == other.location &&
      timeGroupItemHashCode == other.timeGroupItemHashCode
  }

  override fun hashCode(): Int {
    return (timeGroupItemHashCode * 31 ) + location.hashCode()
  }

  override fun getLayoutRes(): Int {
    return R.layout.timeline_unit_header_item
  }

  override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?)
    : UnitHeaderViewHolder {
    return UnitHeaderViewHolder(view, adapter)
  }

  /**
   * Position and payloads are ignored, and every bind rewrites the full header text, so partial
   * updates redraw the whole row.
   */
  override fun bindViewHolder(
    adapter: FlexibleAdapter<IFlexible<*>>?,
    holder: UnitHeaderViewHolder?,
    position: Int,
    payloads: MutableList<Any?>?
  ) {
    holder?.update(location)
  }

  class UnitHeaderViewHolder(
    private var view: View,
    adapter: FlexibleAdapter<IFlexible<*>>?
  ) : FlexibleViewHolder(view, adapter) {

    private var viewBinding: TimelineUnitHeaderItemBinding = TimelineUnitHeaderItemBinding.bind(view)

    fun update(location: String) {
      viewBinding.timelineDateHeaderText.text = location
    }
  }

}
