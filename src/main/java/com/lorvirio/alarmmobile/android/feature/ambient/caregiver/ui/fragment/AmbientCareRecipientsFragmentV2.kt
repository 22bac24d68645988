/*
 * Hosts the family-circle screen as a Compose view and connects it to its presenter in both
 * directions. The Compose screen reads the presenter's state flow and forwards each user action to
 * a presenter method. The presenter answers through the view methods at the bottom, which open
 * dialogs or push new fragments. Dialog results come back through onDialogFinished and are turned
 * into presenter calls or further navigation. A timer refreshes the data every five minutes while
 * the screen is composed, and the menu glyph refreshes it on demand.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareRecipientsClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareRecipientsPresenterV2
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareRecipientsPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose.AmbientCareRecipientsScreen
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientCareGiverViewHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.FamilyCircleFinishSetupHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareRecipientsViewV2
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleDialogTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.FamilyCircleDialogsFactory
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingPageEnum
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * Displays the user's family circle
 *
 */
class
/**
 * The fragment is also its own view interface, so presenter calls to the show and go methods below
 * run against this instance.
 */
AmbientCareRecipientsFragmentV2 :
    AlarmMvpFragment<AmbientCareRecipientsClient, AmbientCareRecipientsViewV2, AmbientCareRecipientsPresenterV2>(),
    AmbientCareRecipientsViewV2 {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base result is discarded, since the returned Compose view is the whole layout.
        super.onCreateView(inflater, container, savedInstanceState)
        return getAlarmThemedComposeView(requireContext()) {
            // The state is collected only while the fragment's lifecycle is at least started, so
            // an off-screen fragment does not recompose on presenter updates.
            val state = presenter.state.collectAsStateWithLifecycle()

            // The constant Unit key makes the timer start once when the screen enters composition,
            // not on each recomposition.
            DisposableEffect(Unit) {
                // The interval is 5 * 60 * 1000 = 300000 ms, and a total of Long.MAX_VALUE
                // milliseconds means the countdown never finishes in practice, so it acts as a
                // repeating timer.
                val timer = object : CountDownTimer(Long.MAX_VALUE, 5 * 60 * 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Android's CountDownTimer calls onTick right after start, so a refresh
                        // also happens as soon as the screen is composed, not only five minutes
                        // later.
                        presenter.doRefreshCalled()
                    }
                    // Nothing needs to happen here because the countdown never runs out.
                    override fun onFinish() { }
                }
                timer.start()
                // Cancelling when the composable leaves composition stops the presenter from
                // receiving refresh calls after the view is gone.
                onDispose {
                    timer.cancel()
                }
            }

            // The callbacks are method references, so each user action goes straight to the
            // matching presenter method with no logic in the fragment.
            AmbientCareRecipientsScreen(
                state = state.value,
                onCareRecipientSelected = presenter::onCareRecipientSelected,
                onSheetStateChange = presenter::onSheetStateChange,
                onInviteNew = presenter::onInviteNew,
                onInviteExisting = presenter::onInviteExisting,
                onCreateMyProfile = presenter::onCreateMyProfile,
                onMapIdle = presenter::onMapIdle,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }

    override fun createPresenter(): AmbientCareRecipientsPresenterV2 {
        return AmbientCareRecipientsPresenterV2Impl(alarmApplication)
    }

    override fun getTitleResource(): Int {
        return R.string.ambient_my_circle
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getMenuTitleResource(): Int {
        return R.string.ambient_my_circle
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun usesOptionsMenu(): Boolean {
        return true
    }

    // This screen refreshes through the menu glyph set up below and through the five-minute timer.
    override fun canRefresh(): Boolean {
        return false
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        // The refresh glyph reuses the settings menu item id, and the same string resource is
        // passed for both text arguments.
        initializeMenuGlyphButton(
            menu,
            CommonR.id.settings_menu_item,
            R.string.car_refresh,
            R.string.car_refresh,
            GlyphConstants.REFRESH,
            1
        ) {
            // The button calls the same presenter method as the timer.
            presenter.doRefreshCalled()
        }
    }

    override fun showBottomNavigationView(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return true
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base class handles the result first, and the request-code checks below are extra
        // handling specific to this screen.
        super.onDialogFinished(requestCode, resultCode, data)

        // Request 10019 sends a permission update only on a positive result, so any other result
        // is ignored.
        if (requestCode == 10019 && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            presenter.sendPermissionUpdate()
        }

        if (requestCode == 10021) {
            // If the dialog returned no args bundle, request 10021 is dropped without any action.
            val returnArgs: Bundle? = data?.getBundleExtra("extra_args")
            if (returnArgs != null) {
                handleResendOrRemoveInviteResult(returnArgs, resultCode)
            }
        }
    }

    // Result 0 removes the care recipient, result 1 opens the invite info screen
    private fun handleResendOrRemoveInviteResult(returnArgs: Bundle, resultCode: Int) {
        if (resultCode == 0) {
            // A bundle without the id passes 0 to the presenter.
            presenter.onRemoveCareRecipient(returnArgs.getInt("CARE_RECEIVER_ID", 0))
        }

        if (resultCode == 1) {
            // Missing email or nickname values become empty strings rather than null.
            val email: String = returnArgs.getString("EMAIL", "")
            val nickName: String = returnArgs.getString("NICKNAME", "")
            startNewFragment(
                FamilyMemberInviteInfoInfoFragment.newInstance(
                    email,
                    nickName,
                    returnArgs.getInt("CARE_RECEIVER_ID")
                ), true
            )
        }
    }

    override fun showDataSharingTurnedOffDialog(careReceiverNickname: String, isAdminUser: Boolean) {
        // The helper builds the dialog using this fragment as its owner, with the admin flag
        // passed through.
        showFragmentDialog(
            AmbientCareGiverViewHelper.getDataSharingTurnedOffDialog(
                viewContext,
                this,
                careReceiverNickname,
                isAdminUser
            )
        )
    }

    override fun goToCareReceiverDetailsInfoFragment(careRecipientId: Int) {
        startNewFragment(
            FamilyMemberDetailInfoFragment.newInstance(
                careRecipientId
            ), true
        )
    }

    override fun showResendOrRemoveInviteDialog(
        careReceiverId: Int,
        careReceiverNickname: String,
        careReceiverEmail: String
    ) {
        showFragmentDialog(
            ResendOrRemoveInviteDialogFragment.newInstance(
                careReceiverId,
                careReceiverNickname,
                careReceiverEmail,
                listenerTag
            )
        )
    }

    override fun showOnboardingNotPossibleDialog() {
        // A new factory is created for each call, and this fragment is handed to it along with the
        // dialog type.
        showFragmentDialog(
            FamilyCircleDialogsFactory()
                .getDialog(
                    FamilyCircleDialogTypeEnum.ONBOARDING_NOT_POSSIBLE,
                    this
                )
        )
    }

    override fun goToIMEIConfirmationScreen(imeiNumber: String) {
        startNewFragment(
            AmbientDeviceImeiConfirmationFragment.newInstance(imeiNumber), true
        )
    }

    override fun goToInviteNew() {
        startNewFragment(
            AmbientCareGiverAddLoginInfoFragment.newInstance(
                ProfileStateEnum.ADD_NEW_USER_PROFILE
            ), true
        )
    }

    override fun goToInviteExisting() {
        startNewFragment(
            AmbientSelectLoginFragment(), true
        )
    }

    override fun goToCreateMyProfile() {
        startNewFragment(
            AmbientCareGiverAddLoginInfoFragment.newInstance(
                ProfileStateEnum.SETUP_USER_PROFILE
            ), true
        )
    }

    override fun goToFinishSetup(fromCreateProfile: Boolean) {
        // The boolean picks the welcome page, which is the create-profile variant when the flow
        // started from profile creation.
        val aope = if (fromCreateProfile) AmbientOnboardingPageEnum.WELCOME_FROM_CREATE_PROFILE else AmbientOnboardingPageEnum.WELCOME
        FamilyCircleFinishSetupHelper.startFinishSetupFlow(
            alarmApplication,
            aope
        ) {
            // The helper supplies each fragment of the finish-setup flow, and it is opened the
            // same way as the other screens here.
            startNewFragment(it, true)
        }
    }
}
