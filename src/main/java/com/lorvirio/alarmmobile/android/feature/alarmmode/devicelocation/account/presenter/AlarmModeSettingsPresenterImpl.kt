/*
 * Runs the alarm mode settings screen: once the view is created it asks the client for the
 * settings, and onUpdate then handles each result according to its response type. A get response
 * fills the view and stores the home fence low accuracy flag. If that flag is set, the presenter
 * also asks for all of the customer's fences so it can find the home fence. Update responses reuse
 * the stored flag, and the geolocation issue action opens the stored home fence once one has been
 * found.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.client.AlarmModeSettingsClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.client.AlarmModeSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.mapper.AlarmModeAccountSettingsMapper
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.view.AlarmModeSettingsView
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response.AlarmModeSettingsGetResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response.AlarmModeSettingsUpdateResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.singleton.RequestProcessorImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AlarmModeSettingsPresenterImpl(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessorImpl(),
) : AlarmPresenterImpl<AlarmModeSettingsView, AlarmModeSettingsClient>(
    alarmApplication,
    msaManager,
    requestProcessor,
), AlarmModeSettingsPresenter {

    /**
     * This is set only when a fences response contains a home fence, and it is read only after an
     * isInitialized check.
     */
    private lateinit var homeGeoFenceItem: GeoFenceItem

    /**
     * Saved from the last get response so the update path applies the same show rule; it stays
     * false until settings have loaded.
     */
    private var homeFenceHasLowGeoAccuracy = false

    override fun createClient(): AlarmModeSettingsClient {
        return AlarmModeSettingsClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun handleAlarmModeSettingToggle(enabled: Boolean) {
        // If there is no client, the request is not sent and the view keeps its current state.
        client?.updateAlarmModeSettingToggle(enabled)
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        if (response is AlarmModeSettingsUpdateResponse) {
            // Sets the switch and shows or hides the section from the sharing flag and the last
            // known home fence accuracy, as the load path does.
            val isSharingShown = response.alarmModeAccountLocationSharingSettingsModel.allowDeviceLocationSharing && !homeFenceHasLowGeoAccuracy
            view?.updateAlarmModeSettingToggle(isSharingShown)
            handleAlarmModeLocationSettingsView(isSharingShown)
        } else if (response is AlarmModeSettingsGetResponse) {
            val mapper = AlarmModeAccountSettingsMapper()
            val transformer = mapper.invoke(response)
            view?.applyAlarmModeSettings(transformer)
            // This is stored before the fences request so that any later toggle update uses this
            // load's accuracy.
            homeFenceHasLowGeoAccuracy = transformer.homeFenceHasLowGeoAccuracy
            // For example, sharing true with low accuracy true gives false, so the section stays
            // hidden even though sharing is allowed.
            handleAlarmModeLocationSettingsView(transformer.alarmModeLocationSharing && !transformer.homeFenceHasLowGeoAccuracy)
            if (transformer.homeFenceHasLowGeoAccuracy) {
                client?.doGetAllFencesForCustomer(mAlarmApplication.selectedCustomerId)
            }
        } else if (response is GetAllFencesForCustomerResponse) {
            val geoFencesList = response.geoFencesList
            handleGetFencesResponse(geoFencesList)
        }
    }

    // Remembers the first fence marked as home, if there is one.
    private fun handleGetFencesResponse(list: ArrayList<GeoFenceItem>) {
        // If the list has no home fence, the stored fence is left unchanged; an empty list does
        // nothing.
        for (geoFenceItem in list) {
            if (geoFenceItem.isHome()) {
                homeGeoFenceItem = geoFenceItem
                return
            }
        }
    }

    /**
     * Both settings paths call this with sharing allowed and accuracy not low, so the section
     * shows only when both are true.
     */
    fun handleAlarmModeLocationSettingsView(show: Boolean) {
        if (show) {
            view?.showAlarmModeLocationSettings()
        } else {
            view?.hideAlarmModeLocationSettings()
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // The settings request is made after super.onViewCreated, so the base setup runs first.
        client?.getAlarmModeSettings()
    }

    override fun geoLocationIssueClicked() {
        // Does nothing until a home fence has been stored.
        if (::homeGeoFenceItem.isInitialized) {
            view?.showGeoFencingFragment(homeGeoFenceItem)
        }
    }
}
