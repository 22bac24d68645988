/*
 * Parcelable screen state holding the selected lock id, so it can be saved in a Bundle.
 */
package com.lorvirio.alarmmobile.android.feature.developerscreen.debug.feature.uicatalog.actionsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActionSheetScreenState(val selectedLockId: Int): Parcelable
