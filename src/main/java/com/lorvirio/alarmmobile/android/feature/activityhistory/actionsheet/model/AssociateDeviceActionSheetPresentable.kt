/*
 * Because the interface is sealed, every row model that implements it must live in this module and
 * package.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model

sealed interface AssociateDeviceActionSheetPresentable
