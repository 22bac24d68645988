/*
 * Turns a list of days into a flat list of row elements and binds each element to one of four view
 * holders. The element list is rebuilt from scratch, with a full redraw, whenever the days are
 * replaced, the expanded list is reassigned or a day is toggled. Both lists are changed in place,
 * so whoever passed them in sees the changes. Header and collapsed rows route clicks back through
 * toggleDay; trip rows go to the screen with indices looked up at click time.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.CarHistoryCollapsedBinding
import com.lorvirio.alarmmobile.android.databinding.CarHistoryFooterBinding
import com.lorvirio.alarmmobile.android.databinding.CarHistoryHeaderBinding
import com.lorvirio.alarmmobile.android.databinding.CarHistoryItemBinding
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IndicatorItem
import com.lorvirio.alarmmobile.android.feature.cars.extensions.getTrimmedDuration
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarCollapsedDayElement
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarDayFooterElement
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarDayHeaderElement
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarHistoryElement
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarTripElement
import com.lorvirio.alarmmobile.android.feature.cars.util.CarsTileGridLayoutManager
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarEfficiency
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarFuelUsed
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripDateFormattedForTripsList
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripDistance
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripTimeFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.isNonZeroUnknownInfo
import com.lorvirio.alarmmobile.android.feature.cars.util.roundCarDistanceAndEfficiency
import com.lorvirio.alarmmobile.android.feature.cars.util.roundCarFuelUsed
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils

/**
 * Trip history grouped by day. An expanded day shows a header with the day's totals, one row per
 * trip and a footer; any other day shows a single collapsed row. Tapping a collapsed row or a
 * header toggles the day, and tapping a trip opens its details through [carHistoryView].
 * Each element's layout id is its view type.
 */
