/*
 * Title string resource IDs for the logged-out and unfinished-setup widget states; the defaults
 * let a no-argument instance supply both titles.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.model

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R

data class SafetyButtonWidgetTitleResModel(
    @StringRes val userLoggedOutDescription: Int = R.string.safety_button_widget_logged_out_title,
    @StringRes val setupNotCompletedDescription: Int = R.string.safety_button_widget_complete_profile_setup_title
)
