/*
 * Moves an optional onboarding flow model one step forward and then picks one of three outcomes
 * for the view: finish with no fragment, finish with the new fragment, or start the new fragment.
 * A null model always leads to the first.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView

class AmbientOnboardingNavController {
    fun navigateToNextPage(flowModel: AmbientOnboardingFlowModel?, view: AmbientOnboardingNavView) {
        // The model is advanced before getFragment is called, so the fragment returned is the one
        // for the new position.
        flowModel?.goToNextPage()
        val nextFragment = flowModel?.getFragment()
        // Order matters: a missing fragment ends onboarding even if the completed flag is false,
        // and the flag is only checked when a fragment exists.
        when {
            nextFragment == null -> view.onBoardingComplete()
            flowModel?.onBoardingCompleted == true -> view.onBoardingComplete(nextFragment)
            else -> view.startFragment(nextFragment)
        }
    }
}
