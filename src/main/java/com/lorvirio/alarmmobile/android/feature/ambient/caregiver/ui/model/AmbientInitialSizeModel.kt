/*
 * Holds two dimension resource ids for sizing an initial: one when it is a letter and one when it
 * is an emoji. The emoji default comes from the commonui module's resources.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import com.lorvirio.alarmmobile.android.R

data class AmbientInitialSizeModel(
        val letterSizeResId: Int = R.dimen.ambient_profile_image_initial_text_size,
        val emojiSizeResId: Int = com.lorvirio.alarmmobile.commonui.R.dimen.text_size_extra_large_medium
)
