/*
 * Holds one camera row's name and an optional click handler, which is null for rows that do
 * nothing.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model

import android.view.View

data class AssociateDeviceActionSheetCameraItemModel(
    val cameraName: String,
    val onClickListener: View.OnClickListener? = null
): AssociateDeviceActionSheetPresentable
