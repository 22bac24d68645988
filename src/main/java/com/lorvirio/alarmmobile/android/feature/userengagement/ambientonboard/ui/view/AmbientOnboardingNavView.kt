package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * An interface for the different onboarding Fragments to extend, it allows them to navigate us to the next page in the onboarding flow
 */
interface AmbientOnboardingNavView {

    fun startFragment(fragment: AlarmFragment)

    /**
     * The default only logs an error, so views expected to end the flow must override it. fragment
     * defaults to null.
     */
    fun onBoardingComplete(fragment: AlarmFragment? = null){
        BaseLogger.e("Ambient OnBoarding: Something went wrong, On Boarding flow ended unexpectedly. ")
    }
}
