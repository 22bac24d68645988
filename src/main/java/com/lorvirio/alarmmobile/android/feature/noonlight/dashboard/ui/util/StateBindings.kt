/*
 * Groups the five card-state view bindings so NoonlightCardLocationStateUpdateActionsImpl can
 * reach each state's root and permission error view through one constructor argument. Every
 * property is non-null, so all five views must be inflated before an instance is built.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util

import com.lorvirio.alarmmobile.android.databinding.NoonlightCardActiveSessionViewBinding
import com.lorvirio.alarmmobile.android.databinding.NoonlightCardActiveStateViewBinding
import com.lorvirio.alarmmobile.android.databinding.NoonlightCardNotInSupportedCountryStateViewBinding
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonCardLocationServicesBinding
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardActiveCheckInViewBinding

data class StateBindings(
    val activeStateViewBinding: NoonlightCardActiveStateViewBinding,
    val activeSessionViewBinding: NoonlightCardActiveSessionViewBinding,
    val activeCheckInViewBinding: SafetyButtonCardActiveCheckInViewBinding,
    val notInSupportedCountryStateViewBinding: NoonlightCardNotInSupportedCountryStateViewBinding,
    val locationServicesViewBinding: SafetyButtonCardLocationServicesBinding
)
