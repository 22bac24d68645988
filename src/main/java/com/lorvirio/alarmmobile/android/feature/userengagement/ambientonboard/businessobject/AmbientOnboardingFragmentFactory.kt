/*
 * Maps an onboarding page value to a newly built fragment and hands that fragment the flow model
 * plus any caller extras as its arguments. getFragment first chooses the fragment with a when over
 * the page. It then builds one argument-adding lambda and applies it either to the bundle the
 * fragment already holds or to a fresh bundle. A null page yields null and nothing is attached.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareGiverAddLoginInfoFragment
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.fragment.AmbientStayLoggedInFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientActivitySharingFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientLocationSharingFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientMicrophonePermissionFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientProtectingPrivacyFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientPushNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientSetupCompleteFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientWelcomeBackFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientWelcomeFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.FamilyCircleManagerSetupCompleteFragment
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.WelcomeToMyCircleFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientOnboardingFragmentFactory {

    fun getFragment(page: AmbientOnboardingPageEnum?,
                    ambientOnboardingFlowModel: AmbientOnboardingFlowModel,
                    extras: Bundle?
    ): AlarmFragment? {
        // Every current enum entry has its own branch, so the else arm below is reached only when
        // page is null.
        val fragment: AlarmMvpFragment<*, *, *>? = when (page) {
            AmbientOnboardingPageEnum.WELCOME -> AmbientWelcomeFragment()

            AmbientOnboardingPageEnum.WELCOME_BACK -> AmbientWelcomeBackFragment()

            AmbientOnboardingPageEnum.WELCOME_FROM_CREATE_PROFILE -> WelcomeToMyCircleFragment()

            AmbientOnboardingPageEnum.PUSH_NOTIFICATIONS -> AmbientPushNotificationsFragment()

            AmbientOnboardingPageEnum.ACTIVITY_SHARING -> AmbientActivitySharingFragment()

            AmbientOnboardingPageEnum.LOCATION_SHARING -> AmbientLocationSharingFragment()

            AmbientOnboardingPageEnum.MICROPHONE -> AmbientMicrophonePermissionFragment()

            AmbientOnboardingPageEnum.PROTECTING_PRIVACY -> AmbientProtectingPrivacyFragment()

            AmbientOnboardingPageEnum.SETUP_COMPLETE -> AmbientSetupCompleteFragment()

            // The page-to-fragment pairs are as written here: WELCOME_TO_MY_CIRCLE opens
            // FamilyCircleManagerSetupCompleteFragment, while WELCOME_FROM_CREATE_PROFILE above
            // opens WelcomeToMyCircleFragment, so go by these pairs rather than by the names.
            AmbientOnboardingPageEnum.WELCOME_TO_MY_CIRCLE -> FamilyCircleManagerSetupCompleteFragment()

            AmbientOnboardingPageEnum.STAY_LOGGED_IN -> AmbientStayLoggedInFragment()

            AmbientOnboardingPageEnum.SEND_INVITE -> {
                // This is the only page built through a newInstance call rather than a plain
                // constructor, so it is the case where the fragment may already hold arguments
                // when the merge below runs.
                AmbientCareGiverAddLoginInfoFragment.newInstance(ProfileStateEnum.ADD_NEW_USER_PROFILE)
            }
            else -> null
        }

        // The flow model is put first and the extras are copied in after it. Bundle.putAll
        // replaces keys that already exist, so an extras entry keyed "AMBIENT_FLOW_MODEL" would
        // override the model, and extras also override same-key entries in an existing bundle.
        val addArgumentsFunction: Bundle.() -> Unit = {
            putParcelable("AMBIENT_FLOW_MODEL", ambientOnboardingFlowModel)
            extras?.let { e -> this.putAll(e) }
        }

        // If the fragment already has arguments attached to it, add our new args to the existing bundle
        fragment?.arguments?.also { bundle ->
            bundle.addArgumentsFunction()
        }
        // Otherwise give the fragment a new bundle holding our args
        ?: fragment?.apply {
            // Reached only when the fragment exists but its arguments are null, so the fragment is
            // never given two competing bundles.
            arguments = Bundle().apply { this.addArgumentsFunction() }
        }

        // The same instance chosen above, typed as the wider AlarmFragment, or null for a null
        // page.
        return fragment
    }
}
