/*
 * Shows one car trip from a history list: a header dropdown and previous/next buttons to pick the
 * trip, a bar with duration, start and end times, an alert count and indicator tiles, and a Google
 * map. The presenter is built from the Bundle that newInstance fills. The fragment forwards every
 * tap to it and redraws through the view methods it implements. initUi wires the header and bar,
 * then starts the map fragment. onMapReady creates carMapManager and only then notifies the
 * presenter, so updateMap has to come after that callback. onDestroyView releases the indicator
 * adapter and, if the map arrived, the map.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.CarHistoryTripDetailsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IndicatorItem
import com.lorvirio.alarmmobile.android.feature.cars.client.CarHistoryTripDetailsClient
import com.lorvirio.alarmmobile.android.feature.cars.extensions.getTrimmedDuration
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarHistoryTripDetailsPresenter
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarHistoryTripDetailsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.adapter.buildCarTripIndicatorsAdapter
import com.lorvirio.alarmmobile.android.feature.cars.ui.adapter.TripItemSpinnerAdapter
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.MapPadding
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.SpinnerTripItem
import com.lorvirio.alarmmobile.android.feature.cars.util.CarMapManager
import com.lorvirio.alarmmobile.android.feature.cars.util.CarsTileGridLayoutManager
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarEfficiency
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarEfficiencyTalkBack
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarFuelUsed
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarFuelUsedTalkBack
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarMaxSpeed
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarMaxSpeedTalkBack
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripDistance
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripDistanceTalkBack
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripTimeFormatted
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripTimeTalkBack
import com.lorvirio.alarmmobile.android.feature.cars.util.isNonZeroUnknownInfo
import com.lorvirio.alarmmobile.android.feature.cars.util.roundCarDistanceAndEfficiency
import com.lorvirio.alarmmobile.android.feature.cars.util.roundCarFuelUsed
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.commonui.util.setTalkBackRole
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

import java.util.ArrayList
import java.util.Collections

/**
 * The class is both the presenter's view, through the AlarmMvpFragment type arguments, and its own
 * map callback, so getMapAsync(this) in initMap lands in onMapReady below.
 */
