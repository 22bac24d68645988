package com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment

import com.lorvirio.alarmmobile.android.R

/**
 * Inflates the notes fragment for the main section of the how to use flow.
 */
internal class HowToUseNotesFragment : BaseHowToUsePageFragment(R.layout.safety_button_how_to_use_notes_fragment)
