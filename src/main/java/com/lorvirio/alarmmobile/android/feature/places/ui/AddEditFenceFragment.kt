/*
 * Runs the screen for adding or editing a geofence: a map with a circle view drawn over its
 * center, a radius field with decrease and increase buttons, a name field, an address search box
 * and a current-location button. User input goes to the presenter, and the presenter drives the
 * screen back through the AddEditFenceView overrides, such as updateUiForEdit, updateUiForAdd and
 * moveCameraUpdateFence. The MapView lifecycle is forwarded by hand, and the map is set up only
 * after the view's first layout with a nonzero width, after which onMapReady hands control to the
 * presenter. lastZoomLevel is shared state: it sets both the camera zoom and the circle's pixel
 * size, and 0f means it has not been computed yet. A location comes from the last known fix, or
 * else from a fresh request that a 30 second timeout stops.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FragmentAddEditPlaceBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.permission.GeoServicesPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoServicesDialogInfo
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.android.feature.geoservices.util.getProvider
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClient
import com.lorvirio.alarmmobile.android.feature.places.model.AddPlacesErrorDialogModel
import com.lorvirio.alarmmobile.android.feature.places.presenter.AddEditFencePresenter
import com.lorvirio.alarmmobile.android.feature.places.presenter.AddEditFencePresenterImpl
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.view.AlarmMapView
import com.lorvirio.alarmmobile.android.view.BorderedOvalDrawable
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.core.util.androidpermission.hasAndroidPermission
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/**
 * The presenter is created from the fragment arguments in createPresenter, and this class
 * registers itself as the map-ready callback and as the location listener.
 */
