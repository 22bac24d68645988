/*
 * A how-to page with no arguments or code of its own, passing only its layout to the base page.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment

import com.lorvirio.alarmmobile.android.R

class HowToUseUserTipPinViewFragment :
    BaseHowToUsePageFragment(R.layout.noonlight_how_to_use_user_tip_pin_fragment)
