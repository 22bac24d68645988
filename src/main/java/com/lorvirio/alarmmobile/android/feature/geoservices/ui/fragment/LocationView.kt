/*
 * Merges the presenter-bound AlarmView with LocationRequestView, so one implementation serves both
 * tracking and permission prompts. It adds result toasts for start, pause and unpause tracking,
 * with pause and unpause failures split into authentication and HTTP cases. It also covers
 * geo-fence navigation, password storage, starting and stopping the location service, home
 * confirmation, device-name editing and the location-issues screen.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPresenter
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface LocationView: AlarmView<LocationPresenter>,
    LocationRequestView{

    fun showStartTrackingSuccessToast()
    fun showPauseTrackingSuccessToast()
    fun showUnpauseTrackingSuccessToast()
    fun showPauseTrackingAuthenticationFailureToast()
    fun showUnpauseTrackingAuthenticationFailureToast()
    fun showPauseTrackingHttpFailureToast()
    fun showUnpauseTrackingHttpFailureToast()
    fun showGeoFencingFragment(geoFenceItem: GeoFenceItem)
    /**
     * Nullable, so callers must handle the case where no password is stored.
     */
    fun getGeoFencePassword(): String?
    fun saveGeoFencePassword(password: String)
    fun showSystemGroupNotificationsView()
    fun showDisableGeoServicesDialog()
    fun startLocationService()
    fun stopLocationService()
    fun showConfirmHomeFlow(isHome: Boolean, id: Long, latitude: Double, longitude: Double, name: String?)
    fun showEditDeviceNameScreen(currentDeviceName: String)
    fun goToDeviceNamePage()
    fun startLocationIssuesFragment()
    fun isLocationOptimized(): Boolean
}
