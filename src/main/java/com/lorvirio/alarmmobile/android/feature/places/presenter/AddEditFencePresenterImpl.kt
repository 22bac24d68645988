/*
 * Presenter for adding or editing a geofence: it keeps the fence's name, center and radius, sends
 * geocode, radius-settings, save and delete requests through its client, and routes the four
 * response types it knows from onUpdate to handlers that update the view. The radius is held in
 * kilometers or miles once onViewCreated has read the view's unit and converted the meters copied
 * from the item, and goes back to meters for drawing and saving. onViewCreated should come before
 * the radius-settings response, since that handler converts the limits with isMetric, and
 * onMapReady starts that request.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.android.feature.geoservices.util.RadiusFormatter
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.AddEditFenceResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.DeleteFenceResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoFenceRadiusSizeSettingsResponse
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClient
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClientImpl
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceParams
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceView
import com.lorvirio.alarmmobile.android.feature.places.webservice.GetGeoCodeResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import kotlin.math.roundToInt

/**
 * A null item means a new fence, so fenceId stays -1; isHome only reaches the view, negated, in
 * updateUiForEdit.
 */
class AddEditFencePresenterImpl constructor(application: AlarmApplication,
                                                          item: GeoFenceItem? = null,
                                                          private val isHome: Boolean = false,
                                                          msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                                          requestProcessor: IRequestProcessor = RequestProcessor()) :
        AlarmPresenterImpl<AddEditFenceView, AddEditFenceClient>(application, msaManager, requestProcessor),
        AddEditFencePresenter {

    /**
     * False until onViewCreated reads the view; it chooses kilometers or miles for every
     * display-unit radius below.
     */
    private var isMetric: Boolean = false

    /**
     * -1 marks a new fence; isForEdit and the radius-settings handler test it, and the save
     * request sends it as is.
     */
    private var fenceId: Long = -1
    private var fenceName = ""
    /**
     * Set from the view after each geocode success and cleared on failure; onSaveClick rejects a
     * non-empty query that differs from it.
     */
    override var successfulAddress = ""
        private set
    override var addressQuerySucceeded: Boolean = false
        private set
    private val radiusFormatter = RadiusFormatter()

    /**
     * These come from the edited item, a geocode result or setCoordinates, and stay 0.0 for a new
     * fence until one of those sets them.
     */
    private var centerLatitude: Double = 0.0
    private var centerLongitude: Double = 0.0

    /**
     * The two limits and the default share this display unit, while the Meters fields keep the
     * server's values unconverted.
     */
    private var radius: Double = 0.0
    private var minimumRadius: Double = 0.0
    private var maximumRadius: Double = 0.0
    private var maximumRadiusMeters: Double = 0.0
    private var minimumRadiusMeters: Double = 0.0
    private var defaultRadius: Double = 0.0

    /**
     * Set when the user leaves for system settings from the permission dialog, so onResume can
     * recognise the return.
     */
    private var wentToSettings = false

    init {
        if (item != null) {
            fenceId = item.fenceId
            fenceName = item.fenceName
            radius = item.insideRadiusMeters.toDouble()
            centerLatitude = item.centerLatitude
            centerLongitude = item.centerLongitude
        }
    }

    /**
     * Stops a second onViewCreated call on this presenter from converting an already converted
     * radius again.
     */
    private var isRadiusConverted: Boolean = false

    /**
     * Keys of the error map handed to showErrorMessage, one for each field checked in onSaveClick.
     */
    companion object {
       private const val FENCE_ERROR_KEY_ADDRESS = "addressError"
       private const val FENCE_ERROR_KEY_NAME = "nameError"
       private const val FENCE_ERROR_KEY_RADIUS = "radiusError"
   }

    override fun createClient(): AddEditFenceClient {
        return AddEditFenceClientImpl(mAlarmApplication, mRequestProcessor,
                this)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        isMetric = view?.isMetric == true

        if (!isRadiusConverted) {
            radius = GeoUtils.convertToRadiusKmOrMi(radius, isMetric)
            isRadiusConverted = true
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T?, extras: Bundle?) {
        super.onUpdate(response, extras)

        when (response) {
            is GetGeoFenceRadiusSizeSettingsResponse -> {
                handleGetGeoFenceRadiusSizeSettingsResponse(response)
                return
            }
            is GetGeoCodeResponse -> {
                handleGetGeoCodeResponse(response)
                return
            }
            is AddEditFenceResponse -> {
                handleAddEditFenceResponse(response)
                return
            }
            is DeleteFenceResponse -> {
                view?.goBackToPlaces()
                return
            }
        }
    }

    override fun onResume(permissionGranted: Boolean) {
        // Acts only after a return from settings with permission now granted, and clears the flag
        // so the grant is handled once.
        if(wentToSettings && permissionGranted) {
            wentToSettings = false
            locationPermissionGranted()
        }
    }

    override fun onStart() {
        super.onStart()
        view?.showToolBarCancelButtonWithTitle()
    }

    override fun isForEdit(): Boolean {
        return fenceId != -1L
    }

    override fun onAddressQuerySubmit(addressSearched: String) {
        // If they did not include a country at the end,
        // include the user's default country so they maybe get
        // the result that they expected
        val locationArray = addressSearched.split(" ")
        val locationArray2 = addressSearched.split(",")
        val countryList = Locale.getISOCountries()
        // E.g. "12 Main St Springfield" ends in no ISO code under either split, so the default
        // locale's country is appended, while "Paris, FR" and "Berlin,DE" go as typed; the match
        // is case-sensitive, and a locale with no country appends only a space.
        val userQuery = if (!countryList.contains(locationArray[locationArray.size - 1]) &&
                !countryList.contains(locationArray2[locationArray2.size - 1])) {
            addressSearched + " " + Locale.getDefault().country
        } else {
            addressSearched
        }
        client?.doGetGeoCodeRequest(mAlarmApplication.selectedCustomerId, userQuery)
    }

    override fun onMapReady() {
        // The radius-settings response sets the minimum, maximum and starting radius and fills the
        // add or edit UI.
        client?.doGetGeoFenceRadiusSizeSettingsRequest(mAlarmApplication.selectedCustomerId)
    }

    override fun decreaseRadiusButtonClicked() {
        changeRadius(false)
    }

    override fun increaseRadiusButtonClicked() {
        changeRadius(true)
    }

    private fun changeRadius(increase: Boolean) {
        // The step itself is RadiusFormatter's; afterwards decrease stays enabled only above the
        // minimum and increase only below the maximum.
        radius = radiusFormatter.changeRadius(increase, radius, minimumRadius, maximumRadius)
        view?.enableRadiusButton(radius > minimumRadius, radius < maximumRadius)
        view?.updateRadiusTextAndFenceSize(centerLatitude, radius)
    }

    override fun onFenceRadiusTextTouch() {
        view?.clearRadiusText()
    }

    override fun radiusEntered(radiusEntered: String) {
        // The lambda runs when the formatter rejects the text and shows the allowed range; the
        // view then gets the resulting radius in display units and again in meters.
        radius = radiusFormatter.radiusEntered(radiusEntered, radius, minimumRadius, maximumRadius) { view?.showRadiusError(minimumRadius, maximumRadius) }
        view?.enableRadiusButton(radius > minimumRadius, radius < maximumRadius)
        view?.updateRadiusTextAndFenceSize(centerLatitude, radius)
        view?.radiusManuallyUpdated(centerLatitude, centerLongitude, GeoUtils.convertToRadiusMeters(isMetric, radius))
    }

    override fun setRadius(radiusString: String) {
        // Leaves the radius unchanged on invalid or unconvertible text, and updates no view.
        if (radiusFormatter.isRadiusStringValid(radiusString)) {
            radiusFormatter.convertToDouble(radiusString)?.let { radius = it }
        }
    }

    override fun onSaveClick(queryText: String, radiusText: String) {
        // An empty query is not an error and keeps the current center; a non-empty one must match
        // the last successful geocode text exactly.
        var addressError = queryText.isNotEmpty() && (!addressQuerySucceeded || queryText != successfulAddress)
        if(addressError){
            view?.clearSearchBar()
        }

        // all is true on an empty string, so an empty name fails just as a whitespace-only one
        // does.
        val nameError = fenceName.all { it.isWhitespace() }

        var radiusError = false

        // The callback only flags the error; the radius the formatter returns is still stored and
        // shown before the checks below.
        radius = radiusFormatter.radiusEntered(radiusText, radius, minimumRadius, maximumRadius) { radiusError = true }
        view?.enableRadiusButton(radius > minimumRadius, radius < maximumRadius)
        view?.updateRadiusTextAndFenceSize(centerLatitude, radius)
        view?.radiusManuallyUpdated(centerLatitude, centerLongitude, GeoUtils.convertToRadiusMeters(isMetric, radius))

        if (!nameError && !radiusError && !addressError) {
            // in imperial units a radius at the min or max limit sends the server's exact meter value
            val radiusMetersToSend = when {
                !isMetric && radius == minimumRadius -> minimumRadiusMeters
                !isMetric && radius == maximumRadius -> maximumRadiusMeters
                else -> GeoUtils.convertToRadiusMeters(isMetric, radius)
            }.roundToInt()
            client?.doAddEditFenceRequest(AddEditFenceParams(mAlarmApplication.selectedCustomerId, fenceId, fenceName,
                    centerLatitude, centerLongitude, radiusMetersToSend))
        } else {
            // All three flags go together so the view can mark each failing field at once, with
            // the limits for the radius message.
            this.view?.showErrorMessage(mapOf(FENCE_ERROR_KEY_ADDRESS to addressError, FENCE_ERROR_KEY_NAME to nameError, FENCE_ERROR_KEY_RADIUS to radiusError), isMetric, minimumRadius, maximumRadius)
        }
    }

    override fun getRadiusMeters(): Double{
        return GeoUtils.convertToRadiusMeters(isMetric, radius)
    }

    override fun onDeleteClick() {
        view?.showDeleteConfirmationDialog()
    }

    override fun deletePlaceConfirmed() {
        client?.doDeleteFenceRequest(mAlarmApplication.selectedCustomerId, fenceId)
    }

    override fun wrongPermissionsDialogGoToSettingsClicked() {
        wentToSettings = true
        view?.goToSettingsClicked()
    }

    private fun handleAddEditFenceResponse(response: AddEditFenceResponse) {
        if (response.isSuccess) {
            view?.goBackToPlaces(fenceName)
        } else {
            view?.showErrorMessage(response.errorMessage)
        }
    }

    private fun handleGetGeoCodeResponse(response: GetGeoCodeResponse) {
        if (response.geoCode.isNotEmpty()) {
            addressQuerySucceeded = true
            successfulAddress = view?.getSuccessfulAddress().toString()
            val geoCode = response.geoCode
            // Expects "lat;long" with a locale-dependent decimal separator. Every character in each
            // coordinate other than a digit or '-' is taken as its separator, so "12,5;-3,25" gives
            // 12.5 and -3.25.
            val separatedLatAndLong = geoCode.split(";")
            val latString = separatedLatAndLong[0]
            var separatorToReplace = ""
            for (charToTest in latString) {
                if (!Character.isDigit(charToTest) && charToTest != '-') {
                    separatorToReplace += charToTest
                }
            }
            val longString = separatedLatAndLong[1]
            val longSeparator = longString.filter { !Character.isDigit(it) && it != '-' }
            // A coordinate with no separator, such as "12", parses as is.
            centerLatitude = (if (separatorToReplace.isEmpty()) latString else latString.replace(separatorToReplace, ".")).toDouble()
            centerLongitude = (if (longSeparator.isEmpty()) longString else longString.replace(longSeparator, ".")).toDouble()

            // The radius goes out here in kilometers or miles, whereas onNewLocation sends meters.
            view?.showGeoCodeOnMap(centerLatitude, centerLongitude, radius)
        } else {
            addressQuerySucceeded = false
            // Clearing both means a later save flags any non-empty query until a new search
            // succeeds.
            successfulAddress = ""
            view?.showGeoCodeError()
        }
    }

    private fun handleGetGeoFenceRadiusSizeSettingsResponse(response: GetGeoFenceRadiusSizeSettingsResponse) {
        minimumRadiusMeters = response.minRadius
        maximumRadiusMeters = response.maxRadius
        minimumRadius = GeoUtils.convertToRadiusKmOrMi(response.minRadius, isMetric)
        maximumRadius = GeoUtils.convertToRadiusKmOrMi(response.maxRadius, isMetric)
        defaultRadius = GeoUtils.convertToRadiusKmOrMi(response.defaultRadius, isMetric)

        if (fenceId == -1L) {
            // Only a zero radius is replaced: by the default when it lies within the limits,
            // otherwise by the minimum, e.g. limits 0.1 to 5 with default 10 give 0.1, and default
            // 1 gives 1.
            if (radius == 0.0) {
                radius = if(defaultRadius < minimumRadius || defaultRadius > maximumRadius) minimumRadius else defaultRadius
            }
            view?.updateUiForAdd(centerLatitude, radius, fenceName)
        } else {
            view?.hideProgress()
            view?.updateUiForEdit(fenceName, LatLng(centerLatitude, centerLongitude), radius, !isHome, !isHome)
        }
        view?.enableRadiusButton(radius > minimumRadius, radius < maximumRadius)
    }

    override fun locationPermissionDenied() {
        view?.showGoToSettingsDialog()
    }

    override fun locationPermissionGranted() {
        view?.locationPermissionGranted()
    }

    override fun currentLocationClicked(permissionGranted: Boolean) {
        // Without permission it asks for it; with it, the search bar is cleared before the current
        // location is shown.
        if (permissionGranted) {
            view?.clearSearchBar()
            view?.showCurrentLocation()
        } else {
            view?.requestLocationPermission()
        }
    }

    override fun setCoordinates(centerLatitude: Double, centerLongitude: Double) {
        this.centerLatitude = centerLatitude
        this.centerLongitude = centerLongitude
    }

    override fun onNewLocation() {
        // Moves the camera and redraws the fence at the current center and radius.
        val radius = GeoUtils.convertToRadiusMeters(isMetric, radius)
        view?.moveCameraUpdateFence(centerLatitude, centerLongitude, radius)
    }

    override fun placeNameChanged(newPlaceName: String) {
        fenceName = newPlaceName
    }

    override fun onCancelClick() {
        view?.goBackToPlaces()
    }
}
