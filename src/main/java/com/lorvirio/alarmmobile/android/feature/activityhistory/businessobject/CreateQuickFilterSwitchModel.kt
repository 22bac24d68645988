/*
 * Pairs a drawable resource id with a string resource id for one switch row.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CreateQuickFilterSwitchModel(@DrawableRes val icon: Int, @StringRes val title: Int)
