/*
 * Chooses the onboarding page that the finish-setup flow opens on and starts that flow on the
 * given view. The choice depends on whether the multi-system access manager reports sufficient
 * permissions for the family circle invite permission checker.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.usecases

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyCircleFinishSetupView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.CareGiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingPageEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class FamilyCircleFinishSetupClickedUseCase(
    private val alarmApplication: AlarmApplication,
    private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val injector: CareGiverInjectorUtils = CareGiverInjectorUtils()
) {
    fun run(view: FamilyCircleFinishSetupView?) {
        // With sufficient permissions the flow starts at WELCOME_FROM_CREATE_PROFILE, and
        // otherwise at WELCOME. A null view makes either branch do nothing.
        if (msaManager.hasSufficientPermissions(injector.provideFamilyCircleInvitePermissionChecker())) {
            view?.startFinishSetupFlow(
                alarmApplication,
                AmbientOnboardingPageEnum.WELCOME_FROM_CREATE_PROFILE
            )
        } else {
            view?.startFinishSetupFlow(alarmApplication, AmbientOnboardingPageEnum.WELCOME)
        }
    }
}
