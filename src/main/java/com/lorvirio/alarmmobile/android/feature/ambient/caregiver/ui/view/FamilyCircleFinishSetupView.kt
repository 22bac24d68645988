/*
 * Declares the view contract for starting the finish-setup flow from the application object and an
 * onboarding page value.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingPageEnum
import com.lorvirio.alarmmobile.api.AlarmApplication

interface FamilyCircleFinishSetupView {
    fun startFinishSetupFlow(alarmApplication: AlarmApplication, onboardingPage: AmbientOnboardingPageEnum)
}
