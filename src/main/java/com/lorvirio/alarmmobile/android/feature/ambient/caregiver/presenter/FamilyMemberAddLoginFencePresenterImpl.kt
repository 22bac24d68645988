/*
 * Drives a screen where a caregiver picks a geofence for a family member's new login. On start it
 * fetches all of the customer's fences and, when no install-address country code is cached, the
 * install address as well; the fence list is drawn once a country code is cached. Tapping a fence,
 * or adding a new one, starts a country-code lookup whose result is compared with the
 * install-address country, which marks the fence selected or invalid in the shared fenceState. The
 * create-login button sends the selected fence to a handler chosen by userProfileState.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.model.ActionItemModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyMemberAddLoginFenceClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyMemberAddLoginFenceClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.CreateLoginButtonClickModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.FamilyMemberAddLoginFencePresenterState
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.FamilyMemberLoginModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyMemberAddLoginFenceView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.CareGiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.CreateLoginButtonClickHandler
import com.lorvirio.alarmmobile.android.feature.ambient.core.extensions.toAddCareReceiverFenceParams
import com.lorvirio.alarmmobile.android.feature.ambient.core.extensions.toFamilyFencesUiModelList
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.CustomerAccountInstallAddressResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.util.countrycode.CountryCodeProvider
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

internal class FamilyMemberAddLoginFencePresenterImpl(
    private val application: AlarmApplication,
    private val familyMemberLoginModel: FamilyMemberLoginModel?,
    private val userProfileState: ProfileStateEnum,
    private val careGiverInjectorUtils: CareGiverInjectorUtils = CareGiverInjectorUtils(),
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<FamilyMemberAddLoginFenceView, FamilyMemberAddLoginFenceClient>(application, msaManager, requestProcessor),
    FamilyMemberAddLoginFencePresenter {

    /**
     * Lazy, so the provider is built on first use. The presenter itself is passed in, and it
     * implements onCountryCodeResult and onCountryCodeError.
     */
    private val countryCodeProvider: CountryCodeProvider by lazy {
        careGiverInjectorUtils.provideCountryCodeProvider(application, this)
    }

    private val createLoginButtonClickHandler = careGiverInjectorUtils.provideCreateLoginButtonClickHandler(mAlarmApplication)

    /**
     * Holds the confirmed selection, the fence awaiting a lookup, the ids that failed the country
     * check and the name of a just-added fence, for the life of the presenter.
     */
    private var fenceState = FamilyMemberAddLoginFencePresenterState()

    override fun createClient(): FamilyMemberAddLoginFenceClientImpl = FamilyMemberAddLoginFenceClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onStart() {
        presenterScope.launch {
            handleGetAllFencesForCustomer()
        }

        // A null code means the install address is not cached yet, so it is fetched behind a
        // loader. Otherwise cached fences are drawn at once, or the loader waits for the fetch
        // launched above.
        if (supportedCountryCode == null) {
            view?.showLoadingBar()
            presenterScope.launch {
                handleDoGetCustomerAccountInstallAddress()
            }
        } else {
            fencesCachedResponse?.let {
                updateFences(it)
            } ?: run {
                view?.showLoadingBar()
            }
        }
    }

    /**
     * Read from the application cache on every access and never stored here, so it reflects
     * whatever response is cached at that moment.
     */
    private val supportedCountryCode: String?
        get() = mAlarmApplication.getCachedResponse(CustomerAccountInstallAddressResponse::class.java)?.countryCode

    private val fencesCachedResponse: GetAllFencesForCustomerResponse?
        get() = mAlarmApplication.getCachedResponse(GetAllFencesForCustomerResponse::class.java)

    private fun onItemClicked(fenceItemId: String) {
        // A fence that already failed the country check is rejected with no new lookup.
        if (fenceState.invalidFencesListId.contains(fenceItemId)) {
            view?.showLocationErrorDialog()
        } else {
            fenceState.newFenceSelected = fenceItemId
            // Matches on the string form of fenceId because UI item ids are strings. With no match
            // the lookup runs on (0.0, 0.0).
            val selectedGeoFence = fencesCachedResponse?.geoFencesList?.firstOrNull { it.fenceId.toString() == fenceItemId }
            countryCodeProvider.getCurrentCountryCode(
                selectedGeoFence?.centerLatitude ?: 0.0,
                selectedGeoFence?.centerLongitude ?: 0.0
            )
        }
    }

    private fun onAddItemClick() {
        // The add-fence screen opens centered on the home fence, or on (0.0, 0.0) when there is no
        // home fence.
        val homeLocation = fencesCachedResponse?.geoFencesList?.firstOrNull { it.isHome() }
        val latLng = homeLocation?.let { Pair(it.centerLatitude, it.centerLongitude) } ?: Pair(0.0, 0.0)
        view?.navigateToAddNewFence(latLng.first, latLng.second)
    }

    override fun onCountryCodeResult(countryCode: String) {
        // A result that arrives with no pending fence is dropped.
        val fenceId = fenceState.newFenceSelected ?: return
        if (supportedCountryCode == countryCode) {
            fenceState.currentSelectedFenceId = fenceId
        } else {
            // If the install address gives one code and the lookup returns any other code, the id
            // is recorded as invalid. The error names the just-added fence when there is one;
            // otherwise a generic dialog is shown.
            fenceState.invalidFencesListId.add(fenceId)
            view?.let {
                fenceState.newFenceAddedName?.let { newFence ->
                    it.showInvalidFenceAddedError(newFence)
                } ?: run { it.showLocationErrorDialog() }
            }
        }
        // Both pending fields are cleared in either branch. If newFenceAddedName were left set,
        // the updateFences call below would find the same fence again and start another lookup,
        // with no end.
        fenceState.newFenceAddedName = null
        fenceState.newFenceSelected = null

        // Redraws the list so the new selected or error flag shows. If no fences are cached, they
        // are fetched again.
        fencesCachedResponse?.let {
            updateFences(it)
        } ?: run {
            presenterScope.launch {
                handleGetAllFencesForCustomer()
            }
        }
    }

    override fun onCountryCodeError() {
        view?.showSnackbar(R.string.family_circle_geocoding_failed)
    }

    override fun onNewFenceAdded(newFenceName: String) {
        // The name lets the next updateFences find the new fence and select it automatically.
        fenceState.newFenceAddedName = newFenceName
    }

    override fun onCreateLoginButtonClicked() {
        // Does nothing until a fence has passed the country check, and also does nothing when
        // there is no family member model.
        val selectedFence = fenceState.currentSelectedFenceId ?: return
        val fenceData = familyMemberLoginModel?.let { familyMember ->
            val paramObject = familyMember.toAddCareReceiverFenceParams()
            // apply sets fenceId on the params object and returns that same object.
            paramObject.apply { fenceId = selectedFence }
        } ?: return

        view?.showLoadingBar()

        val createLoginButtonClickModel = CreateLoginButtonClickModel(
            fenceData,
            familyMemberLoginModel,
            client,
            view,
            presenterScope
        )
        // ADD_NEW_USER_PROFILE and ADD_EXISTING_PROFILE share one handler; each of the other two
        // states has its own.
        when (userProfileState) {
            ProfileStateEnum.ADD_NEW_MPERS_PROFILE -> createLoginButtonClickHandler.handleAddNewMpersProfileState(createLoginButtonClickModel)
            ProfileStateEnum.SETUP_USER_PROFILE -> createLoginButtonClickHandler.handleSetupUserProfileState(createLoginButtonClickModel)
            ProfileStateEnum.ADD_NEW_USER_PROFILE, ProfileStateEnum.ADD_EXISTING_PROFILE ->
                createLoginButtonClickHandler.handleAddProfileState(createLoginButtonClickModel)
        }
    }

    override fun onDestroy() {
        // Releases the provider before the base presenter tears down.
        countryCodeProvider.dispose()
        super.onDestroy()
    }

    private fun updateFences(allFencesForCustomerResponse: GetAllFencesForCustomerResponse) {
        val fencesList =
            allFencesForCustomerResponse.geoFencesList.toFamilyFencesUiModelList(onClick = ::onItemClicked)
                .map {
                    // Flags are set on each item in place, and map then returns that same item.
                    if (it.id == fenceState.currentSelectedFenceId) it.isSelected = true
                    if (fenceState.invalidFencesListId.contains(it.id)) it.isError = true
                    it
                }
                .plus(
                    ActionItemModel(
                        R.string.ambient_add_new_place,
                        ::onAddItemClick
                    )
                )
        // A freshly added fence is selected right away and its country checked
        allFencesForCustomerResponse.geoFencesList.firstOrNull { it.fenceName == fenceState.newFenceAddedName }
            ?.let { fence ->
                fenceState.newFenceSelected = fence.fenceId.toString()
                // The result comes back through onCountryCodeResult, which confirms or rejects the
                // fence and clears the pending name.
                countryCodeProvider.getCurrentCountryCode(fence.centerLatitude, fence.centerLongitude)
            }
        view?.updateFences(fencesList)
        // Enabled only once some fence has passed the country check.
        view?.setCreateLoginButtonEnabled(fenceState.currentSelectedFenceId != null)
    }

    private suspend fun handleGetAllFencesForCustomer() {
        // The response is null when there is no client or the call gives nothing back, and in that
        // case nothing is drawn.
        val response = client?.doGetAllFencesForCustomerResponse(mAlarmApplication.selectedCustomerId)
        response?.let {
            // Without an install-address country code, no fence can be judged, so drawing waits
            // until handleDoGetCustomerAccountInstallAddress completes.
            if (supportedCountryCode != null) {
                updateFences(it)
            }
        }
    }

    private suspend fun handleDoGetCustomerAccountInstallAddress() {
        val result = client?.doGetCustomerAccountInstallAddressResponse(mAlarmApplication.selectedCustomerId)
        result?.let {
            // Uses the cached fences if that fetch has already finished; otherwise it fetches them
            // again, and that call draws them.
            fencesCachedResponse?.let {
                updateFences(it)
            } ?: handleGetAllFencesForCustomer()
        }
    }
}
