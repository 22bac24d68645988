/*
 * Handles app links whose target extra is Onboarding by running a chain of checks in a coroutine
 * and then starting the finish-setup flow at the welcome page. Each check can cancel the coroutine
 * with its own CancellationException subclass. Later steps are guarded by isActive because cancel
 * does not stop code that is already running. The completion handler reads the cancellation cause
 * to choose the outcome: permission and wrong-user failures show an error fragment, while an
 * already-done onboarding and normal completion are only logged. The checks read cached responses,
 * and a network request is made before a failing check is repeated.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.applinknavigation

import android.content.Intent

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.FamilyCircleFinishSetupHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.MyCircleLinkNavigationClient
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.MyCircleLinkNavigationClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.MyCircleLinkNavigationDummyRequestListener
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.MyCircleLinkNavigationErrorFragment
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleParticipantPermissionChecker
import com.lorvirio.alarmmobile.android.feature.auth.applinks.navigation.AppLinkNavigationHandler
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingPageEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MyCircleLinkNavigationHandler(
    private val alarmApplication: AlarmApplication,
    private val myCircleLinkNavigationClientImpl: MyCircleLinkNavigationClient = MyCircleLinkNavigationClientImpl(
        alarmApplication,
        RequestProcessor(),
        MyCircleLinkNavigationDummyRequestListener()
    ),
    private val multiSystemAccessManager: MultiSystemAccessManager = MultiSystemAccessManager()
) : AppLinkNavigationHandler {

    companion object {}

    override fun navigate(
        baseAlarmFragmentActivity: BaseAlarmFragmentActivity,
        intent: Intent,
        coroutineScope: CoroutineScope
    ) {

        // Any other target value, or a missing target extra, leaves the intent unhandled with no
        // navigation.
        when (intent.getStringExtra("target")) {
            "Onboarding" -> handleOnboardingIntent(baseAlarmFragmentActivity, intent, coroutineScope)
        }


    }

    private fun handleOnboardingIntent(
        baseFragmentActivity: BaseAlarmFragmentActivity,
        intent: Intent,
        coroutineScope: CoroutineScope
    ) {
        // A lambda rather than a value, so each call reads the login extra from the intent again;
        // it yields null when the extra is absent.
        val invitedLogin =
            {
                intent.getStringExtra("login")
            }

        coroutineScope.launch {

            // 1. Check that the user has permission to see the onboarding board
            if (!hasFamilyCircleParticipantPermission()) {
                // double check permissions once more by making a network request before us taking action and showing the not permitted fragment
                myCircleLinkNavigationClientImpl.doGetCustomerPermissionsRequest(
                    customerId = alarmApplication.selectedCustomerId
                )
                // Checked once more after the permissions request; if it still fails, the
                // coroutine is cancelled with PermissionDeniedException, which the completion
                // handler turns into the error fragment.
                if (!hasFamilyCircleParticipantPermission()) {
                    cancel(PermissionDeniedException())
                }
            }

            // 2. Check that the link is being instantiated for the right user
            if (isActive) {
                // Skipped entirely when the permission step has already cancelled, so no
                // participants request is made in that case.
                if (!isForCurrentUser(alarmApplication, invitedLogin())) {
                    // double check for this user change, by making a network request before us taking action and showing the wrong user fragment
                    myCircleLinkNavigationClientImpl.doGetFamilyCircleParticipants()
                    // A second mismatch after the participants request cancels with
                    // WrongUserException, which also leads to the error fragment.
                    if (!isForCurrentUser(alarmApplication, invitedLogin())) {
                        cancel(WrongUserException())
                    }
                }
            }

            // 3. Check that this user should go through the onboarding flow
            // 3.1 The care receiver must not be registered (deviceRegistrationStatus = 1)
            if (isActive) {
                // Example: status 1 with the launched extra false continues, while status 1 with
                // the extra true, any other status, or no cached data cancels with
                // OnboardingAlreadyDoneException, which is only logged.
                if (!isNotRegistered(alarmApplication) || intent.getBooleanExtra(
                        "ONBOARDING_LAUNCHED_EXTRA",
                        false
                    )
                ) {
                    cancel(OnboardingAlreadyDoneException())
                }
            }

            // Reached with the coroutine still active only when none of the three checks cancelled
            // it.
            if (isActive) {
                FamilyCircleFinishSetupHelper.startFinishSetupFlow(
                    alarmApplication = alarmApplication,
                    ambientOnboardingPage = AmbientOnboardingPageEnum.WELCOME,
                    navigateToFragment = {
                        baseFragmentActivity.attachFragment(it, true, true)
                    }
                )
            }
        }.invokeOnCompletion {
            // it is the cancellation cause, or null on normal completion; the else branch also
            // receives OnboardingAlreadyDoneException and any other failure.
            when (it) {
                is PermissionDeniedException, is WrongUserException -> {
                    baseFragmentActivity.attachFragment(
                        MyCircleLinkNavigationErrorFragment.newInstance(invitedLogin()),
                        true,
                        true
                    )
                }
                null -> BaseLogger.d("Navigation successfully handled")
                else -> BaseLogger.d("Navigation error: $it")
            }
        }
    }

    /**
     * Returns false when no participants response or current user is cached; otherwise the
     * usernames must match exactly, so a difference in letter case counts as a mismatch.
     */
    private fun isForCurrentUser(application: AlarmApplication, invitedLogin: String?): Boolean {
        val currentUser = application.getCachedResponse(
            GetFamilyCircleParticipantsResponse::class.java
        )?.currentUser ?: return false
        return currentUser.username == invitedLogin
    }

    /**
     * True only when the cached care receiver data reports status 1; missing data yields false,
     * which the onboarding step treats as already done.
     */
    private fun isNotRegistered(application: AlarmApplication): Boolean {
        return application.getCachedResponse(
            AmbientCareReceiverDataResponse::class.java
        )?.ambientCareReceiverData?.deviceRegistrationStatus == 1
    }

    private fun hasFamilyCircleParticipantPermission(): Boolean {
        return multiSystemAccessManager.hasSufficientPermissions(
            FamilyCircleParticipantPermissionChecker()
        )
    }
}
