/*
 * Data for the edit button; equality includes the click listener instance.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.editdashboard

import android.view.View

data class EditDashboardButtonModel(
    val hasWritePermission: Boolean,
    val clickListener: View.OnClickListener
)