class CarHistoryAdapter(
    private val activity: Activity,
    expandedDataset: MutableList<CarDayTrips>,
    private val carHistoryView: CarHistoryAdapterInterface,
    private val adapterDataset: MutableList<CarDayTrips>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The days shown expanded. Setting it redraws the list.
     */
    var expandedDataset: MutableList<CarDayTrips> = expandedDataset
        set(value) {
            field = value
            // Only assigning a new list rebuilds here; changing the current list in place does
            // not, which is why toggleDay calls rebuildElements itself.
            rebuildElements()
        }

    /**
     * Must stay declared after expandedDataset: Kotlin runs property initializers in order, and
     * buildElements reads that property.
     */
    private var elements: List<CarHistoryElement> = buildElements()

    /**
     * Replaces the days shown, newest first as the presenter orders them.
     */
    fun setAdapterItems(carDayTripsList: List<CarDayTrips>) {
        // Refills the list handed to the constructor rather than replacing it, so whoever holds
        // that list sees the new days.
        adapterDataset.clear()
        adapterDataset.addAll(carDayTripsList)
        rebuildElements()
    }

    override fun getItemCount(): Int = elements.size

    /**
     * onCreateViewHolder receives this layout id and picks the holder type from it.
     */
    override fun getItemViewType(position: Int): Int = elements[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type not matched below gets the collapsed holder.
        return when (viewType) {
            R.layout.car_history_header -> HeaderViewHolder(CarHistoryHeaderBinding.inflate(inflater, parent, false))
            R.layout.car_history_item -> TripViewHolder(CarHistoryItemBinding.inflate(inflater, parent, false))
            R.layout.car_history_footer -> FooterViewHolder(CarHistoryFooterBinding.inflate(inflater, parent, false))
            else -> CollapsedViewHolder(CarHistoryCollapsedBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on each element's view type having produced the matching holder; footer
        // elements fall through because their holder binds nothing.
        when (val element = elements[position]) {
            is CarDayHeaderElement -> (holder as HeaderViewHolder).bind(element.carDayTrips)
            is CarTripElement -> (holder as TripViewHolder).bind(element)
            is CarCollapsedDayElement -> (holder as CollapsedViewHolder).bind(element.carDayTrips)
            else -> Unit
        }
    }

    /**
     * Example: days A (expanded, two trips) and B (collapsed) give Header A, Trip A1, Trip A2,
     * Footer A, Collapsed B, so getItemCount is 5. Membership uses CarDayTrips equality.
     */
    private fun buildElements(): List<CarHistoryElement> = adapterDataset.flatMap { day ->
        if (expandedDataset.contains(day)) {
            listOf<CarHistoryElement>(CarDayHeaderElement(day)) +
                day.tripList.map { CarTripElement(it, day) } +
                CarDayFooterElement(day)
        } else {
            listOf(CarCollapsedDayElement(day))
        }
    }

    private fun rebuildElements() {
        elements = buildElements()
        // Rows appear and vanish and every later position shifts, so the whole list is invalidated
        // rather than single items.
        notifyDataSetChanged()
    }

    private fun toggleDay(day: CarDayTrips) {
        // remove returns false when the day was not expanded, and only then is it added, so each
        // call flips the day's state.
        if (!expandedDataset.remove(day)) {
            expandedDataset.add(day)
        }
        rebuildElements()
    }

    private inner class CollapsedViewHolder(private val binding: CarHistoryCollapsedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(day: CarDayTrips) {
            binding.headerDate.text = getCarTripDateFormattedForTripsList(activity, day.date.time)
            binding.alertIcon.visibility = if (day.alerts > 0) View.VISIBLE else View.GONE
            // Listeners are set on every bind because a recycled holder may now show a different
            // day.
            binding.root.setOnClickListener { toggleDay(day) }
        }
    }

    private inner class HeaderViewHolder(private val binding: CarHistoryHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(day: CarDayTrips) {
            with(binding) {
                // Totals come from the day's own fields, not from summing its trip rows.
                headerDate.text = getCarTripDateFormattedForTripsList(activity, day.date.time)
                headerDistanceIcon.setText(getCarTripDistance(activity, day.distance, day.distanceUnit))
                headerDurationIcon.setText(AlarmDateUtils.getHoursAndMinutes(activity, day.duration))
                alertIcon.visibility = if (day.alerts > 0) View.VISIBLE else View.GONE
                root.setOnClickListener { toggleDay(day) }

                // Fuel and efficiency tiles are shown only when the day has fuel data.
                val indicators = mutableListOf<IndicatorItem>()
                if (!isNonZeroUnknownInfo(day.fuelConsumed)) {
                    // Both tiles are added together, so the grid shows either none or two.
                    indicators.add(
                        IndicatorItem(
                            GlyphConstants.CAR_FUEL,
                            activity.getString(R.string.car_fuel_used),
                            getCarFuelUsed(activity, roundCarFuelUsed(day.fuelConsumed), day.distanceUnit, false)
                        )
                    )
                    indicators.add(
                        IndicatorItem(
                            GlyphConstants.CAR_EFFICIENCY,
                            activity.getString(R.string.car_efficiency),
                            getCarEfficiency(activity, roundCarDistanceAndEfficiency(day.getEfficiency()), day.distanceUnit)
                        )
                    )
                }
                // A fresh adapter and layout manager are attached on each bind, so a recycled
                // header never keeps another day's tiles.
                val indicatorsAdapter = buildCarTripIndicatorsAdapter()
                indicatorsRecycler.layoutManager = CarsTileGridLayoutManager(activity)
                indicatorsRecycler.adapter = indicatorsAdapter
                indicatorsRecycler.visibility = if (indicators.isEmpty()) View.GONE else View.VISIBLE
                // Submitted as a new List<Any> copy of the tiles.
                indicatorsAdapter.submitList(indicators.toList<Any>())
            }
        }
    }

    private inner class TripViewHolder(private val binding: CarHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(element: CarTripElement) {
            val trip = element.tripItem
            with(binding) {
                historyDate.setText(getCarTripTimeFormatted(activity, trip.startDateUTC))
                historyDistance.setText(getCarTripDistance(activity, trip.distance, trip.distanceUnits))
                historyTimeDuration.setText(AlarmDateUtils.getHoursAndMinutes(activity, trip.getTrimmedDuration()))
                alertIcon.visibility = if (trip.tripAlertsList.isNotEmpty()) View.VISIBLE else View.GONE
                root.setOnClickListener {
                    // Indices are looked up when tapped, from the current days, so they stay right
                    // after setAdapterItems; indexOf gives -1 if the day or trip is no longer
                    // present.
                    val dayIndex = adapterDataset.indexOf(element.carDayTrips)
                    val tripIndex = element.carDayTrips.tripList.indexOf(trip)
                    // The screen gets a copy of the days, so later refills of adapterDataset don't
                    // change what it received; tripIndex fills the interface's dayTotal parameter.
                    carHistoryView.showTripDetails(ArrayList(adapterDataset), dayIndex, tripIndex)
                }
            }
        }
    }

    /**
     * Footer rows have nothing to bind, so the binding is used only for its root view.
     */
    private class FooterViewHolder(binding: CarHistoryFooterBinding) : RecyclerView.ViewHolder(binding.root)
}