class CarHistoryTripDetailsFragmentMvp :
    AlarmMvpFragment<CarHistoryTripDetailsClient, CarHistoryTripDetailsView, CarHistoryTripDetailsPresenter>(R.layout.car_history_trip_details_fragment),
    CarHistoryTripDetailsView, OnMapReadyCallback {

    /**
     * The binding is tied to the fragment's view, so it is only usable between onViewCreated and
     * onDestroyView; every method here reaches views through it.
     */
    private val carHistoryTripDetailsFragmentBinding by viewBinding(CarHistoryTripDetailsFragmentBinding::bind)

    /**
     * Reading this before onMapReady throws UninitializedPropertyAccessException, which is why
     * onDestroyView checks isInitialized and updateMap must wait for the map callback.
     */
    private lateinit var carMapManager: CarMapManager

    /**
     * The presenter receives the fragment's arguments unchanged, which is the Bundle assembled in
     * newInstance with its trip index, day index, trip list and optional last location.
     */
    override fun createPresenter(): CarHistoryTripDetailsPresenterImpl =
        CarHistoryTripDetailsPresenterImpl(
            application = alarmApplication,
            bundle = arguments
        )

    override fun onMapReady(googleMap: GoogleMap) {
        // carMapManager is assigned only here, so updateMap depends on the map having been
        // delivered first. The presenter is told after the assignment so its map calls
        // find the manager set.
        carMapManager = CarMapManager(requireContext(), googleMap)
        presenter.handleMapReady()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Heights are zero until the first layout pass, so the dropdown height is set from a
        // global layout listener; a map measured at 1000 px gives an 800 px dropdown.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Limit the trip dropdown to 80% of the map height
                carHistoryTripDetailsFragmentBinding.tripHeader.autocompleteTextView.dropDownHeight =
                    (carHistoryTripDetailsFragmentBinding.carMapHistoryFragment.measuredHeight * 0.8f).toInt()
                // Removing the listener on its first call sets the height once; later layout
                // changes, such as a resized map, do not update it.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Header listeners and the adapter are set before the header text, and initMap runs last, so
     * the map callback can only arrive once the rest of the screen is wired.
     */
    override fun initUi(
        spinnerTripItemList: List<SpinnerTripItem>,
        spinnerTripItem: SpinnerTripItem
    ) {
        setupTripNavigationButtons()
        setupAutocompleteTextView(spinnerTripItemList)
        populateAutoCompleteTextViewHeader(spinnerTripItem)
        setupBarContainer()
        initMap()
    }

    private fun setupTripNavigationButtons() {
        with(carHistoryTripDetailsFragmentBinding.tripHeader) {
            // Both buttons only forward the click; the fragment keeps no current-trip index of its
            // own and waits for the presenter to redraw.
            previousTripButton.setOnClickListener {
                presenter.previousTripButtonClicked()
            }
            previousTripButton.contentDescription = getString(R.string.car_accessibility_previous_trip)
            nextTripButton.setOnClickListener {
                presenter.nextTripButtonClicked()
            }
            nextTripButton.contentDescription = getString(R.string.car_accessibility_next_trip)
        }
    }

    /**
     * The same spinnerTripItems list feeds the adapter and the item click lookup, so a dropdown
     * position maps straight to a list entry.
     */
    private fun setupAutocompleteTextView(
        spinnerTripItems: List<SpinnerTripItem>
    ) {
        with(carHistoryTripDetailsFragmentBinding.tripHeader.autocompleteTextView) {
            setAdapter(
                TripItemSpinnerAdapter(
                    context,
                    spinnerTripItems
                )
            )

            setOnDismissListener {
                presenter.setDropdownDismissed()
            }

            setOnClickListener {
                presenter.onTripHeaderClicked()
            }

            // Position indexes spinnerTripItems directly, so this relies on adapter positions
            // matching list order; the chosen item's day and trip indices go to the presenter.
            onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                spinnerTripItems[position].apply {
                    presenter.onDropdownTripClicked(dayIndex, tripIndex)
                }
            }
        }
    }

    /**
     * The trip number counts down from the day's total: with 5 trips, tripIndex 0 shows as 5 of 5
     * and tripIndex 4 as 1 of 5.
     */
    private fun populateAutoCompleteTextViewHeader(spinnerTripItem: SpinnerTripItem) {
        val headerText = StringUtils.fromHtml(
            getString(
                R.string.car_trip_details_header,
                AlarmDateUtils.getWeekOfTimeFormatted(context, spinnerTripItem.tripTime.time),
                spinnerTripItem.totalTripsForDay - (spinnerTripItem.tripIndex),
                spinnerTripItem.totalTripsForDay
            )
        )

        with(carHistoryTripDetailsFragmentBinding.tripHeader.autocompleteTextView) {
            // Passing false to AutoCompleteTextView.setText sets the header without filtering, so
            // replacing the text does not open or narrow the dropdown.
            setText(
                headerText,
                false
            )

            // TalkBack reads this description instead of the HTML header: the formatted date, then
            // the same countdown trip number, each on its own line.
            contentDescription = SpannableStringBuilder().apply {
                append(
                    AlarmDateUtils.getDateFormatted(context, spinnerTripItem.tripTime.time, 20)
                ).append('\n')
                append(
                    getString(
                        R.string.car_accessibility_trip_details_header,
                        spinnerTripItem.totalTripsForDay - spinnerTripItem.tripIndex,
                        spinnerTripItem.totalTripsForDay
                    )
                ).append('\n')
            }

            setTalkBackRole(getString(R.string.accessibility_role_dropdown))
        }
    }

    /**
     * Both alert icons are tinted through the branding helper, and a tap anywhere on the alerts
     * row is forwarded to the presenter.
     */
    private fun setupBarContainer() {
        with(carHistoryTripDetailsFragmentBinding.barContainer) {
            BaseBrandingUtils.setImageViewTint(imgAlerts, getColor(R.color.car_alerts_red))
            BaseBrandingUtils.setImageViewTint(imgArrowRightAlert, getColor(R.color.car_arrow_gray))
            alertsContainer.setOnClickListener {
                presenter.onAlertsClicked()
            }
        }
    }

    private fun initMap() {
        // Each call creates a new SupportMapFragment that replaces whatever is in the container,
        // so the map is only ever requested once per initUi call.
        val mapFragment = SupportMapFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.car_map_history_fragment, mapFragment).commit()
        mapFragment.getMapAsync(this)
    }

    override fun updateTripDetails(tripItem: TripItem, spinnerTripItem: SpinnerTripItem) {
        // Updates can arrive after the fragment is detached; getString and the binding need an
        // attached fragment, so a detached fragment skips the redraw.
        if (isAdded) {
            updateTopBarInfo(tripItem)
            populateAutoCompleteTextViewHeader(spinnerTripItem)
        }
    }

    /**
     * With no context, the whole bar update is skipped and the bar keeps its previous values.
     */
    private fun updateTopBarInfo(carCurrentTrip: TripItem) {
        context?.let { context ->
            with(carCurrentTrip) {
                // The rounded distance appears on the duration line, and getTimeDurationTalkBack
                // rounds it the same way, so the screen and TalkBack report the same figure.
                val formattedDistance = getCarTripDistance(
                    context,
                    roundCarDistanceAndEfficiency(distance),
                    distanceUnits
                )
                with(carHistoryTripDetailsFragmentBinding.barContainer) {
                    // The duration string joins the trip's trimmed duration in hours and minutes
                    // with the formatted distance.
                    duration.text = getString(
                        R.string.duration_and_time,
                        AlarmDateUtils.getHoursAndMinutes(context, getTrimmedDuration()),
                        formattedDistance
                    )

                    // The start and end strings are kept in locals because the TalkBack text below
                    // reuses them.
                    val startTime = getCarTripTimeFormatted(context, startDateUTC)
                    startTime.let {
                        this.startTime.text = it
                    }

                    val endTime = getCarTripTimeFormatted(context, endDateUTC)
                    endTime.let {
                        this.endTime.text = it
                    }

                    // The frame gets one spoken description that covers times, duration and
                    // distance, built from the values just displayed.
                    frameConstraint.contentDescription =
                        getTimeDurationTalkBack(
                            context,
                            carCurrentTrip,
                            startTime,
                            endTime
                        )

                    // The plural form follows the alert count; with zero alerts the row is hidden,
                    // so a zero-count label is never visible.
                    this.alerts.text = resources.getQuantityString(
                        R.plurals.car_trip_alerts, tripAlertsList.size, tripAlertsList.size
                    )
                    this.alertsContainer.visibility =
                        if (tripAlertsList.isNotEmpty()) View.VISIBLE else View.GONE
                }

                // Tiles and their spoken lines are added in pairs and in the same order, so the
                // description always matches the tiles shown.
                val list = mutableListOf<IndicatorItem>()

                val contentDescriptionBuilder = SpannableStringBuilder()
                    .append(getString(R.string.car_trip_details_title))
                    .append('\n')
                // Fuel and efficiency tiles are dropped whenever isNonZeroUnknownInfo flags the
                // value; max speed below is always added, so the grid holds one to three tiles.
                if (!isNonZeroUnknownInfo(fuelConsumed)) {
                    val roundedFuelUsed = roundCarFuelUsed(fuelConsumed)
                    val fuelUsed = getCarFuelUsed(context, roundedFuelUsed, distanceUnits, false)
                    list.add(
                        IndicatorItem(
                            GlyphConstants.CAR_FUEL,
                            getString(R.string.car_fuel_used),
                            fuelUsed
                        )
                    )
                    contentDescriptionBuilder
                        .append(
                            getString(
                                R.string.car_accessibility_fuel_used,
                                getCarFuelUsedTalkBack(context, roundedFuelUsed, distanceUnits)
                            )
                        )
                        .append('\n')
                }
                if (!isNonZeroUnknownInfo(mileage)) {
                    val roundedMileage = roundCarDistanceAndEfficiency(mileage)
                    val efficiency = getCarEfficiency(context, roundedMileage, distanceUnits)
                    list.add(
                        IndicatorItem(
                            GlyphConstants.CAR_EFFICIENCY,
                            getString(R.string.car_efficiency), efficiency
                        )
                    )

                    contentDescriptionBuilder
                        .append(
                            getString(
                                R.string.car_accessibility_efficiency,
                                getCarEfficiencyTalkBack(context, roundedMileage, distanceUnits)
                            )
                        )
                        .append('\n')
                }
                // Max speed is passed unrounded, unlike fuel and efficiency, and needs no
                // availability check.
                val carMaxSpeed = getCarMaxSpeed(context, maxSpeed, distanceUnits)
                list.add(
                    IndicatorItem(
                        GlyphConstants.CAR_DASHBOARD,
                        getString(R.string.car_max_speed), carMaxSpeed
                    )
                )
                contentDescriptionBuilder.append(
                    getString(
                        R.string.car_accessibility_max_speed,
                        getCarMaxSpeedTalkBack(context, maxSpeed, distanceUnits)
                    )
                ).append('\n')

                // Each trip change builds a new adapter and layout manager and attaches them to
                // the recycler, replacing the previous trip's tiles.
                val adapter = buildCarTripIndicatorsAdapter()

                with(carHistoryTripDetailsFragmentBinding.barContainer.viewTripIndicatorsRecycler) {
                    layoutManager =
                        CarsTileGridLayoutManager(this.context)
                    this.adapter = adapter
                    contentDescription = contentDescriptionBuilder
                }
                // The list is wrapped read-only before submission, so later edits to list cannot
                // change what the adapter received.
                adapter.submitList(Collections.unmodifiableList<Any>(list))
            }
        }
    }

    /**
     * Builds the spoken start and end times, duration and distance, one per line, from the same
     * trip fields the visible bar uses.
     */
    private fun getTimeDurationTalkBack(
        context: Context,
        carCurrentTrip: TripItem,
        startTime: String,
        endTime: String
    ): SpannableStringBuilder = SpannableStringBuilder()
        .append(
            getString(
                R.string.car_accessibility_trip_start_and_end_time,
                getCarTripTimeTalkBack(context, carCurrentTrip.startDateUTC, startTime),
                getCarTripTimeTalkBack(context, carCurrentTrip.endDateUTC, endTime)
            )
        )
        .append('\n')
        .append(
            getString(
                R.string.car_accessibility_trip_duration,
                AlarmDateUtils.getTalkBackHoursAndMinutes(context, carCurrentTrip.getTrimmedDuration())
            )
        )
        .append('\n')
        .append(
            getString(
                R.string.car_accessibility_distance,
                getCarTripDistanceTalkBack(
                    context,
                    roundCarDistanceAndEfficiency(carCurrentTrip.distance),
                    carCurrentTrip.distanceUnits
                )
            )
        )
        .append('\n')

    override fun updateNavigationButtons(isLast: Boolean, isFirst: Boolean) {
        with(carHistoryTripDetailsFragmentBinding.tripHeader) {
            // INVISIBLE rather than GONE keeps the buttons' space, so the header does not shift on
            // the first or last trip; isLast hides next and isFirst hides previous.
            nextTripButton.visibility = if (isLast) View.INVISIBLE else View.VISIBLE
            previousTripButton.visibility = if (isFirst) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun goToTripAlerts(
        tripItem: TripItem,
        tripIndex: Int,
        dayIndex: Int
    ) {
        // The alerts screen gets the trip and both indices, so it opens on the same trip shown
        // here.
        startNewFragment(CarHistoryTripAlertsFragment.newInstance(tripIndex, dayIndex, tripItem), true)
    }

    override fun showTripHeaderDropdown() {
        // Opens the dropdown the presenter asked for; its height was capped in onViewCreated.
        carHistoryTripDetailsFragmentBinding.tripHeader.autocompleteTextView.showDropDown()
    }

    override fun updateMap(
        drawMarkers: Boolean,
        tripItem: TripItem,
        lastKnownLocation: CarLocationItem?,
        firstKnownLocationInTrip: List<CarLocationItem>?
    ) {
        // Only phones in landscape pad the map, by the trip info bar's width and the header's
        // height, presumably where these views overlap the map; tablets and portrait use default
        // MapPadding.
        val mapPadding = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
            alarmApplication.isTablet.not()
        ) {
            // These sizes are read at call time, so a call before layout passes zeros and the map
            // is not inset.
            MapPadding(
                carHistoryTripDetailsFragmentBinding.tripInfoBar.width,
                carHistoryTripDetailsFragmentBinding.tripHeader.root.height
            )
        } else {
            MapPadding()
        }

        // This throws if called before onMapReady has assigned carMapManager.
        carMapManager.updateMarkersAndCenter(
            drawMarkers,
            tripItem,
            lastKnownLocation,
            firstKnownLocationInTrip,
            mapPadding
        )
    }

    override fun hideLoadingState() {
        carHistoryTripDetailsFragmentBinding.progressBar.visibility = View.GONE
    }

    override fun showLoadingState() {
        carHistoryTripDetailsFragmentBinding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Closes the fragment, then returns true from the also block.
     */
    override fun handleBackArrow() = true.also {
        finishFragment()
    }

    override fun getTitleResource() = R.string.menu_cars

    /**
     * The screen title is the trip details string, and getTitleResource above supplies the cars
     * menu string.
     */
    override fun getTitleString(): String = resources.getString(R.string.car_trip_details_title)

    override fun onDestroyView() {
        super.onDestroyView()
        // The recycler's adapter is released with the view; the map manager, once the map has
        // been delivered, is then told to destroy the map.
        with(carHistoryTripDetailsFragmentBinding.barContainer.viewTripIndicatorsRecycler) {
            adapter = null
        }
        if (::carMapManager.isInitialized) {
            carMapManager.destroyMap()
        }
    }

    override fun hasTitle() = true

    override fun showBackArrow() = true

    override fun showHistory() = false

    companion object {

        /**
         * The Bundle keys written here are what the presenter receives through arguments; the trip
         * list is an ArrayList because putSerializable needs a Serializable value.
         */
        fun newInstance(
            tripIndex: Int,
            dayIndex: Int,
            tripList: ArrayList<CarDayTrips>,
            carLastLocation: CarLocationItem?
        ): CarHistoryTripDetailsFragmentMvp {
            val newFragment = CarHistoryTripDetailsFragmentMvp()

            val arguments = Bundle()
            arguments.putInt("tripIndex", tripIndex)
            arguments.putInt("dayIndex", dayIndex)
            arguments.putSerializable("carDayItems", tripList)
            // When there is no last location the key is simply absent rather than stored as null.
            carLastLocation?.let { arguments.putSerializable("carLastLocation", carLastLocation) }
            newFragment.arguments = arguments

            return newFragment
        }
    }
}
