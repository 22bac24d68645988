/*
 * Drives an MVP screen that shows a care receiver's location history as markers and fences on a
 * Google map, plus a line chart timeline for today or yesterday. onViewCreated sets up the chart
 * and requests the map asynchronously; once the map is ready it stores googleMap and
 * fencesDrawingHelper and calls presenter.onMapReady, and the presenter then updates the screen
 * through the view overrides below. User input from the day switch, timeline arrows, icons, camera
 * moves and chart selection is forwarded back to the presenter. Overrides that touch googleMap or
 * fencesDrawingHelper need onMapReady to have run first, because both are lateinit.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverLocationHistoryFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.OnLocationTimeFrameSelectedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverLocationHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverLocationHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientInfoWindowAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.delegate.MapViewLifecycleDelegate
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientLocationHistoryScreenHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientLocationHistoryTalkBackActions
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientLocationHistoryTalkBackActionsImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientLocationMarkerController
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientPrivacyModeBannerViewActions
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientPrivacyModeBannerViewActionsImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialSizeModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientLocationHistoryPresenterActionsModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.LocationMarkerUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverLocationHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.util.map.FencesDrawingHelper
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions

class AmbientCareGiverLocationHistoryFragment :
    AlarmMvpFragment<AmbientCareGiverFencesClient, AmbientCareGiverLocationHistoryView, AmbientCareGiverLocationHistoryPresenter>(
        R.layout.ambient_care_giver_location_history_fragment
    ),
    AmbientCareGiverLocationHistoryView,
    OnLocationTimeFrameSelectedListener {
    private val careGiverLocationHistoryBinding: AmbientCareGiverLocationHistoryFragmentBinding by viewBinding(
        AmbientCareGiverLocationHistoryFragmentBinding::bind
    )

    /**
     * Shared across calls so marker state persists between showLocation, showSelectedMarker and
     * clearMap.
     */
    private val ambientEventsUtil = AmbientEventsUtil()
    private val markerController = AmbientLocationMarkerController()

    /**
     * Set in onViewCreated and nulled in onDestroyView, so the lifecycle forwards below use ?. and
     * do nothing once the view is gone.
     */
    private var mapView: MapView? = null
    /**
     * Assigned only inside the getMapAsync callback; showLocation, moveMapCameraToTarget, clearMap
     * and the other map overrides throw UninitializedPropertyAccessException if reached before it.
     */
    private lateinit var googleMap: GoogleMap
    private lateinit var fencesDrawingHelper: FencesDrawingHelper
    /**
     * Observer that is handed the MapView and registered on the view lifecycle in onViewCreated.
     */
    private val mapViewLifecycleObserver = MapViewLifecycleDelegate()

    /**
     * Both are assigned at the end of onViewCreated and exposed through the getters near the
     * bottom.
     */
    private lateinit var privacyModeBannerView: AmbientPrivacyModeBannerViewActions
    private lateinit var talkBackActions: AmbientLocationHistoryTalkBackActions

    /**
     * Builds the presenter with new MultiSystemAccessManager and RequestProcessor instances; the
     * float and the text-size dimension are passed through unchanged.
     */
    override fun createPresenter(): AmbientCareGiverLocationHistoryPresenter = AmbientCareGiverLocationHistoryPresenterImpl(
        alarmApplication,
        MultiSystemAccessManager(),
        RequestProcessor(),
        14f,
        AmbientInitialSizeModel(com.lorvirio.alarmmobile.commonui.R.dimen.text_size_extra_large)
    )

    override fun getTitleResource() = R.string.ambient_location_history_header_my_location

    override fun hasTitle() = true

    override fun showHistory() = false

    /**
     * Replaces the static title with one formatted around the care receiver's nickname.
     */
    override fun updateScreenHeaderText(careReceiverNickname: String) {
        alarmActivity.setActionBarText(getString(R.string.ambient_location_history_header, careReceiverNickname))
    }

    /**
     * The click listener is attached only while the icon is visible and removed when hidden;
     * updateRefreshIconVisibility follows the same pattern.
     */
    override fun updateTipsIconVisibility(visible: Boolean) {
        careGiverLocationHistoryBinding.locationTipsIcon.run {
            isVisible = visible
            if (visible) {
                setOnClickListener { presenter.onLocationTipsIconClicked() }
            } else {
                setOnClickListener(null)
            }
        }
    }

    override fun updateRefreshIconVisibility(visible: Boolean) {
        careGiverLocationHistoryBinding.locationRefreshIcon.run {
            isVisible = visible
            if (visible) {
                setOnClickListener { presenter.onRefreshIconClicked() }
            } else {
                setOnClickListener(null)
            }
        }
    }

    /**
     * Each call replaces the previous listeners, so repeated calls do not stack handlers.
     */
    override fun initDaysSwitch() {
        with(careGiverLocationHistoryBinding) {
            // The checked state goes straight to onDayChanged, the same presenter method the
            // TalkBack actions receive.
            daysSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.onDayChanged(isChecked)
            }

            timelineLeftArrow.setOnClickListener {
                presenter.onTimelineLeftArrowClicked()
            }
            timelineRightArrow.setOnClickListener {
                presenter.onTimelineRightArrowClicked()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes this fragment as the OnLocationTimeFrameSelectedListener, so chart selections
        // arrive in onTimeFrameSelected.
        AmbientLocationHistoryScreenHelper.initLineChart(careGiverLocationHistoryBinding.lineChart, this)

        // onCreate must receive the saved state before getMapAsync so the MapView can restore
        // itself.
        careGiverLocationHistoryBinding.mapView.also { mapView ->
            mapView.onCreate(savedInstanceState)

            // This callback runs after onViewCreated has returned, so the observer registration
            // and the banner and TalkBack setup below are already done when it fires.
            mapView.getMapAsync { googleMap ->

                googleMap.uiSettings.apply {
                    isCompassEnabled = false
                    isMyLocationButtonEnabled = false
                    isMapToolbarEnabled = false
                }

                // No action when clicking on a marker itself to prevent default "center map on marker" behavior
                googleMap.setOnMarkerClickListener { true }

                // Show the precise location info window when the map is clicked
                googleMap.setOnMapClickListener {
                    markerController.showPreciseLocationInfoWindow()
                }

                // Fires after every pan or zoom, including moves made by moveMapCameraToTarget, so
                // the presenter always gets the settled zoom and target.
                googleMap.setOnCameraIdleListener {
                    val cameraPosition = googleMap.cameraPosition
                    presenter.onCameraIdle(cameraPosition.zoom, cameraPosition.target)
                }

                googleMap.setInfoWindowAdapter(AmbientInfoWindowAdapter(requireActivity()))

                // Caps how far the user or camera updates can zoom in.
                googleMap.setMaxZoomPreference(17.5f)

                // apply night mode to google map
                if (DarkThemeUtils.runIsDarkThemeActive(mapView.resources)) {
                    // The night style loads only in dark theme and only when the view still has a
                    // context.
                    mapView.context?.let { context ->
                        googleMap.setMapStyle(
                            MapStyleOptions.loadRawResourceStyle(context, R.raw.night_theme_google_map)
                        )
                    }
                }

                // The loading overlay stays until tiles have rendered, which comes after the map
                // object is ready.
                googleMap.setOnMapLoadedCallback {
                    careGiverLocationHistoryBinding.run {
                        mapLoadingOverlay.isVisible = false
                        mapLoadingBar.isVisible = false
                    }
                }

                // Both fields are set before onMapReady, so anything the presenter triggers from
                // it can draw on the map and fences.
                this.googleMap = googleMap
                this.fencesDrawingHelper = FencesDrawingHelper(viewContext, googleMap)

                presenter.onMapReady()
            }

            mapViewLifecycleObserver.setMapView(mapView)
            // Tied to the view lifecycle rather than the fragment's, so observation ends with the
            // view.
            viewLifecycleOwner.lifecycle.addObserver(mapViewLifecycleObserver)

            this.mapView = mapView
        }

        // The lambda reads privacyModeBannerView, the property this statement assigns; that works
        // because it runs only on a later click.
        privacyModeBannerView = AmbientPrivacyModeBannerViewActionsImpl(careGiverLocationHistoryBinding,
            {
                presenter.onPrivacyModeDropdownClicked(privacyModeBannerView.isBannerExpanded())
            })
        // TalkBack gestures reuse the presenter's swipe and day-change handlers via method
        // references.
        talkBackActions = AmbientLocationHistoryTalkBackActionsImpl(
            alarmApplication,
            careGiverLocationHistoryBinding,
            AmbientLocationHistoryPresenterActionsModel(presenter::onSwipeUp, presenter::onSwipeDown, presenter::onDayChanged)
        )
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Nulled before super so later lifecycle forwards skip the destroyed MapView.
        mapView = null
        super.onDestroyView()
    }

    override fun showLocation(model: LocationMarkerUiModel, visible: Boolean) {
        // Draws or hides the marker first, then updates the approximate-location section from the
        // same model.
        markerController.showLocation(viewContext, googleMap, model, visible)

        careGiverLocationHistoryBinding.run {
            approximateLocationLayout.isVisible = model.showApproximateLocation
            if (model.showApproximateLocation) {
                approximateLocationMessage.text = getString(
                    R.string.ambient_approximate_location_message,
                    model.nickName,
                    ambientEventsUtil.getEventTimeFormatted(model.locationEvent?.locationTs ?: -1L, DateFormat.is24HourFormat(context))
                )
            }
        }
    }

    /**
     * visible picks the timeline label: true shows ambient_today_timeline, false shows
     * ambient_yesterday_timeline; the same flag goes to the timestamp and chart helpers.
     */
    override fun updateLineChart(locationEvents: List<LocationEvent>, visible: Boolean) {
        AmbientLocationHistoryScreenHelper.updateTimeOfDayTimestamps(
            careGiverLocationHistoryBinding.startTime,
            careGiverLocationHistoryBinding.middleTime,
            careGiverLocationHistoryBinding.endTime,
            locationEvents,
            visible,
            DateFormat.is24HourFormat(context)
        )
        careGiverLocationHistoryBinding.timelineDescription.setText(
            if (visible) {
                R.string.ambient_today_timeline
            } else {
                R.string.ambient_yesterday_timeline
            }
        )

        AmbientLocationHistoryScreenHelper.updateLineChart(
            alarmApplication.context,
            careGiverLocationHistoryBinding.lineChart,
            locationEvents,
            visible
        )
    }

    override fun updateNoLocationInfoViewVisibility(visible: Boolean) {
        // Only the no-info state clears the map; hiding it redraws nothing, so the presenter must
        // redraw markers and fences itself.
        if (visible) {
            // Clear map when we want no information to be displayed.
            googleMap.clear()
        }
        careGiverLocationHistoryBinding.mapOverlay.isVisible = visible
        careGiverLocationHistoryBinding.noLocationInfoIcon.isVisible = visible
        careGiverLocationHistoryBinding.noLocationInfoTitle.isVisible = visible
        careGiverLocationHistoryBinding.noLocationInfoMessage.isVisible = visible
    }

    /**
     * With an event, the marker is shown and the chart highlights the entry whose x equals
     * locationTs in dataset 0. Without one, markers are hidden, the highlight is reset, and the
     * approximate section is hidden whatever showApproximateLocation says.
     */
    override fun showSelectedMarker(model: LocationMarkerUiModel) {
        model.locationEvent?.also { locationEvent ->
            showLocation(model, true)
            careGiverLocationHistoryBinding.lineChart.highlightValue(locationEvent.locationTs.toFloat(), 0)
        } ?: run {
            // an updated location has not come in yet, hide location markers
            markerController.hideMarkers()
            // clear line chart selection
            careGiverLocationHistoryBinding.lineChart.highlightValue(0f, -1)
            // hide approximate location section
            careGiverLocationHistoryBinding.approximateLocationLayout.isGone = true
        }
    }

    /**
     * Attributes must be set before drawFences, since isHomeCheck marks the primary fence using
     * primaryFenceId captured here.
     */
    override fun addFences(fences: List<GeoFenceItem>, primaryFenceId: Long) {
        fencesDrawingHelper.attributes = (
            FencesDrawingHelper.FenceDrawingAttributes(
                resources.getInteger(R.integer.ambient_fence_color_transparency)
            ).apply {
                fenceIconSize = com.lorvirio.alarmmobile.commonui.R.dimen.glyph_size_small
                isHomeCheck = { it.fenceId == primaryFenceId }
                showLabels = true
            }
        )
        // Sort fences list to put primary fence at the top.
        fencesDrawingHelper.drawFences(fences.sortedByDescending { it.fenceId == primaryFenceId }, false)
    }

    /**
     * Moves instantly without animation; the camera idle listener then reports the new position to
     * the presenter.
     */
    override fun moveMapCameraToTarget(target: LatLng, zoom: Float) {
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(target.latitude, target.longitude),
                zoom
            )
        )
    }

    /**
     * Refresh icon and progress bar are mutually exclusive; this also overrides whatever
     * updateRefreshIconVisibility last set on the icon.
     */
    override fun toggleLocationUpdateLoading(loading: Boolean) {
        careGiverLocationHistoryBinding.locationRefreshIcon.isVisible = !loading
        careGiverLocationHistoryBinding.locationUpdateProgressBar.isVisible = loading
    }

    /**
     * Switch and screen overlays always toggle together.
     */
    override fun updateOverlaysVisibility(visible: Boolean) {
        careGiverLocationHistoryBinding.switchOverlay.isVisible = visible
        careGiverLocationHistoryBinding.screenOverlay.isVisible = visible
    }

    /**
     * Clears everything drawn on the map, then resets the controller's own marker state to match.
     */
    override fun clearMap() {
        googleMap.clear()
        markerController.clearMarkers()
    }

    override fun showLocationTipsDialog() {
        showFragmentDialog(AmbientLocationTipsDialog())
    }

    /**
     * The spoken time follows the device's 12- or 24-hour setting, read from the chart's context.
     */
    override fun readSelectedLocationInfo(locationEvent: LocationEvent) {
        careGiverLocationHistoryBinding.lineChart.announceForAccessibility(
            getString(
                R.string.ambient_accessibility_location_history_location_report,
                ambientEventsUtil.getEventTimeFormatted(
                    locationEvent.locationTs,
                    DateFormat.is24HourFormat(careGiverLocationHistoryBinding.lineChart.context)
                )
            )
        )
    }

    /**
     * The announcement text is chosen from the switch's current checked state.
     */
    override fun readCurrentSwitchSelection() {
        careGiverLocationHistoryBinding.switchOverlay.announceForAccessibility(
            AmbientLocationHistoryScreenHelper.getSwitchAccessibilityText(
                alarmApplication.context,
                careGiverLocationHistoryBinding.daysSwitch.isChecked
            )
        )
    }

    /**
     * Map gestures and chart touch are always enabled or disabled as a pair.
     */
    override fun setEnabledMapAndTimelineInteractions(enabled: Boolean) {
        with(careGiverLocationHistoryBinding) {
            googleMap.uiSettings.setAllGesturesEnabled(enabled)
            lineChart.setTouchEnabled(enabled)
        }
    }

    /**
     * Valid only after onViewCreated, when the lateinit fields have been assigned.
     */
    override fun getPrivacyModeBannerViewActions() = privacyModeBannerView

    override fun getTalkBackActions() = talkBackActions

    override fun showLocationUpdateError() {
        showSnackbar(R.string.my_circle_unable_to_update_location)
    }

    /**
     * Chart selections arrive as a float from the listener registered in initLineChart and pass to
     * the presenter unchanged.
     */
    override fun onTimeFrameSelected(timeFrame: Float) {
        presenter.onTimeFrameSelected(timeFrame)
    }
}
