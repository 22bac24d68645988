package com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment

import com.lorvirio.alarmmobile.android.R

/**
 * Inflates the backed by people fragment for the main section of the how to use flow.
 */
internal class HowToUseBackedByPeopleFragment : BaseHowToUsePageFragment(R.layout.noonlight_how_to_use_backed_by_people_fragment)