class AddEditFenceFragment :
    AlarmMvpFragment<AddEditFenceClient, AddEditFenceView, AddEditFencePresenter>(),
    AddEditFenceView, OnMapReadyCallback, LocationListener {

    /**
     * Returning true tells the base fragment that this screen uses the permission delegate
     * declared below.
     */
    override fun usesAndroidPermissionDelegate(): Boolean = true
    /**
     * A grant is passed straight to the presenter. A denial first disables the current-location
     * button, and onDialogFinished enables it again after any dialog closes.
     */
    private val permissionDelegate = AndroidPermissionDelegate(this) { granted ->
        if (granted) {
            presenter.locationPermissionGranted()
        } else {
            binding?.currentLocation?.isEnabled = false
            presenter.locationPermissionDenied()
        }
    }

    /**
     * Posted after a fresh location request to unregister this listener, so updates stop if no fix
     * comes within LOCATION_REQ_TIMEOUT. It is assigned in onViewCreated because it needs
     * locationManager.
     */
    private lateinit var locateTimeoutRunnable: Runnable

    private lateinit var locationManager: LocationManager

    /**
     * Set from the Play services result. When false, the layout listener is never added and
     * initMap does nothing.
     */
    private var mapInitSuccessfully = false
    /**
     * The status code returned by MapsInitializer in onCreateView, checked in onViewCreated.
     */
    private var connectionResult = 0
    /**
     * The provider used for last-known and fresh fixes. When it is null, getLastKnownLocation
     * returns null without asking for anything.
     */
    private var provider: String? = null
    /**
     * Starts at 0f, which means not computed. Several paths fill it in only while it is 0f, and it
     * is saved across recreation so that rotating the screen keeps the user's zoom.
     */
    private var lastZoomLevel = 0f

    private var placeMapView: AlarmMapView? = null
    private var binding: FragmentAddEditPlaceBinding? = null
    /**
     * Once true, the progress overlay is not hidden again, and showCurrentLocation animates the
     * camera instead of calling presenter.onNewLocation.
     */
    private var screenLoaded = false
    /**
     * Guard for the radius TextWatcher while it rewrites its own text.
     */
    private var correctingRadiusText = false

    /**
     * The last map center, written by location fixes, geocode results and camera idle events.
     */
    private var position: LatLng? = null
    private var map: GoogleMap? = null
    /**
     * Restored from KEEP_ZOOM_LEVEL: true on a fresh start, false when state was saved.
     */
    private var changeTheZoomLevel: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, parent, savedInstanceState)

        binding = FragmentAddEditPlaceBinding.inflate(inflater, parent, false)
        // The int result is checked against Play services validity before the map is used.
        connectionResult = MapsInitializer.initialize(viewContext)

        return binding?.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // locationManager must be assigned before the runnable below is created, because the
        // runnable uses it.
        locationManager = alarmActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locateTimeoutRunnable = Runnable { locationManager.removeUpdates(this) }
        provider = locationManager.getProvider()
        // With no saved state this is 0f, so the zoom gets computed later from the radius and
        // latitude.
        lastZoomLevel = savedInstanceState?.getFloat(LAST_ZOOM_LEVEL, 0f) ?: 0f
        // onSaveInstanceState always writes false, so only a fresh start reads the default true.
        changeTheZoomLevel = savedInstanceState?.getBoolean(KEEP_ZOOM_LEVEL, true) ?: true

        // Progress for the map
        binding?.apply {
            // Stays visible until hideProgress runs on the first successful location or camera
            // update.
            progressBarContainer.visibility = View.VISIBLE

            // Common FocusChange for hide keyboard
            containerInfo.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) hideKeyboard()
            }

            // Map search
            addressSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Only a non-null query is sent to the presenter. Returning false lets SearchView
                // also run its default submit handling.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    query?.let { presenter.onAddressQuerySubmit(it) }
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    return false
                }
            })

            // Map View
            mapView.apply {
                // MapView needs its own onCreate with the saved bundle so it can restore map
                // state.
                onCreate(savedInstanceState)
                mapInitSuccessfully = BaseVersionUtils.isPlayServicesResultValid(connectionResult)

                if (mapInitSuccessfully) {
                    // initMap needs a laid-out map view. The listener waits for a nonzero width,
                    // removes itself so setup runs once, then resumes the map view.
                    viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (mapView.width > 0) {
                                initMap()
                                mapView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                                mapView.onResume()
                            }
                        }
                    })
                }

                // Kept so the fragment lifecycle callbacks can forward to the map view. Cleared in
                // onDestroyView.
                placeMapView = this
            }

            // Address Radius Buttons
            decreaseRadiusButton.setOnClickListener {
                presenter.decreaseRadiusButtonClicked()
            }
            increaseRadiusButton.setOnClickListener {
                presenter.increaseRadiusButtonClicked()
            }
            // Returning false lets the EditText still take the touch for focus and cursor
            // placement.
            radiusText.setOnTouchListener{ view: View, motionEvent: MotionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN){
                    presenter.onFenceRadiusTextTouch()
                }
                return@setOnTouchListener false
            }
            // Returning true marks the IME Done action as handled after the typed radius is
            // committed.
            radiusText.setOnEditorActionListener { _, actionId, _ ->
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    val text = radiusText.text.toString()
                    presenter.radiusEntered(text)
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            // Losing focus commits the radius too, so both the Done key and tapping away reach
            // radiusEntered.
            radiusText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    presenter.radiusEntered(radiusText.text.toString())
                }
            }
            // Every change, including programmatic setText in updateRadiusText and
            // clearRadiusText, reaches presenter.setRadius through afterTextChanged.
            radiusText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    presenter.setRadius(editable.toString())
                }

                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    if (charSequence == null) return
                    // Only the part before the first space is checked for non-digit characters.
                    // For "15ab0 m" the part is "15ab0", onlyText becomes "ab", its length 2 is
                    // over 1, and the character at start is removed.
                    val parts: List<String> = charSequence.split(" ")
                    val formattedText = parts[0] //Only interested on the text before the space
                    val onlyText = StringBuilder()
                    formattedText.forEach { char ->
                        if (!Character.isDigit(char)) {
                            onlyText.append(char)
                        }
                    }

                    //We don't want multiple letters to be typed in the field, so only one is allowed
                    if (onlyText.toString().length > 1 && !correctingRadiusText) {
                        //Remove the character that was just typed
                        val mutableCharSequence: CharSequence = charSequence.replaceRange(start, start + 1, "")
                        // setText re-enters this watcher with the shortened text; the flag keeps
                        // the removal from repeating. afterTextChanged then hands the corrected
                        // text to presenter.setRadius.
                        correctingRadiusText = true
                        radiusText.setText(mutableCharSequence)
                        correctingRadiusText = false

                        //Since the string changes, we need to always set the cursor in the correct text location
                        val index = radiusText.text.indexOfFirst { it == ' ' }
                        // The cursor goes before the first space, so in "150 m" it lands at index
                        // 3 after the digits. With no space it goes to the end.
                        radiusText.setSelection(if (index >= 0) index else radiusText.text.length)
                    }
                }
            })

            // Name
            fenceNameBet.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(textEditable: Editable?) {
                    // Every edit of the name is passed to the presenter as it is typed.
                    presenter?.placeNameChanged(textEditable.toString())
                }
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit
            })

            // Current Location
            currentLocation.setOnClickListener {
                // Passes whether ACCESS_FINE_LOCATION is currently held, so the presenter can
                // choose what happens next.
                presenter.currentLocationClicked(hasLocationPermissionGranted())
            }
        }
    }

    /**
     * Formats the radius through GeoUtils in the user's unit system. When the field has focus, the
     * cursor is placed before the first space so typing edits the number.
     */
    fun updateRadiusText(radius: Double) {
        binding?.radiusText?.apply {
            setText(this@AddEditFenceFragment.context?.let { GeoUtils.getRadiusText(radius, isMetric, it) })
            if (isFocused) {
                val index = text?.indexOfFirst { it == ' ' }
                binding?.radiusText?.setSelection(index ?: -1)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        placeMapView?.onStart()
    }

    /**
     * The save item is added only when the permission checker passes. Its click reads the search
     * query and radius text as they are at that moment.
     */
    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        //only show the save menu if the user has sufficient permissions
        if (hasSufficientPermissions(GeoServicesPermissionsChecker())) {
            addStringMenuItem(menu, 1, R.string.save).actionView?.setOnClickListener {
                presenter?.onSaveClick(
                    binding?.addressSearchView?.query.toString(),
                    binding?.radiusText?.text.toString()
                )
            }
        }
    }

    override fun showToolBarCancelButtonWithTitle() {
        showToolBarCancelButtonWithTitle(true)
        // Following the locale layout direction makes the button mirror in right-to-left
        // languages.
        toolBarCancelButton.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        toolBarCancelButton.setOnClickListener {
            presenter.onCancelClick()
        }
    }

    override fun onResume() {
        super.onResume()
        placeMapView?.onResume()
        // The presenter gets the permission state on every resume, so a change made in system
        // settings is picked up when the user returns.
        presenter.onResume(hasLocationPermissionGranted())
    }

    override fun onPause() {
        super.onPause()
        placeMapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        placeMapView?.onStop()
    }

    /**
     * The click listener is attached only when the button is shown.
     */
    fun showDeleteButton(show: Boolean) {
        binding?.deletePlace?.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            binding?.deletePlace?.setOnClickListener {
                presenter?.onDeleteClick()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        placeMapView?.onDestroy()
    }

    override fun onDestroyView() {
        // Detaches the listener, which captures this fragment's presenter, before the view goes
        // away.
        toolBarCancelButton.setOnClickListener(null)
        // Destroys the map view here and nulls the reference, so the later onDestroy forward finds
        // nothing to destroy.
        placeMapView?.onDestroy()
        placeMapView = null
        super.onDestroyView()
        binding = null
        // With map null, a recreated view makes initMap request a new GoogleMap through
        // getMapAsync instead of reusing the old one.
        map = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving the zoom keeps lastZoomLevel nonzero after recreation, so the update paths keep
        // it instead of recomputing it.
        outState.putFloat(LAST_ZOOM_LEVEL, lastZoomLevel)
        outState.putBoolean(KEEP_ZOOM_LEVEL, false)
        super.onSaveInstanceState(outState)
        // The map view writes its own state into the same bundle that onCreate later receives.
        placeMapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        placeMapView?.onLowMemory()
    }

    /**
     * Stores the map, sets padding, listeners and the circle drawable, then calls
     * presenter.onMapReady last, once the map is fully set up.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // MAP_MAX_PADDING is 12 dp; at a density of 2.0 that is about 24 px. Portrait puts it at
        // the bottom, landscape at the left, and other orientations use no padding. Padding shifts
        // the map's visual center.
        val padding = ScreenUtils.dpToPixels(MAP_MAX_PADDING.toFloat())

        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                map?.setPadding(CONTROL_PANEL_PORTRAIT_PADDING, CONTROL_PANEL_PORTRAIT_PADDING, CONTROL_PANEL_PORTRAIT_PADDING, padding)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                map?.setPadding(padding, CONTROL_PANEL_PORTRAIT_PADDING, CONTROL_PANEL_PORTRAIT_PADDING, CONTROL_PANEL_PORTRAIT_PADDING)
            }
            else -> {
                map?.setPadding(0, 0, 0, 0)
            }
        }

        // A tap on the map hides the keyboard and takes focus away from whichever field holds it.
        map?.setOnMapClickListener {
            // This should hide keyboard and prevent edit text from gaining focus
            hideKeyboard()
            binding?.root?.focusedChild?.clearFocus()
        }
        map?.setOnCameraMoveStartedListener {
            // This should hide keyboard and prevent edit text from gaining focus
            hideKeyboard()
            // When a pan starts and the presenter has neither a succeeded query nor a stored
            // successful address, leftover search text is cleared.
            if (!presenter.addressQuerySucceeded && presenter.successfulAddress == "") {
                clearSearchBar()
            }
            binding?.root?.focusedChild?.clearFocus()
        }

        // Disable unnecessary buttons
        map?.uiSettings?.isRotateGesturesEnabled = false
        map?.uiSettings?.isMapToolbarEnabled = false
        map?.uiSettings?.isMyLocationButtonEnabled = false

        // Circle
        context?.let {
            val color = ContextCompat.getColor(it, R.color.user_engagement_geo_fence_color)
            binding?.fenceCircle?.background = BorderedOvalDrawable(color)
        }

        presenter.onMapReady()
    }

    //begin LocationListener methods
    override fun onLocationChanged(location: Location) {
        //remove the timeout
        UiThreadHandler().removeCallbacks(locateTimeoutRunnable)

        val latLng = LatLng(location.latitude, location.longitude)

        presenter?.setCoordinates(centerLatitude = location.latitude, centerLongitude = location.longitude)

        if (lastZoomLevel == 0f) {
            lastZoomLevel = GeoUtils.getZoomLevel(location.latitude, presenter.getRadiusMeters())
        }
        animateCameraLatLngTo(latLng)
        position = latLng
        presenter.onNewLocation()
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit

    override fun onProviderEnabled(provider: String) = Unit

    override fun onProviderDisabled(provider: String) = Unit
    //end LocationListener methods

    override fun createPresenter(): AddEditFencePresenter {
        arguments?.run {
            val isHome = getBoolean(FENCE_IS_HOME, false)
            val fence = GeoFenceItem().apply {
                fenceId = getLong(FENCE_ID, -1L)
                fenceName = getString(FENCE_NAME, "")
                centerLatitude = getDouble(FENCE_LATITUDE, 0.0)
                centerLongitude = getDouble(FENCE_LONGITUDE, 0.0)
                insideRadiusMeters = getInt(FENCE_RADIUS, 0)
            }
            return AddEditFencePresenterImpl(alarmApplication, fence, isHome)
        } ?: run {
            return AddEditFencePresenterImpl(alarmApplication)
        }
    }

    /**
     * Chooses between the edit and add titles from the presenter's mode.
     */
    override fun getTitleResource(): Int {
        return if (presenter.isForEdit()) {
            R.string.edit_place
        } else {
            R.string.add_place
        }
    }

    override fun hasTitle(): Boolean = true

    /**
     * Code 24 is the delete confirmation and GO_TO_SETTINGS_REQUEST_CODE is the permission dialog;
     * only a positive result reaches the presenter. Codes 23, 25 and 26 have no branch, and every
     * dialog ends by enabling the current-location button again.
     */
    override fun onDialogFinished(
        requestCode: Int,
        resultCode: Int,
        intentResultData: Intent?
    ) {
        when (requestCode) {
            24 -> {
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    presenter.deletePlaceConfirmed()
                }
            }
            GO_TO_SETTINGS_REQUEST_CODE -> {
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    presenter.wrongPermissionsDialogGoToSettingsClicked()
                }
            }
        }

        binding?.currentLocation?.isEnabled = true
    }

    /**
     * Opens the Android settings screen using the intent built by the helper.
     */
    override fun goToSettingsClicked() = startActivity(
        LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(
            alarmActivity
        )
    )

    /**
     * The radius arrives in the user's unit and is converted to meters for the zoom. lastZoomLevel
     * is not written here.
     */
    override fun showGeoCodeOnMap(latitude: Double, longitude: Double, radius: Double) {
        val latLong = LatLng(latitude, longitude)
        position = latLong

        val meters = GeoUtils.convertToRadiusMeters(isMetric, radius)
        map?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                latLong,
                GeoUtils.getZoomLevel(latitude, meters)
            )
        )
    }

    override fun hideProgress() {
        binding?.progressBarContainer?.visibility = View.GONE
    }

    /**
     * The circle and radius text are sized first with the current lastZoomLevel. The zoom is
     * filled in if needed, the camera moves, and the circle is sized again with the final zoom.
     * Camera listeners are attached only after this programmatic move.
     */
    override fun updateUiForEdit(fenceName: String, coordinates: LatLng, radius: Double, nameEditable: Boolean, showDelete: Boolean) {
        updateRadiusTextAndFenceSize(coordinates.latitude, radius)
        setNameAndEnable(fenceName, nameEditable)
        showDeleteButton(showDelete)

        //prevents users from zooming when rotating screen
        val radiusMetersLongRunning = GeoUtils.convertToRadiusMeters(isMetric, radius)
        if (lastZoomLevel == 0f) {
            lastZoomLevel = GeoUtils.getZoomLevel(coordinates.latitude, radiusMetersLongRunning)
        }

        map?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(coordinates.latitude, coordinates.longitude), lastZoomLevel
            )
        )

        // Resizes the circle only when a map exists.
        map?.also {
            updateGeoFenceSize(
                GeoUtils.calculateCircleRadius(
                    coordinates.latitude, radiusMetersLongRunning, lastZoomLevel
                )
            )
        }

        setCameraListeners()
        screenLoaded = true
    }

    /**
     * Add mode leaves camera placement to setupFirstLocation and never moves the camera directly
     * here.
     */
    override fun updateUiForAdd(latitude: Double, radius: Double, defaultFenceName: String) {
        updateRadiusTextAndFenceSize(latitude, radius)
        setNameAndEnable(defaultFenceName, true)
        showDeleteButton(false)

        //prevents users from zooming when rotating screen
        val radiusMetersLongRunning = GeoUtils.convertToRadiusMeters(isMetric, radius)
        if (lastZoomLevel == 0f) {
            lastZoomLevel = GeoUtils.getZoomLevel(latitude, radiusMetersLongRunning)
        }

        // This is the same drawable that onMapReady sets, so the circle has it whichever of the
        // two runs first.
        context?.let {
            val color = ContextCompat.getColor(it, R.color.user_engagement_geo_fence_color)
            binding?.fenceCircle?.background = BorderedOvalDrawable(color)
        }

        setupFirstLocation()
    }

    /**
     * Does nothing if either coordinate is null. The move listener is removed so the programmatic
     * move cannot change lastZoomLevel. The idle listener then restores the normal listeners
     * through setCameraListeners after the move settles.
     */
    override fun moveCameraUpdateFence(latitude: Double?, longitude: Double?, radiusMeters: Double) {
        if (latitude != null && longitude != null) {
            map?.setOnCameraMoveListener(null)
            map?.setOnCameraIdleListener { setCameraListeners() }

            map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(latitude, longitude),
                    lastZoomLevel
                )
            )

            context?.let { context ->
                val size = GeoUtils.calculateCircleRadius(latitude, radiusMeters, lastZoomLevel)
                // For example, a size of 100 times CIRCLE_PADDING 1.6 times density 2.0 gives 320
                // px.
                val sizeInPx = (size * CIRCLE_PADDING * context.resources.displayMetrics.density).toInt()

                binding?.fenceCircle?.apply {
                    // layoutParams is edited in place, and switching the view to GONE and back to
                    // VISIBLE makes it lay out again at the new size.
                    visibility = View.GONE
                    layoutParams.width = sizeInPx
                    layoutParams.height = sizeInPx
                    visibility = View.VISIBLE
                }
            }

            // The first coordinate-driven camera move ends the loading state.
            if (!screenLoaded) {
                screenLoaded = true
                hideProgress()
            }
        }
    }

    /**
     * Read fresh on every access by creating a new manager.
     */
    override val isMetric: Boolean get() = MultiSystemAccessManager().customerUsesMetricSystem()
    override fun updateRadiusTextAndFenceSize(latitude: Double, radius: Double) {
        // The radius is in the user's unit, so it is converted to meters before the circle size is
        // worked out at the current zoom.
        updateGeoFenceSize(GeoUtils.calculateCircleRadius(latitude, GeoUtils.convertToRadiusMeters(isMetric, radius), lastZoomLevel))
        updateRadiusText(radius)
    }

    fun setNameAndEnable(fenceName: String, enable: Boolean) {
        binding?.fenceNameBet?.setText(fenceName)
        binding?.fenceNameTil?.isEnabled = enable
    }

    /**
     * The map must hold all three keys, addressError, nameError and radiusError, or the !! throws.
     * An address error shows the geocode dialog, and name and radius errors share one dialog with
     * request code 23, so both dialogs can appear.
     */
    override fun showErrorMessage(errorMap: Map<String, Boolean>, isMetric: Boolean, minRadius: Double, maxRadius: Double) {
        val addressError = errorMap["addressError"]!!
        if (addressError) {
            showGeoCodeError()
        }
        if (errorMap["nameError"]!! || errorMap["radiusError"]!!) {
            context?.let { context ->
                showFragmentDialog(
                    DialogFactory.buildAddPlaceErrorsDialog(
                        AddPlacesErrorDialogModel(
                            GeoServicesDialogInfo(this, 23, context),
                            presenter.isForEdit(), errorMap["nameError"]!!, errorMap["radiusError"]!!,
                            isMetric, minRadius, maxRadius
                        )
                    )
                )
            }
        }
    }

    /**
     * A null error falls back to the shared generic error text.
     */
    override fun showErrorMessage(error: String?) {
        showFragmentDialog(
            DialogFactory.buildAddPlaceErrorsDialog(
                this,
                23,
                presenter.isForEdit(),
                error ?: getString(com.lorvirio.alarmmobile.commonui.R.string.generic_unexpected_error)
            )
        )
    }

    override fun showDeleteConfirmationDialog() {
        // Request code 24 is the one onDialogFinished maps to deletePlaceConfirmed.
        val dialog = DialogFactory.buildDeletePlaceConfirmationDialog(this, 24)
        showFragmentDialog(dialog)
    }

    override fun showGeoCodeError() {
        // The dialog cannot be cancelled and only offers OK, and its code 25 has no branch in
        // onDialogFinished.
        val dialog = AlarmDialogFragmentNew.Builder(this, 25)
            .message(R.string.could_not_find_address).positiveButton(com.lorvirio.alarmmobile.commonui.R.string.okay).cancelable(false).build() as AlarmDialogFragmentNew

        showFragmentDialog(dialog)
    }

    /**
     * Unlike the other paths, this one always overwrites lastZoomLevel. The radius goes to
     * GeoUtils as given, with no unit conversion.
     */
    override fun radiusManuallyUpdated(latitude: Double, longitude: Double, radius: Double) {
        hideKeyboard()

        lastZoomLevel = GeoUtils.getZoomLevel(latitude, radius)
        map?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
            LatLng(latitude, longitude),
                lastZoomLevel
        ))
        map?.also {
            updateGeoFenceSize(GeoUtils.calculateCircleRadius(latitude, radius, lastZoomLevel))
        }
    }

    override fun clearRadiusText() {
        binding?.radiusText?.setText("")
    }

    /**
     * The first flag sets the decrease button and the second the increase button.
     */
    override fun enableRadiusButton(decreaseEnabled: Boolean, increaseEnabled: Boolean) {
        binding?.decreaseRadiusButton?.isEnabled = decreaseEnabled
        binding?.increaseRadiusButton?.isEnabled = increaseEnabled
    }

    /**
     * A fragment result carrying the new name is set only in add mode with a non-null name. The
     * fragment finishes in every case.
     */
    override fun goBackToPlaces(fenceName: String?) {
        hideKeyboard()
        if (!presenter.isForEdit() && fenceName != null) {
            Bundle().run {
                putString("ADDED_FENCE_NAME", fenceName)
                setFragmentResults(this)
            }
        }
        finishFragment()
    }

    override fun showGoToSettingsDialog() {
        // On Android 12 and above the text explains precise location. Below that it formats the
        // generic permission text with the app name.
        val message =
            if (BaseVersionUtils.isVersionAtLeast12())
                getString(R.string.precise_location_dialog_required_permissions_explanation_12_and_higher)
            else String.format(getString(R.string.location_permission_needed), getString(R.string.app_name))

        val dialog = AlarmDialogFragmentNew.Builder(this, GO_TO_SETTINGS_REQUEST_CODE)
            .title(R.string.location_dialog_location_access_required_title)
            .message(message)
            .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.permission_go_to_settings)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .cancelable(false)
            .build()

        showFragmentDialog(dialog)
    }

    /**
     * Nothing is shown when the fragment has no context. The request code 26 has no branch in
     * onDialogFinished.
     */
    override fun showRadiusError(minRadius: Double, maxRadius: Double) {
        context?.let {
            val dialog = DialogFactory.buildRadiusOutOfRangeDialog(
                GeoServicesDialogInfo(this, 26, it), isMetric,
                minRadius, maxRadius
            )
            showFragmentDialog(dialog)
        }
    }

    override fun showHistory(): Boolean = false

    override fun locationPermissionGranted() {
        // provider is read again before the last known location is looked up.
        provider = locationManager.getProvider()
        showCurrentLocation()
    }

    override fun requestLocationPermission() {
        // Asks for fine location through the delegate, whose callback reports the result to the
        // presenter.
        permissionDelegate.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        clearSearchBar()
    }

    /**
     * If no cached fix exists, getLastKnownLocation starts a request and returns null, and the
     * later fix comes through onLocationChanged. The first fix hides the progress overlay and
     * calls presenter.onNewLocation. Later fixes animate the camera at lastZoomLevel.
     */
    override fun showCurrentLocation() {
        position = getLastKnownLocation()
        position?.also { latLng ->
            presenter?.setCoordinates(centerLatitude = latLng.latitude, centerLongitude = latLng.longitude)
            if (lastZoomLevel == 0f) {
                lastZoomLevel = GeoUtils.getZoomLevel(latLng.latitude, presenter.getRadiusMeters())
            }
            if (!screenLoaded) {
                screenLoaded = true
                hideProgress()
                presenter.onNewLocation()
            } else {
                map?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLng,
                        lastZoomLevel
                    )
                )
            }
        }

    }

    private fun hasLocationPermissionGranted() =
        hasAndroidPermission(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * No-op when map initialization failed. Reuses an existing GoogleMap, otherwise requests one
     * asynchronously with this fragment as the callback.
     */
    internal fun initMap() {
        if (mapInitSuccessfully) {
            map?.also {
                onMapReady(it)
            } ?: run {
                placeMapView?.getMapAsync(this)
            }
        }
    }

    /**
     * Idle events send the camera target to the presenter. Move events resize the circle only when
     * the zoom actually changes, so plain pans skip the resize.
     */
    private fun setCameraListeners() {
        map?.apply {
            setOnCameraIdleListener { cameraPositionChanged(cameraPosition) }
            setOnCameraMoveListener {
                if (cameraPosition.zoom == lastZoomLevel) return@setOnCameraMoveListener
                lastZoomLevel = cameraPosition.zoom
                updateGeoFenceSize(GeoUtils.calculateCircleRadius(cameraPosition.target.latitude, presenter.getRadiusMeters(), lastZoomLevel))
            }
        }
    }

    private fun cameraPositionChanged(cameraPosition: CameraPosition) {
        position = cameraPosition.target
        val latitude = cameraPosition.target.latitude
        presenter.setCoordinates(centerLatitude = latitude, centerLongitude = cameraPosition.target.longitude)
    }

    /**
     * size is taken as dp, then scaled by CIRCLE_PADDING and the screen density to get pixels.
     */
    private fun updateGeoFenceSize(size: Int) {
        context?.let { context ->
            val newSize = size * CIRCLE_PADDING * context.resources.displayMetrics.density
            binding?.fenceCircle?.apply {
                visibility = View.GONE
                layoutParams.width = newSize.toInt()
                layoutParams.height = newSize.toInt()
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Without permission the presenter is told there is a new location step without any
     * coordinates being set here.
     */
    private fun setupFirstLocation() {
        if (hasLocationPermissionGranted()) {
            showCurrentLocation()
        } else {
            presenter?.onNewLocation()
        }
    }

    @SuppressLint("MissingPermission")
    private fun getLastKnownLocation(): LatLng? {
        provider?.let { provider ->
            val lastLocation = locationManager.getLastKnownLocation(provider)
            lastLocation?.let { location ->
                return LatLng(location.latitude, location.longitude)
            } ?: removeLocationUpdatesAndRequestNewLocation(this.provider).also {
                UiThreadHandler().postDelayed(locateTimeoutRunnable, LOCATION_REQ_TIMEOUT)
            }
        }
        return null
    }

    private fun animateCameraLatLngTo(latLng: LatLng) {
        map?.animateCamera(
            CameraUpdateFactory.newLatLng(latLng)
        )
    }

    /**
     * Removes earlier updates before requesting again, so repeated calls keep a single active
     * registration. Any non-null result goes through onLocationChanged.
     */
    private fun removeLocationUpdatesAndRequestNewLocation(provider: String?) {
        provider?.let {
            locationManager.removeUpdates(this)
            LocationRequestFragmentHelper.requestLocation(activity, locationManager, provider, this) { location ->
                location?.let {
                    onLocationChanged(location)
                }
            }
        }
    }

    /**
     * Dragging the navigation drawer hides the keyboard and clears the focused field.
     */
    override fun onDrawerStateChanged(newState: Int) {
        super.onDrawerStateChanged(newState)

        if (newState == DrawerLayout.STATE_DRAGGING) {
            hideKeyboard()
            activity?.currentFocus?.clearFocus()
        }
    }

    override fun clearSearchBar() {
        // Passing false clears the query without submitting it.
        binding?.addressSearchView?.setQuery("", false)
    }

    /**
     * The search box's current query text is returned as the successful address.
     */
    override fun getSuccessfulAddress(): String {
        return binding?.addressSearchView?.query.toString()
    }

    companion object {

        private const val CONTROL_PANEL_PORTRAIT_PADDING = 0
        /**
         * Multiplier applied to the computed circle size before converting it to pixels.
         */
        private const val CIRCLE_PADDING = 1.6
        const val MAP_MAX_PADDING = 12
        /**
         * 30 times 1000 ms is 30000 ms before a fresh location request is abandoned.
         */
        private const val LOCATION_REQ_TIMEOUT = (30 * DateUtils.SECOND_IN_MILLIS)

        /**
         * Argument keys written by newInstance and read in createPresenter.
         */
        const val FENCE_ID = "FENCE_ID"
        const val FENCE_IS_HOME = "FENCE_IS_HOME"
        const val FENCE_NAME = "FENCE_NAME"
        const val FENCE_LATITUDE = "FENCE_LATITUDE"
        const val FENCE_LONGITUDE = "FENCE_LONGITUDE"
        const val FENCE_RADIUS = "FENCE_RADIUS"
        /**
         * Saved-state keys written in onSaveInstanceState and read in onViewCreated.
         */
        private const val LAST_ZOOM_LEVEL = "LAST_ZOOM_LEVEL"
        private const val KEEP_ZOOM_LEVEL = "KEEP_ZOOM_LEVEL"

        /**
         * Request code for the settings dialog, matched in onDialogFinished.
         */
        const val GO_TO_SETTINGS_REQUEST_CODE = 2021

        /**
         * Bundles only coordinates, so createPresenter fills the remaining fence fields with
         * defaults.
         */
        fun newInstance(latitude: Double, longitude: Double): AddEditFenceFragment {
            val fragment = AddEditFenceFragment()

            val bundle = Bundle()
            bundle.putDouble(FENCE_LATITUDE, latitude)
            bundle.putDouble(FENCE_LONGITUDE, longitude)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Bundles every fence field plus the home flag, which createPresenter passes to the
         * presenter separately.
         */
        fun newInstance(geoFenceItem: GeoFenceItem): AddEditFenceFragment {
            val fragment = AddEditFenceFragment()
            val bundle = Bundle()
            bundle.putLong(FENCE_ID, geoFenceItem.fenceId)
            bundle.putString(FENCE_NAME, geoFenceItem.fenceName)
            bundle.putDouble(FENCE_LATITUDE, geoFenceItem.centerLatitude)
            bundle.putDouble(FENCE_LONGITUDE, geoFenceItem.centerLongitude)
            bundle.putInt(FENCE_RADIUS, geoFenceItem.insideRadiusMeters)
            bundle.putBoolean(FENCE_IS_HOME, geoFenceItem.isHome())
            fragment.arguments = bundle

            return fragment
        }
    }
}
