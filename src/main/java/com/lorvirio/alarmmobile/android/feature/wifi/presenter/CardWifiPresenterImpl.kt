/*
 * Presents the Wi-Fi dashboard card by turning cached and newly received router responses into
 * profile and network presentables, all held in one WifiCardPresentables instance that is handed
 * to the view's pager. On create and on each refresh it replays cached responses. A cached device
 * list with routers triggers a profiles request, while an empty one clears the profiles. A cached
 * networks list is rebuilt into network entries. The controller's device id, read from the cached
 * device list at creation, is kept for pause requests. Share clicks are gated by the read-write
 * permission check, and pause clicks go straight to the client.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWifiGroupEnum
import com.lorvirio.alarmmobile.android.feature.wifi.client.CardWifiClient
import com.lorvirio.alarmmobile.android.feature.wifi.client.CardWifiClientImpl
import com.lorvirio.alarmmobile.android.feature.wifi.model.NetworkItem
import com.lorvirio.alarmmobile.android.feature.wifi.permission.WifiReadWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.NetworkPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.ProfilePresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentables
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.CardWifiView
import com.lorvirio.alarmmobile.android.feature.wifi.util.ProfileMapper
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceListResponse
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceProfilesListResponse
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterWifiNetworksListResponse
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.WifiDeviceProfileItem
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CardWifiPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<CardWifiView, CardWifiClient>(application, msaManager, requestProcessor), CardWifiPresenter {
    /**
     * Stays 0 unless onCreate finds a cached device marked as controller; pause requests send
     * whatever value is here.
     */
    private var controllerId = 0

    /**
     * Shared state mutated by both the profile and network builders and passed whole to the view,
     * so entries persist between responses.
     */
    private val presentables = WifiCardPresentables()

    override fun createClient(): CardWifiClient = CardWifiClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun <T : BaseResponse> onUpdate(response: T, requestArgs: Bundle?) {

        // Other response types are ignored; a non-empty device list does nothing here, unlike the
        // cached path, which requests profiles.
        when (response) {
            is GetIQRouterDeviceListResponse -> {
                // Null or empty router items are treated like an empty profiles response, which
                // clears the profile presentables.
                if (response.iqRouterItems.isNullOrEmpty()) {
                    handleProfilesListResponse(GetIQRouterDeviceProfilesListResponse())
                }
            }

            is GetIQRouterDeviceProfilesListResponse -> handleProfilesListResponse(response)

            is GetIQRouterWifiNetworksListResponse -> handleNetworksListResponse(response)
        }
    }

    /**
     * When the device-list poll times out, the last cached profiles list, if any, is shown
     * instead; nothing happens without a cache.
     */
    override fun <T : BaseResponse> onUberPollingTimeout(response: T, requestArgs: Bundle?) {
        when (response) {
            is GetIQRouterDeviceListResponse -> {
                mAlarmApplication.getCachedResponse(GetIQRouterDeviceProfilesListResponse::class.java)?.let { handleProfilesListResponse(it) }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // If there is no cached device list or no controller in it, controllerId keeps its value
        // and cached responses are not replayed until a refresh.
        mAlarmApplication.getCachedResponse(GetIQRouterDeviceListResponse::class.java)?.iqRouterItems
                ?.firstOrNull { it.isController }?.run {
                    controllerId = deviceId
                    checkCachedResponses()
                }
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        checkCachedResponses()

        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    /**
     * Replays the cached device list first, then the cached networks list, and returns the
     * networks response it used, or null when none is cached.
     */
    private fun checkCachedResponses(): GetIQRouterWifiNetworksListResponse? {
        mAlarmApplication.run {
            getCachedResponse(GetIQRouterDeviceListResponse::class.java)?.let { handleIQRouterDeviceListResponse(it) }
            getCachedResponse(GetIQRouterWifiNetworksListResponse::class.java)?.run {
                handleNetworksListResponse(this)

                return this
            }
        }

        return null
    }

    private fun handleIQRouterDeviceListResponse(response: GetIQRouterDeviceListResponse) {
        // An empty router list also drops the cached profiles response, so a later replay cannot
        // show stale profiles.
        response.iqRouterItems.run {
            if (this.isNullOrEmpty()) {
                mAlarmApplication.clearCachedResponse(GetIQRouterDeviceProfilesListResponse::class.java)
                handleProfilesListResponse(GetIQRouterDeviceProfilesListResponse())
            } else {
                getClient()?.makeGetProfilesListRequest()
            }
        }
    }

    private fun handleProfilesListResponse(deviceProfilesListResponse: GetIQRouterDeviceProfilesListResponse) {
        makeProfilePresentables(deviceProfilesListResponse.wifiDeviceProfiles)
    }

    private fun handleNetworksListResponse(networksResponse: GetIQRouterWifiNetworksListResponse) {
        // A null network list leaves the current network entries and the view untouched.
        networksResponse.wifiNetworkItems?.run {
            makeNetworkPresentables(this)
        }
    }

    override fun onShareWifiCLicked() {
        // Without sufficient permissions the click is silently ignored.
        if (mMsaManager.hasSufficientPermissions(WifiReadWritePermissionsChecker())) {
            getView()?.showQrFragment(getNetworksForQr())
        }
    }

    override fun onPauseProfileClicked(profileId: String, shouldPause: Boolean) {
        getClient()?.makePauseProfileRequest(controllerId, profileId, shouldPause)
    }

    /**
     * Shows the pager only once networks has entries. Profile updates alone never show it before
     * the first network response has added the placeholder.
     */
    private fun updateView() = getView()?.run {
        if (presentables.networks.isNotEmpty()) {
            showPager(presentables)
        }
    }

    /**
     * Builds the QR list from the cache: at most two networks, the first unmanaged enabled PRIMARY
     * one and then the first such GUEST one. Null flags count as not matching, and it returns
     * empty without a cache.
     */
    private fun getNetworksForQr() : ArrayList<IQRouterWifiNetworkItem> {
        val networks = ArrayList<IQRouterWifiNetworkItem>()

        mAlarmApplication.getCachedResponse(GetIQRouterWifiNetworksListResponse::class.java)?.run {
            wifiNetworkItems?.filter {
                it.isManaged == false && it.isEnabled == true
            }?.also {
                it.firstOrNull { it.networkGroup == AccessPointWifiGroupEnum.PRIMARY.value }?.also {
                    networks.add(it)
                }

                it.firstOrNull { it.networkGroup == AccessPointWifiGroupEnum.GUEST.value }?.also {
                    networks.add(it)
                }
            }
        }

        return networks
    }

    private fun makeProfilePresentables(profiles: List<WifiDeviceProfileItem>) {
        // Runs only while a view with a context exists; the resources lookup is asserted non-null.
        getView()?.viewContext?.run {
            val resources = ItemResourceUtils.getProfileResources(this)!!

            presentables.profiles.clear()
            // Drops managed profiles and profiles whose device list is null or empty. The
            // survivors are mapped with the current customer id and the permission flag.
            presentables.profiles.addAll(profiles.filter {
                !it.isManagedProfile && it.devices?.isNotEmpty() == true
            }.map { profileResponse ->
                ProfilePresentable(
                        mAlarmApplication.selectedCustomerId,
                        ProfileMapper(resources)(profileResponse),
                        PresentableParams(hasSufficientPermissions(WifiReadWritePermissionsChecker()), resources)
                )
            })

            updateView()
        }
    }

    private fun makeNetworkPresentables(networks: List<IQRouterWifiNetworkItem>) {
        // Returns before touching presentables when there is no view.
        val view = getView() ?: return
        val resources = ItemResourceUtils.getNetworkGroupResources(view.viewContext)!!

        networks.filter {
            // Entries with isManaged null or true are both excluded.
            it.isManaged == false
        }.also {
            // The list always starts with an UNKNOWN placeholder entry
            if (presentables.networks.size - 1 != it.size) {
                presentables.networks.clear()
                presentables.networks.add(makeNetworkPresentable(resources, AccessPointWifiGroupEnum.UNKNOWN.value, false, 0))
            }
            it.firstOrNull { it.networkGroup == AccessPointWifiGroupEnum.PRIMARY.value }?.also {
                // The network's isEnabled value, defaulting to false, is passed as the isDisabled
                // argument, and a null client list counts as 0 online.
                updateNetworkIfPossible(resources, AccessPointWifiGroupEnum.PRIMARY.value, it.isEnabled ?: false, it.wifiClients?.size ?: 0)
            }

            it.firstOrNull { it.networkGroup == AccessPointWifiGroupEnum.GUEST.value }?.also {
                updateNetworkIfPossible(resources, AccessPointWifiGroupEnum.GUEST.value, it.isEnabled ?: false, it.wifiClients?.size ?: 0)
            }
        }

        updateView()
    }

    /**
     * An existing entry for the group only gets its numOnline refreshed and keeps its enabled
     * state; a missing group is appended as a new presentable.
     */
    private fun updateNetworkIfPossible(resources: BaseResourcesCollection<ResTuple>, networkGroup: Int, isDisabled: Boolean, numOnline: Int) {
        presentables.networks.firstOrNull { it.networkGroup == networkGroup }?.also {
            it.numOnline = numOnline
        } ?: run {
            presentables.networks.add(makeNetworkPresentable(resources, networkGroup, isDisabled, numOnline))
        }

        // If any entry has networkGroup 2 and the same isDisabled flag as passed, the element at
        // index networkGroup is replaced with a fresh presentable built from these arguments.
        presentables.networks.firstOrNull { it.networkGroup == 2 && it.isDisabled == isDisabled }?.also {
            presentables.networks[networkGroup] = makeNetworkPresentable(resources, networkGroup, isDisabled, numOnline)
        }
    }

    /**
     * NetworkItem receives the negation of isDisabled, and the permission flag is evaluated anew
     * for each entry.
     */
    private fun makeNetworkPresentable(resources: BaseResourcesCollection<ResTuple>, networkGroup: Int, isDisabled: Boolean, numOnline: Int) = NetworkPresentable(
            mAlarmApplication.selectedCustomerId,
            NetworkItem(networkGroup, !isDisabled, numOnline),
            PresentableParams(hasSufficientPermissions(WifiReadWritePermissionsChecker()), resources)
    )
}
