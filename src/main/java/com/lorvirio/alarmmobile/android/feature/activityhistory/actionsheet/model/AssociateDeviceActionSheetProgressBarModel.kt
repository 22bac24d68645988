/*
 * Marks a stateless loading row: any two instances are equal and share one hash code, since
 * equality checks only the exact class.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model

class AssociateDeviceActionSheetProgressBarModel: AssociateDeviceActionSheetPresentable {
    override fun equals(other: Any?) = AssociateDeviceActionSheetProgressBarModel::class.java == other?.javaClass

    override fun hashCode() = AssociateDeviceActionSheetProgressBarModel::class.java.hashCode()
}
