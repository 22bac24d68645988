/*
 * Identifies a category header by the string resource it shows.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import androidx.annotation.StringRes

data class CategoryHeaderModel(@StringRes val headerRes: Int)
