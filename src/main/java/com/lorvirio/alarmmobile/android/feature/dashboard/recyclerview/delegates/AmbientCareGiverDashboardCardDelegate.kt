/*
 * Drives the caregiver dashboard card's family-circle flows. Dialog results addressed to this card
 * are routed by request and result code into navigation: showing the pick-your-adventure dialog,
 * starting the profile-setup flow or asking the presenter to invite a care recipient. Dialogs are
 * shown through the helper under this card's tag so their results return here, and fragments are
 * started through the same helper. Responses to the eligible-logins request go to the presenter,
 * which calls back into this delegate through the navigation-listener methods.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientAddFamilyCircleParticipantNavigationListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.CardAmbientCareGiverPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.actionsheet.FamilyCircleAddPeopleActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.actionsheet.FamilyCircleAddPeopleActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareGiverAddLoginInfoFragment
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.PickYourAdventureDialogFragment
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetEligibleFamilyCircleParticipantLoginsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetEligibleFamilyCircleParticipantLoginsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleDialogTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleDialogsFactory
import com.lorvirio.alarmmobile.android.feature.dashboard.delegate.MvpDashboardCardDelegate
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class AmbientCareGiverDashboardCardDelegate(
    private val alarmApplication: AlarmApplication,
    private val dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    presenterFactory: MvpPresenterFactory<CardAmbientCareGiverPresenter>,
    private val tag: String?
) : MvpDashboardCardDelegate<CardAmbientCareGiverPresenter>(alarmApplication, presenterFactory), AmbientAddFamilyCircleParticipantNavigationListener {

    private val relevantRequests = hashSetOf(
        GetEligibleFamilyCircleParticipantLoginsRequest::class.java.canonicalName
    )

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }

    /**
     * Ignores results meant for other cards, and with a null tag nothing matches. Request or
     * result codes not listed here fall through without effect.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent?, targetCard: String) {
        if (targetCard == tag) {
            // For request 1112, only result code 4 leads on, opening the pick-your-adventure
            // dialog. Other results of that request are dropped.
            if (requestCode == 1112) {
                if (resultCode == 4) {
                    goToPickYourAdventureFragment()
                }
            } else if (requestCode == 10013) {
                // Result of the pick-your-adventure dialog
                when (resultCode) {
                    // Result 10011 starts the create-profile flow. Result 10012 hands the invite
                    // step to the presenter, with this delegate as its navigation listener.
                    10011 -> {
                        startCreateMyProfileFlow()
                    }
                    10012 -> {
                        presenter.onInviteCareRecipientButtonClicked(this)
                    }
                }
            }
        }
    }

    /**
     * Opens the login-info fragment in ADD_NEW_USER_PROFILE mode through the helper.
     */
    override fun goToLoginInfoFragment() {
        dashboardCardDelegateHelper.startNewFragment(
            AmbientCareGiverAddLoginInfoFragment.newInstance(
                ProfileStateEnum.ADD_NEW_USER_PROFILE
            ), true
        )
    }

    /**
     * Reads the cached care-receiver data. When that data exists with registration status 4, the
     * presenter is told the device is already registered. Otherwise, including when nothing is
     * cached, the login-info fragment opens in SETUP_USER_PROFILE mode.
     */
    override fun startCreateMyProfileFlow() {
        val dataResponse: AmbientCareReceiverDataResponse? =
            alarmApplication.getCachedResponse(AmbientCareReceiverDataResponse::class.java)
        val carerecieverdata = dataResponse?.ambientCareReceiverData
        if (carerecieverdata != null &&
            carerecieverdata.deviceRegistrationStatus == 4
        ) {
            presenter.deviceAlreadyRegisteredToExisting()
        } else {
            dashboardCardDelegateHelper.startNewFragment(
                AmbientCareGiverAddLoginInfoFragment.newInstance(
                    ProfileStateEnum.SETUP_USER_PROFILE
                ), true
            )
        }
    }

    /**
     * Only eligible-logins responses are acted on, and any other response type is ignored. The
     * presenter receives this delegate so it can call back to navigate.
     */
    override fun <T : BaseResponse> doHandleUpdate(response: T, extraData: Bundle) {
        if (response is GetEligibleFamilyCircleParticipantLoginsResponse) {
            presenter
                .handleEligibleFamilyCircleParticipantLoginsResponse(response, this)
        }
    }

    /**
     * Builds the add-people action sheet from its factory and presenter and shows it under this
     * card's tag. The factory's result is typed nullable and is passed on as is.
     */
    override fun showAddPeopleActionSheet() {
        val builder = FamilyCircleAddPeopleActionSheetFactory(alarmApplication)
        val actionSheetDialogFragment: AppCompatDialogFragment? =
            builder.getActionSheetDialog(FamilyCircleAddPeopleActionSheetPresenter(alarmApplication, 101))

        dashboardCardDelegateHelper.showFragmentDialog(
            actionSheetDialogFragment,
            tag
        )
    }

    /**
     * Like the pick-your-adventure dialog, its result comes back to this card through the helper.
     */
    override fun showOnboardingNotPossibleDialog() {
        // Built by the family-circle dialog factory with the helper as its argument, then shown
        // under this card's tag.
        dashboardCardDelegateHelper.showFragmentDialog(
            FamilyCircleDialogsFactory().getDialog(FamilyCircleDialogTypeEnum.ONBOARDING_NOT_POSSIBLE, dashboardCardDelegateHelper),
            tag
        )
    }

    /**
     * Uses 10013 as the dialog's request code, which is the code onDialogFinished matches to read
     * the chosen option.
     */
    private fun goToPickYourAdventureFragment() {
        dashboardCardDelegateHelper.showFragmentDialog(
            PickYourAdventureDialogFragment.newInstance(
                dashboardCardDelegateHelper,
                10013
            ),
            tag
        )
    }
}
