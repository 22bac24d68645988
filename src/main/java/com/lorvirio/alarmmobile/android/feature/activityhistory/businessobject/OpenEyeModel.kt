package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

/**
 * The "only show OpenEye events" row of the categorized filters list.
 */
data class OpenEyeModel(var isChecked: Boolean)
