/*
 * Shows the user's geofenced places on a Google map with a drawer list below or beside it, and
 * hosts an optional mock-GPS mode that simulates a device entering or leaving a fence. A presenter
 * makes the decisions, and this fragment carries them out as PlacesView callbacks: it toggles
 * layout groups, moves the map camera, opens dialogs and starts other screens. The map arrives
 * asynchronously: getMapAsync leads to onMapReady, which creates the fence drawing helper and then
 * notifies the presenter, so updateUi can only draw after that point. Mock state is kept in the
 * presenter and in mockingHandler, written out in onSaveInstanceState and replayed in
 * onViewCreated.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.ColorFilter
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.PlacesFragmentBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.ConfirmHomeFenceFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoServicesDialogInfo
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.android.feature.mockgps.data.MockLocation
import com.lorvirio.alarmmobile.android.feature.mockgps.ui.MockGpsSettingsFragment
import com.lorvirio.alarmmobile.android.feature.places.client.PlacesClient
import com.lorvirio.alarmmobile.android.feature.places.presenter.MockGpsLocationPresenter
import com.lorvirio.alarmmobile.android.feature.places.presenter.PlacesPresenter
import com.lorvirio.alarmmobile.android.feature.places.presenter.PlacesPresenterImpl
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.map.FencesDrawingHelper
import com.lorvirio.alarmmobile.android.view.AlarmMapView
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.intent.createIgnoreBatteryOptimizationIntent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PlacesFragment :
    AlarmMvpFragment<PlacesClient, PlacesView, PlacesPresenter>(),
    PlacesView,
    OnGeoFenceClickListener,
    OnMapReadyCallback,
    OnMockFenceCrossingClickListener {
    /**
     * Only initialized when presenter.isMockLocationEnabled() is true, so any access while that
     * flag is off throws UninitializedPropertyAccessException; most uses are guarded by the same
     * check.
     */
    private lateinit var mockingHandler: MockGpsLocationFragmentHelper
    /**
     * Kept so the empty and list layouts can hide or show the add button after the menu has been
     * built.
     */
    private var addButton: MenuItem? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; the view callbacks use ?.run or ?. on it,
     * so calls that arrive without a view do nothing.
     */
    private var placesFragmentBinding: PlacesFragmentBinding? = null
    private lateinit var placesAdapter: PlacesAdapter
    /**
     * Taken from the binding; MapView needs every lifecycle event forwarded to it, which the
     * lifecycle overrides below do.
     */
    private var placesMapView: AlarmMapView? = null
    /**
     * Created in onMapReady; updateUi calls it unconditionally, so updateUi must not run before
     * the map is ready.
     */
    private lateinit var fencesDrawingHelper: FencesDrawingHelper
    /**
     * Null until onMapReady and again after onDestroyView; the camera and padding calls on it are
     * skipped while null.
     */
    private var map: GoogleMap? = null
    /**
     * Restored from the saved bundle or HALFWAY_EXPANDED, then handed to the drawer each time it
     * is rebound.
     */
    private lateinit var placesDrawerState: ExpandablePlacesListView.ViewState
    /**
     * Read once in onViewCreated and shared by the adapter and the radius text in viewPlace.
     */
    private var isMetric: Boolean = false
    /**
     * Registered as a field so registration happens while the fragment is being constructed, as
     * the Activity Result API requires; the callback ignores the result and always lets the
     * presenter continue.
     */
    private val requestBatteryOptimization =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            presenter.continueFlowWithBatteryOptimizationSet()
        }

    /**
     * Converts the delegate's Boolean grant map into PERMISSION_GRANTED or PERMISSION_DENIED ints,
     * e.g. {FINE=true, COARSE=false} becomes {FINE=GRANTED, COARSE=DENIED}; the presenter must
     * also implement LocationRequestPresenter or the cast throws.
     */
    private val locationPermissionsDelegate = AndroidMultiplePermissionsDelegate(this) {
        resultMap ->
        LocationRequestFragmentHelper.onRequestLocationPermissionResult(
            context,
            resultMap.mapValues { if (it.value) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED },
            presenter as LocationRequestPresenter
        )
    }

    /**
     * The grant result is ignored; the helper checks the permission state itself.
     */
    private val backgroundLocationPermissionDelegate = AndroidPermissionDelegate(this) {
        _ ->
        LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(context, presenter as LocationRequestPresenter)
    }

    /**
     * 24-hour time used in the mock summaries; the default locale is captured on first use.
     */
    private val timeFormat by lazy { SimpleDateFormat("HH:mm:ss", Locale.getDefault()) }

    override fun createPresenter(): PlacesPresenterImpl =
        PlacesPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor()
        )

    /**
     * Replays a mock run recorded by onSaveInstanceState; the keys read here must match the ones
     * written there. Nothing happens when the bundle is null or did not record a running mock.
     */
    private fun restoreSaveInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState?.getBoolean(MOCK_RUNNING_KEY, false) == true) {
            // Flags the presenter before continueMocking is called so it knows this is a resumed
            // run.
            presenter.setMockWasRunning()
            // getLong and getDouble return 0 when a key is missing, so a partial bundle yields
            // fence id 0 and a 0,0 location.
            val selectedFenceForMocking = savedInstanceState.getLong(MOCK_FENCE_ID_KEY)
            val wasExitTransition = savedInstanceState.getBoolean(MOCK_EXIT_TRANSITION_KEY)
            val fenceCrossed = savedInstanceState.getBoolean(MOCK_FENCE_CROSSED_KEY)
            val latitude = savedInstanceState.getDouble(MOCK_LAST_MOCKED_LOCATION_LAN_KEY)
            val longitude = savedInstanceState.getDouble(MOCK_LAST_MOCKED_LOCATION_LON_KEY)
            restartMocking(
                selectedFenceForMocking,
                wasExitTransition,
                fenceCrossed,
                LatLng(latitude, longitude)
            )
            // Applied after restartMocking; when the bundle holds no Date the handler's startTime
            // is left unchanged.
            BundleCompat.getSerializable(
                savedInstanceState,
                MOCK_START_TIME_KEY,
                Date::class.java
            )
                ?.let {
                    startTime ->
                    mockingHandler.startTime = startTime
                }
        }
    }

    override fun getGeoServicesManager(): IGeoServicesManager = GeoServicesManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A null bundle or a missing entry both fall back to HALFWAY_EXPANDED.
        placesDrawerState = savedInstanceState
            ?.let { BundleCompat.getSerializable(it, PLACES_LIST_DRAWER_STATE, ExpandablePlacesListView.ViewState::class.java) }
            ?: ExpandablePlacesListView.ViewState.HALFWAY_EXPANDED
        placesFragmentBinding = PlacesFragmentBinding.inflate(inflater, container, false)
        placesMapView = placesFragmentBinding?.fencesMapView
        // Requested before the view is returned so loading starts as early as possible; the
        // spinner shown next is hidden once the camera first settles in zoomOnMarker.
        initMap()
        showProgressMapLoading(true)
        return placesFragmentBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here rather than injected; the same flag is passed to the adapter and reused for
        // radius text.
        isMetric = MultiSystemAccessManager().customerUsesMetricSystem()
        placesAdapter = PlacesAdapter(isMetric, this, this)
        if (presenter.isMockLocationEnabled()) {
            // The map may still be null here because it arrives asynchronously; onMapReady later
            // hands it over through setMap.
            mockingHandler = MockGpsLocationFragmentHelper(alarmApplication, map, this)
            // Restoring happens only in mock mode, so a saved mock run is dropped if mock location
            // has since been disabled.
            restoreSaveInstanceState(savedInstanceState)
        }
        placesFragmentBinding?.run {
            rvPlaces.adapter = placesAdapter
            rvPlaces.layoutManager = LinearLayoutManager(rvPlaces.context, RecyclerView.VERTICAL, false)
            rvPlaces.addItemDecoration(DividerItemDecoration(rvPlaces.context, DividerItemDecoration.VERTICAL))
            manageMyLocationSettings.setOnClickListener {
                presenter.onManageLocationSettingsClick()
            }
            btnTurnOnLocation.setOnClickListener {
                presenter.onTurnOnLocationClick()
            }
            // MapView must receive onCreate with the saved bundle before any other lifecycle call.
            placesMapView?.onCreate(savedInstanceState)

            // move Google watermark to top
            fencesMapView.findViewWithTag<View>("GoogleWatermark")
                .apply {
                    val watermarkLayoutParams = layoutParams as RelativeLayout.LayoutParams
                    watermarkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                    watermarkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
                    watermarkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                    watermarkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                    layoutParams = watermarkLayoutParams
                }
            // mockingHandler exists only in mock mode, so the listener is wired under the same
            // check that created it.
            if (presenter.isMockLocationEnabled()) {
                mockLocationView.setOnButtonClickListener(mockingHandler)
            }
        }
    }

    private fun initMap() {
        // Reuses a map that is already held, otherwise asks the MapView for it and waits for
        // onMapReady.
        map?.let { onMapReady(it) } ?: placesMapView?.getMapAsync(this)
    }

    override fun onStart() {
        super.onStart()
        placesMapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        placesMapView?.onResume()
        // Permission state is re-read on every resume, so changes made in system settings while
        // the app was in the background reach the presenter; nothing is sent if the fragment has
        // no context.
        context?.let { context ->
            presenter.onResumeCalled(
                LocationRequestFragmentHelper.userHasGrantedLocationPermission(context),
                LocationRequestFragmentHelper.userHasGrantedFineLocationPermission(context),
                LocationRequestFragmentHelper.userHasGrantedActivityPermission(context),
                LocationRequestFragmentHelper.canPromptUserAgain(alarmActivity)
            )
        }
        // Mock settings may have changed on the settings screen, so the presenter reloads them and
        // the handler picks up the new delay each resume.
        if (presenter.isMockLocationEnabled()) {
            presenter.newSettings()
            mockingHandler.setNewMockDelaySeconds()
        }
    }

    override fun onPause() {
        super.onPause()
        placesMapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        placesMapView?.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null when the view is gone; a null value is stored and restoring then falls back to the
        // default drawer state.
        val state = placesFragmentBinding?.layoutGeoServicesEnabled?.viewState
        outState.putSerializable(PLACES_LIST_DRAWER_STATE, state)
        if (presenter.isMockLocationEnabled()) {
            val isRunning = presenter.isMockLocationRunning()
            outState.putBoolean(MOCK_RUNNING_KEY, isRunning)
            // Fence, direction, crossing flag, last location and start time are written only for a
            // running mock, matching what restoreSaveInstanceState reads.
            if (isRunning) {
                val lastMockedLocation = presenter.getLastMockedLocation()
                outState.putLong(MOCK_FENCE_ID_KEY, presenter.getSelectedFenceIdForMocking())
                outState.putBoolean(MOCK_EXIT_TRANSITION_KEY, presenter.isExitTypeTransition())
                outState.putBoolean(MOCK_FENCE_CROSSED_KEY, presenter.mockedLocationCrossedFenceRadius())
                outState.putDouble(MOCK_LAST_MOCKED_LOCATION_LAN_KEY, lastMockedLocation.latitude)
                outState.putDouble(MOCK_LAST_MOCKED_LOCATION_LON_KEY, lastMockedLocation.longitude)
                outState.putSerializable(MOCK_START_TIME_KEY, mockingHandler.startTime)
            }
        }
        // The map keeps its own camera state in the same bundle.
        placesMapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        placesMapView?.onLowMemory()
    }

    /**
     * Routes dialog results by request code; the dialog's extra arguments arrive as a Bundle under
     * "extra_args". Any request code other than the two handled here goes to the shared
     * location-request helper.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        val dialogExtraArgs = data?.getBundleExtra(ALARM_DIALOG_FRAGMENT_EXTRA_ARGS)
        when (requestCode) {
            REQUEST_CODE_LOCATION_SERVICES_CONFIRMATION ->
                when (resultCode) {
                    POSITIVE_BUTTON_RESPONSE ->
                        handleLocationDialogPositiveButtonClicked(dialogExtraArgs?.getBoolean(EXTRA_TURN_ON) ?: false)
                    NEGATIVE_BUTTON_RESPONSE ->
                        handleLocationDialogNegativeButtonClicked(dialogExtraArgs?.getBoolean(EXTRA_TURN_ON) ?: false)
                    else -> return
                }
            REQUEST_CODE_MOCK_DIRECTION_DIALOG -> {
                // Holds the fence id that onMockFenceCrossingClick stored, despite the variable's
                // name.
                val transitionTypeOrdinal = dialogExtraArgs?.getLong(DIALOG_BUNDLE_KEY_GEO_FENCE)
                when (resultCode) {
                    // The negative button is "entrance" and passes true; the positive button is
                    // "exit" and passes false. Cancelling gives neither code and starts nothing.
                    NEGATIVE_BUTTON_RESPONSE ->
                        transitionTypeOrdinal?.let { (presenter as? MockGpsLocationPresenter)?.onStartMockLocationClick(it, true) }
                    POSITIVE_BUTTON_RESPONSE ->
                        transitionTypeOrdinal?.let { (presenter as? MockGpsLocationPresenter)?.onStartMockLocationClick(it, false) }
                }
            }
            else -> LocationRequestFragmentHelper.onDialogFinished(requestCode, resultCode, alarmActivity, presenter as LocationRequestPresenter)
        }
    }

    /**
     * Only dialogs opened with the turn-on flag report a cancel to the presenter.
     */
    private fun handleLocationDialogNegativeButtonClicked(turnOn: Boolean) {
        if (turnOn) {
            presenter.enableGeoServicesDialogCancelClicked()
        }
    }

    private fun handleLocationDialogPositiveButtonClicked(turnOn: Boolean) {
        if (!turnOn) {
            return
        }
        // Skipped without an activity, because the helper needs it to decide whether the settings
        // dialog should be shown.
        alarmActivity?.run {
            presenter.enableGeoServicesDialogConfirmClicked(
                LocationRequestFragmentHelper.shouldShowSettingsDialog(this)
            )
        }
    }

    override fun onDestroyView() {
        // Mock data is cleared before super and before the binding is dropped, while the handler
        // can still reach the views.
        if (presenter.isMockLocationEnabled()) {
            presenter.clearData()
            mockingHandler.clearData()
        }
        super.onDestroyView()
        // placesMapView is a separate reference, so it can still be destroyed after the binding is
        // cleared.
        placesFragmentBinding = null
        map = null
        placesMapView?.onDestroy()
        placesMapView = null
    }

    /**
     * The add button gets menu order 1; the mock settings button gets order 2 and is added only in
     * mock mode.
     */
    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        addButton = initializeMenuGlyphButton(
            menu,
            MENU_ITEM_ORDER_ADD_PLACE,
            R.string.menu_places,
            R.string.menu_places,
            GlyphConstants.ADD
        ) {
            presenter?.onAddFenceClick()
        }
        addButton?.isVisible = true

        if (presenter?.isMockLocationEnabled() == true) {
            initializeMenuGlyphButton(
                menu,
                MENU_ITEM_ORDER_MOCK_SETTINGS,
                R.string.menu_mock_settings,
                R.string.menu_mock_settings,
                GlyphConstants.MENU_SETTINGS
            ) {
                presenter?.onSettingsClick()
            }.isVisible = true
        }
    }

    override fun getTitleResource(): Int = R.string.menu_places

    override fun hasTitle(): Boolean = true

    override fun showHistory(): Boolean = false

    override fun addPlace(latitude: Double, longitude: Double) {
        startNewFragment(AddEditFenceFragment.newInstance(latitude, longitude), true)
    }

    /**
     * In mock mode the adapter's mock buttons are hidden while the disabled-services info is
     * showing, and shown again when it is not.
     */
    override fun showLocationServicesDisabledInfo(showInfo: Boolean, isMocking: Boolean) {
        placesFragmentBinding?.run {
            servicesDisabledInfoLayout.visibility = if (showInfo) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (isMocking) {
                if (showInfo) {
                    servicesDisabledInfoText?.setText(R.string.enable_location_services_info_for_mocking)
                }
                placesAdapter.updateMockButtonVisibility(!showInfo)
            }
        }
    }

    /**
     * Fills the list and draws the same fences on the map. The info-window listener is set again
     * on every call, replacing the earlier one.
     */
    override fun updateUi(isCommercial: Boolean, items: ArrayList<GeoFenceItem>, showMockButtons: Boolean) {
        placesAdapter.setElements(isCommercial, items, showMockButtons)
        fencesDrawingHelper.drawFences(items, isCommercial)
        map?.setOnInfoWindowClickListener { marker -> presenter.onMarkerInfoWindowClick(marker) }
        // A marker left from an earlier run is removed when mock mode is on but no run is active.
        if (presenter.isMockLocationEnabled() && !presenter.isMockLocationRunning()) {
            mockingHandler.removeMockMarker()
        }
    }

    /**
     * The progress bar and the geo-services-disabled group are never both visible: one is shown
     * exactly when the other is hidden.
     */
    override fun showProgressBar(show: Boolean) {
        placesFragmentBinding?.run {
            progressBar.visibility = if (show) {
                View.VISIBLE
            } else {
                View.GONE
            }
            geoServicesDisabledGroup.visibility = if (show) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    override fun usesAndroidPermissionDelegate(): Boolean = true

    override fun showEnableGeoServicesDialog(notificationTypesList: List<GeoServicesFeature>) {
        context?.run {
            showFragmentDialog(
                buildLocationServicesConfirmationDialog(
                    this,
                    notificationTypesList
                )
            )
        }
    }

    /**
     * The request code routes the answer back through onDialogFinished, and EXTRA_TURN_ON is the
     * key that method reads back from the dialog's extra arguments.
     */
    private fun buildLocationServicesConfirmationDialog(
        context: Context,
        notificationTypesList: List<GeoServicesFeature>
    ): AlarmDialogFragmentNew =
        DialogFactory.buildGeoServicesLocationRequestDialogFragment(
            GeoServicesDialogInfo(this, REQUEST_CODE_LOCATION_SERVICES_CONFIRMATION, context),
            true,
            EXTRA_TURN_ON,
            notificationTypesList
        )

    /**
     * The results arrive in locationPermissionsDelegate's callback.
     */
    override fun showLocationPermissionRequestDialog() {
        locationPermissionsDelegate.requestPermissions(LocationRequestFragmentHelper.getRequiredPermissions())
    }

    override fun showPreciseLocationRationaleDialog() =
        showFragmentDialog(LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(this))

    /**
     * Both wrong-permission dialogs come from the same helper; this one passes isPromptRequired =
     * true, and the next one passes false.
     */
    override fun showWrongPermissionsDialog() {
        context?.run {
            showFragmentDialog(
                LocationRequestFragmentHelper.getWrongPermissionDialog(
                    this@PlacesFragment,
                    context = this,
                    isPromptRequired = true
                )
            )
        }
    }

    override fun showWrongPermissionsOpenSettingsDialog() {
        context?.run {
            showFragmentDialog(
                LocationRequestFragmentHelper.getWrongPermissionDialog(
                    this@PlacesFragment,
                    context = this,
                    isPromptRequired = false
                )
            )
        }
    }

    override fun goToAndroidSettings() {
        context?.run {
            startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(this))
        }
    }

    /**
     * Asks for the background location permission through its own delegate, whose result goes to
     * onRequestBackgroundLocationPermissionResult.
     */
    override fun goToLocationPermissionSettings() =
        backgroundLocationPermissionDelegate.requestPermission(LocationRequestFragmentHelper.getBackgroundLocationPermission())

    /**
     * The presenter gets the first chance, and the default back handling runs only when it returns
     * false.
     */
    override fun handleBackButton(): Boolean =
        presenter.onBackButtonPressed() || super.handleBackButton()

    /**
     * Hides the add button as well, since the enabled layout is gone.
     */
    override fun setupEmptyLayout() {
        placesFragmentBinding?.run {
            geoServicesDisabledGroup.visibility = View.VISIBLE
            layoutGeoServicesEnabled.visibility = View.GONE
        }
        addButton?.isVisible = false
    }

    override fun setupListLayout() {
        placesFragmentBinding?.run {
            mockLocationView.visibility = View.GONE
            geoServicesDisabledGroup.visibility = View.GONE
            // The drawer is rebound with the saved state before it is made visible.
            layoutGeoServicesEnabled.setBinding(this, placesDrawerState)
            layoutGeoServicesEnabled.visibility = View.VISIBLE
            placesList.visibility = View.VISIBLE
            servicesDisabledInfoLayout.visibility = View.GONE
        }
        addButton?.isVisible = true
    }

    override fun showGeoServicesScreen() =
        startNewFragment(LocationFragment.newInstance(), true)

    /**
     * clone copies the current constraints, the visibilities are changed on the copy, and applyTo
     * pushes them back; beginDelayedTransition, called first, animates that change. Centering is
     * requested afterwards so the camera fits the list layout.
     */
    override fun showPlacesList(showInfo: Boolean, isMocking: Boolean) {
        placesFragmentBinding?.run {
            // show drawer and places list
            val set = ConstraintSet()
            TransitionManager.beginDelayedTransition(layoutGeoServicesEnabled)
            set.clone(layoutGeoServicesEnabled)
            set.setVisibility(placesList.id, View.VISIBLE)
            set.setVisibility(placeOptions.root.id, View.GONE)
            set.setVisibility(mockLocationView.id, View.GONE)
            set.setVisibility(servicesDisabledInfoLayout.id, if (showInfo) View.VISIBLE else View.GONE)
            set.applyTo(layoutGeoServicesEnabled)
            layoutGeoServicesEnabled.setBinding(this, placesDrawerState)
            presenter.onMapReadyForCentering()

            // The info text is chosen even when the info layout stays hidden, so it is already
            // correct if shown later.
            servicesDisabledInfoText?.setText(
                if (isMocking) {
                    R.string.enable_location_services_info_for_mocking
                } else {
                    R.string.enable_location_services_info
                }
            )
        }
    }

    override fun editFence(geoFence: GeoFenceItem) {
        startNewFragment(AddEditFenceFragment.newInstance(geoFence), true)
    }

    override fun viewPlace(
        isCommercial: Boolean,
        geoFence: GeoFenceItem,
        colorFilter: ColorFilter,
        zoomToFence: Boolean
    ) {
        placesFragmentBinding?.run {
            // In landscape the drawer sits beside the map, so the zoom happens at once; in
            // portrait it runs only after the drawer has reached the halfway position.
            if (zoomToFence) {
                if (isLandscapeMode()) {
                    zoomOnMarker(LatLng(geoFence.centerLatitude, geoFence.centerLongitude), geoFence.insideRadiusMeters)
                } else {
                    layoutGeoServicesEnabled.setHalfwayExpanded {
                        zoomOnMarker(LatLng(geoFence.centerLatitude, geoFence.centerLongitude), geoFence.insideRadiusMeters)
                    }
                }
            }
            // Show place details
            val set = ConstraintSet()
            TransitionManager.beginDelayedTransition(layoutGeoServicesEnabled)
            set.clone(layoutGeoServicesEnabled)
            set.setVisibility(placesList.id, View.GONE)
            set.setVisibility(placeOptions.root.id, View.VISIBLE)
            set.setVisibility(servicesDisabledInfoLayout.id, View.GONE)
            set.applyTo(layoutGeoServicesEnabled)

            // do not support expanding drawer when placeOptions view is visible - leave 'peek' open
            layoutGeoServicesEnabled.setExpandable(false)

            placeOptions.placeIcon.setImageResource(
                when {
                    // isHome && isCommercial must be checked before isHome alone, or the open icon
                    // would never be chosen.
                    geoFence.isHome() && isCommercial -> R.drawable.icn_scenes_commercial_open
                    geoFence.isHome() -> R.drawable.icn_thermostat_home
                    else -> R.drawable.icn_location
                }
            )
            placeOptions.placeIcon.colorFilter = colorFilter
            placeOptions.placeName.text = geoFence.fenceName
            // Left null, giving empty text, when the fragment has no context.
            placeOptions.placeRadius.text =
                context?.let {
                    GeoUtils.convertAndGetRadiusText(geoFence.insideRadiusMeters.toDouble(), isMetric, it)
                }
            // The click listeners capture this fence, so each call replaces them for the newly
            // shown place.
            placeOptions.btnEditPlace.setOnClickListener { presenter.onEditPlaceClick(geoFence) }
            placeOptions.btnCancel.setOnClickListener { presenter.onPlaceDetailCancelClick() }
        }
    }

    /**
     * Reduces all fences to one middle point and a covering radius; the radius is truncated by
     * toInt, e.g. 150.9 becomes 150 metres.
     */
    override fun centerCameraForAllMarkers(items: List<Pair<LatLng, Double>>) {
        val geoLocationAndRadius = GeoUtils.getMiddlePointAndRadius(items)
        zoomOnMarker(geoLocationAndRadius.first, geoLocationAndRadius.second.toInt())
    }

    /**
     * Padding keeps the target clear of the drawer: landscape RTL pads the right, landscape LTR
     * the left, portrait the bottom. For example, a portrait drawer background measured at 600 px
     * gives setPadding(0, 0, 0, 600). An unmeasured view or a missing binding gives 0.
     */
    override fun zoomOnMarker(location: LatLng, radiusMeters: Int) {
        // pad the map by the size of the drawer background
        var bottom = 0
        var left = 0
        var right = 0
        if (isLandscapeMode() && isRtl()) {
            right = placesFragmentBinding?.viewBackgroundRounded?.measuredWidth ?: 0
        } else if (isLandscapeMode()) {
            left = placesFragmentBinding?.viewBackgroundRounded?.measuredWidth ?: 0
        } else {
            bottom = placesFragmentBinding?.viewBackgroundRounded?.measuredHeight ?: 0
        }
        map?.setPadding(left, 0, right, bottom)
        // The first time the camera settles, the map loading spinner shown in onCreateView is
        // hidden; each call replaces the listener.
        map?.setOnCameraIdleListener { showProgressMapLoading(false) }
        map?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                location,
                GeoUtils.getZoomLevel(location.latitude, radiusMeters.toDouble())
            )
        )
    }

    override fun onGeoFenceClick(geoFenceItem: GeoFenceItem, colorFilter: ColorFilter) {
        presenter.onGeoFenceClick(geoFenceItem, colorFilter)
    }

    /**
     * The drawing helper is created before presenter.onMapReady so that an updateUi triggered by
     * the presenter can draw fences right away. Centering is requested again once the map tiles
     * have loaded.
     */
    override fun onMapReady(map: GoogleMap) {
        this.map = map

        if (presenter.isMockLocationEnabled()) {
            mockingHandler.setMap(map)
        }
        fencesDrawingHelper = FencesDrawingHelper(viewContext, map)
        this.map?.setOnMapLoadedCallback { presenter.onMapReadyForCentering() }
        presenter.onMapReady()
    }

    override fun showConfirmHomeFenceFlow(
        isCommercial: Boolean,
        fenceId: Long,
        lat: Double,
        lng: Double,
        name: String
    ) =
        startNewFragment(ConfirmHomeFenceFragment.newInstance(isCommercial, fenceId, lat, lng, name), true)

    override fun showStartTrackingSuccessToast() =
        showToastFromBackground(R.string.location_start_tracking_successful)

    override fun startLocationService() {
        alarmApplication.startLocationServiceAndEnableGeofence()
    }

    /**
     * The password is kept by the shared GeoServicesManager adapter rather than in this fragment.
     */
    override fun saveGeoFencePassword(password: String) {
        GeoServicesManager.geoServicesAdapter.setGeoFencePassword(password)
    }

    override fun getGeoFencePassword() =
        GeoServicesManager.geoServicesAdapter.getGeoFencePassword()

    /**
     * The user's choice comes back through requestBatteryOptimization, which continues the flow
     * whatever the result.
     */
    override fun requestIgnoreBatteryOptimization() {
        val batteryOptimizationIntent = createIgnoreBatteryOptimizationIntent(viewContext)
        requestBatteryOptimization.launch(batteryOptimizationIntent)
    }

    override fun isBatteryOptimizationOn(): Boolean {
        val androidServiceManager = AndroidServiceManager(viewContext)
        return androidServiceManager.isBatteryOptimizationOnForApp()
    }

    override fun showMockSettingsScreen(isMocking: Boolean) =
        startNewFragment(MockGpsSettingsFragment(), true)

    override fun showMockMarker(lastMockedLocation: LatLng) {
        mockingHandler.showMockMarker(viewContext, lastMockedLocation)
    }

    /**
     * Asks which direction to simulate for this fence. The fence id travels in the extra
     * arguments, and request code 1995 routes the answer to the mock branch of onDialogFinished.
     */
    override fun onMockFenceCrossingClick(geoFenceItem: GeoFenceItem) {
        AlarmDialogFragmentNew.Builder(this, REQUEST_CODE_MOCK_DIRECTION_DIALOG)
            .title(R.string.fence_crossing_direction)
            .positiveButton(R.string.mock_exit)
            .negativeButton(R.string.mock_entrance)
            .extraArgs(Bundle().apply { putLong(DIALOG_BUNDLE_KEY_GEO_FENCE, geoFenceItem.fenceId) })
            .cancelable(true)
            .build()
            .also { showFragmentDialog(it) }
    }

    /**
     * Both loading views share the same visibility.
     */
    private fun showProgressMapLoading(show: Boolean) {
        placesFragmentBinding?.progressMapLoading?.visibility = if (show) View.VISIBLE else View.GONE
        placesFragmentBinding?.progressMapLoaded?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Dropped when no map is held yet.
     */
    override fun setMockLocation(mockLocation: MockLocation) {
        map?.run {
            mockingHandler.setMockLocation(mockLocation)
        }
    }

    override fun setMockLocationEnabled(enabled: Boolean) = mockingHandler.setMockMode(enabled)

    override fun setupMockRunningMode(isRunning: Boolean) = mockingHandler.setupMockRunningMode(isRunning, placesFragmentBinding)

    override fun startMockLocation(latitude: Double, longitude: Double, mockExit: Boolean) {
        // The menu is rebuilt at the start of a run and again in clearNonUi at its end.
        alarmActivity.invalidateOptionsMenu()
        mockingHandler.startMockLocation(placesFragmentBinding, mockExit, latitude, longitude)
    }

    override fun stopMockLocation(isCrossed: Boolean, isManuallyStopped: Boolean, type: Int) {
        // The handler is stopped first, then the summary reads its start and stop times, and the
        // list is hidden behind that summary.
        clearNonUi()

        placesFragmentBinding?.run {
            rvPlaces.visibility = View.GONE
            mockLocationView.showMockingStopped(
                isCrossed,
                isManuallyStopped,
                type,
                mockingHandler.startTime,
                endTime = mockingHandler.stopTime
            )
        }

        mockingHandler.removeMockMarker()
        // Once the mock marker is gone, the camera is fitted to the real fences again.
        presenter.onMapReadyForCentering()
    }

    override fun clearNonUi() {
        alarmActivity.invalidateOptionsMenu()
        mockingHandler.stopMockLocation()
    }

    override fun updateUiMockFailed() {
        placesFragmentBinding?.servicesDisabledInfoLayout?.visibility = View.GONE
        placesFragmentBinding?.placesList?.visibility = View.GONE
        placesFragmentBinding?.mockLocationView?.showMockFailed()
    }

    override fun goToDeveloperSettings() {
        // When the setting is absent, the -1 default is returned. Only a stored value of 1
        // counts as available.
        if (Settings.Secure.getInt(viewContext.contentResolver, Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, -1) == 1) {
            // developer settings are available, go directly there
            startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
        } else {
            // developer settings are not available, open the general settings
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    /**
     * The drawer is locked so that the no-fences message stays in place; the list and the location
     * settings link are hidden.
     */
    override fun setupMockEmptyLayout() {
        placesFragmentBinding?.run {
            geoServicesDisabledGroup.visibility = View.GONE
            layoutGeoServicesEnabled.setBinding(this, placesDrawerState)
            layoutGeoServicesEnabled.setExpandable(false)
            layoutGeoServicesEnabled.visibility = View.VISIBLE
            placesList.visibility = View.GONE
            servicesDisabledInfoLayout.visibility = View.GONE
            mockLocationView.visibility = View.VISIBLE
            mockLocationView.showNoFencesInfo()
            rvPlaces.visibility = View.GONE
            manageMyLocationSettings.visibility = View.GONE
        }
    }

    /**
     * The summary string takes five values: the result headline, the direction, the start and stop
     * times, and the "stopped automatically" note. TRANSITION_TYPE_EXIT (0) means leaving; any
     * other value is shown as entering.
     */
    override fun onFenceCrossedRequestSentToBackend(transitionType: Int) {
        placesFragmentBinding?.mockLocationView?.showMessageInfo(
            getString(
                R.string.summary_fence_crossed,
                getString(R.string.fence_crossed_request_made_response_received),
                getString(
                    if (transitionType == TRANSITION_TYPE_EXIT) {
                        R.string.leaving_area
                    } else {
                        R.string.entering_area
                    }
                ),
                timeFormat.format(mockingHandler.startTime),
                timeFormat.format(mockingHandler.stopTime),
                getString(R.string.stopped_automatically)
            )
        )
    }

    /**
     * Same summary format as above, with the headline saying a crossing was detected without
     * activity.
     */
    override fun onFenceDetectedButNoActivity(transitionType: Int) {
        placesFragmentBinding?.mockLocationView?.showMessageInfo(
            getString(
                R.string.summary_fence_crossed,
                getString(R.string.crossing_detected_no_activity),
                getString(
                    if (transitionType == TRANSITION_TYPE_EXIT) {
                        R.string.leaving_area
                    } else {
                        R.string.entering_area
                    }
                ),
                timeFormat.format(mockingHandler.startTime),
                timeFormat.format(mockingHandler.stopTime),
                getString(R.string.stopped_automatically)
            )
        )
    }

    /**
     * Shorter message that takes only the direction; it shows no times.
     */
    override fun onFenceDetectedAndSentToBackend(transitionType: Int) {
        placesFragmentBinding?.mockLocationView?.showMessageInfo(
            getString(
                R.string.fence_crossed_request_made,
                getString(
                    if (transitionType == TRANSITION_TYPE_EXIT) {
                        R.string.leaving_area
                    } else {
                        R.string.entering_area
                    }
                )
            )
        )
    }

    private fun isLandscapeMode(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    private fun isRtl(): Boolean {
        return resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Safe-call on the presenter, so nothing happens if it is not set.
     */
    private fun restartMocking(selectedFenceForMocking: Long, wasExitTransition: Boolean, fenceCrossed: Boolean, latLng: LatLng) {
        presenter?.continueMocking(selectedFenceForMocking, wasExitTransition, fenceCrossed, latLng)
    }

    companion object {
        /**
         * The request codes 1005 and 1995 tell the two dialogs apart in onDialogFinished; other
         * codes belong to the location-request helper.
         */
        private const val REQUEST_CODE_LOCATION_SERVICES_CONFIRMATION = 1005
        private const val EXTRA_TURN_ON = "EXTRA_TURN_ON"
        private const val MENU_ITEM_ORDER_ADD_PLACE = 1
        private const val PLACES_LIST_DRAWER_STATE = "PLACES_LIST_DRAWER_STATE"
        private const val MENU_ITEM_ORDER_MOCK_SETTINGS = 2
        /**
         * Bundle keys shared by onSaveInstanceState and restoreSaveInstanceState; renaming one on
         * only one side loses that value after recreation.
         */
        private const val MOCK_RUNNING_KEY = "MOCK_RUNNING_KEY"
        private const val MOCK_FENCE_ID_KEY = "MOCK_FENCE_ID_KEY"
        private const val MOCK_EXIT_TRANSITION_KEY = "MOCK_EXIT_TRANSITION_KEY"
        private const val MOCK_FENCE_CROSSED_KEY = "MOCK_FENCE_CROSSED_KEY"
        private const val MOCK_LAST_MOCKED_LOCATION_LAN_KEY = "MOCK_LAST_MOCKED_LOCATION_LAN_KEY"
        private const val MOCK_LAST_MOCKED_LOCATION_LON_KEY = "MOCK_LAST_MOCKED_LOCATION_LON_KEY"
        private const val MOCK_START_TIME_KEY = "MOCK_START_TIME_KEY"

        private const val REQUEST_CODE_MOCK_DIRECTION_DIALOG = 1995
        private const val DIALOG_BUNDLE_KEY_GEO_FENCE = "GEO_FENCE"
        private const val ALARM_DIALOG_FRAGMENT_EXTRA_ARGS = "extra_args"
        /**
         * Result codes as compared in onDialogFinished: 0 for the negative button and 1 for the
         * positive one.
         */
        private const val NEGATIVE_BUTTON_RESPONSE = 0
        private const val POSITIVE_BUTTON_RESPONSE = 1
        /**
         * Compared with the transitionType passed to the fence-crossing messages; any other value
         * reads as entering.
         */
        private const val TRANSITION_TYPE_EXIT = 0
    }
}
