/*
 * Drives a screen where the user either picks one existing eligible login or goes on to create a
 * new one. On start it shows any cached eligible-logins list, or a loading state, and then always
 * fetches a fresh list through the client on the presenter scope and renders it again. The chosen
 * login is kept in three fields, filled by the user through onLoginSelected or automatically when
 * the list has exactly one entry. onActionButtonClicked reads those fields to navigate either with
 * the login's id and email or with no login data.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleEligibleParticipantLoginsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleEligibleParticipantLoginsClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientSelectLoginView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.EligibleFamilyCircleParticipantLoginItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetEligibleFamilyCircleParticipantLoginsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider
import kotlinx.coroutines.launch

class AmbientSelectLoginPresenterImpl(
        alarmApplication: AlarmApplication?,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        coroutinesDispatchersProvider: CoroutinesDispatchersProvider = DefaultCoroutinesDispatchersProvider()
) : AlarmPresenterImpl<AmbientSelectLoginView, FamilyCircleEligibleParticipantLoginsClient>(
        alarmApplication,
        msaManager,
        requestProcessor,
        coroutinesDispatchersProvider
    ), AmbientSelectLoginPresenter {

    /**
     * These stay null until the user picks a login or a one-entry list auto-selects it, and
     * nothing here clears them, so a later render keeps an earlier choice.
     */
    private var selectedLoginId: String? = null
    private var selectedLoginName: String? = null
    private var selectedLoginEmail: String? = null

    /**
     * Builds the concrete client from the application, the request processor and this presenter.
     */
    override fun createClient(): FamilyCircleEligibleParticipantLoginsClientImpl {
        return FamilyCircleEligibleParticipantLoginsClientImpl(
                mAlarmApplication,
                mRequestProcessor,
                this
        )
    }

    override fun onStart() {
        super.onStart()
        // Rendering the cached list first lets the screen show data at once; loading is shown only
        // when there is no cache or its list is empty.
        val cachedResponse = mAlarmApplication.getCachedResponse(GetEligibleFamilyCircleParticipantLoginsResponse::class.java)
        if (cachedResponse?.eligibleFamilyCircleParticipantLoginItems?.isNotEmpty() == true) {
            updateView(cachedResponse?.eligibleFamilyCircleParticipantLoginItems!!)
        } else {
            getView()?.showLoading()
        }
        // The fetch runs even when the cache was shown, so updateView can run twice, once with
        // cached and once with fresh items.
        getPresenterScope().launch {
            // With no client the coroutine just ends, and a screen without a cache stays in its
            // loading state.
            val client = getClient() ?: return@launch
            val selectedCustomerId = mAlarmApplication.selectedCustomerId
            val response = client?.doGetEligibleFamilyCircleParticipantLoginsResponse(
                    selectedCustomerId
            )
            // A null response leaves the cached list or the loading state on screen.
            if (response != null) {
                updateView(response.eligibleFamilyCircleParticipantLoginItems)
            }
        }
    }

    override fun onActionButtonClicked() {
        // If user selected a login, use the information of the selected login, else, send null
        // information to be on the create login flow
        if (selectedLoginId == null || selectedLoginEmail == null) {
            // Only id and email are required here, and a missing name does not block the
            // existing-login route.
            getView()?.navigateToAddRecipientFragment()
        } else {
            getView()?.navigateToAddRecipientFragment(selectedLoginId!!, selectedLoginEmail!!)
        }
    }

    /**
     * All three values are stored even when null and Next is enabled regardless, so a null id or
     * email still falls back to the create-login route on click.
     */
    override fun onLoginSelected(selectedLoginId: String?, selectedLoginName: String?, selectedLoginEmail: String?) {
        this.selectedLoginId = selectedLoginId
        this.selectedLoginName = selectedLoginName
        this.selectedLoginEmail = selectedLoginEmail

        getView()?.updateSelectedLogin(this.selectedLoginName)
        getView()?.enableNextButton()
    }

    /**
     * For example, one item A selects A, shows the list and enables Next. Three items leave the
     * selection as it was. An empty list shows the create-new-login view instead.
     */
    private fun updateView(
            dataSource: List<EligibleFamilyCircleParticipantLoginItem>
    ) {
        if (dataSource.isNotEmpty()) {
            // If the results only have one entry,
            // auto select the first item on the list to use for family
            // participant creation.
            if (dataSource.size == 1) {
                selectedLoginId = dataSource[0].loginId
                selectedLoginName = dataSource[0].loginName
                selectedLoginEmail = dataSource[0].loginEmail
            }

            getView()?.showEligibleLoginsView(dataSource, selectedLoginName)

            // Next is enabled only once some login is selected, either automatically above or by
            // an earlier user choice.
            if (selectedLoginId != null) {
                getView()?.enableNextButton()
            }
        } else {
            getView()?.showCreateNewLoginView()
        }
    }
}
