/*
 * Holds an initial string, empty by default, and the dimension resource id that sets its text
 * size.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import com.lorvirio.alarmmobile.android.R

data class AmbientInitialModel(
        val initial: String = "",
        val initialSizeResId: Int = R.dimen.ambient_profile_image_initial_text_size
)
