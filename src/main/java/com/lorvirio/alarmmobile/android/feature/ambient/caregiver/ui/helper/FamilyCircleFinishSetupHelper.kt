/*
 * Builds the ambient onboarding flow that opens at the given page and passes the resulting
 * fragment to a navigation callback supplied by the caller.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingPageEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

object FamilyCircleFinishSetupHelper {
    /**
     * Lets Java callers use this method as a static method, without going through INSTANCE.
     */
    @JvmStatic
    fun startFinishSetupFlow(
        alarmApplication: AlarmApplication,
        ambientOnboardingPage: AmbientOnboardingPageEnum,
        navigateToFragment: (AlarmFragment) -> Unit,
    ) {
        val fragment = AmbientOnboardingFlowModel.Builder(alarmApplication)
            .withPage(ambientOnboardingPage)
            .build()
            .getFragment()
        // getFragment can return null, and in that case the callback is not called and no
        // navigation happens.
        fragment?.let(navigateToFragment)
    }
}
