package com.lorvirio.alarmmobile.android.util

import android.os.Bundle
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo

import java.util.ArrayList

/**
 * Bundle info for [MultiplePartitionsArmingDialog]
 *
 * @property genericDialogInfo Dialog controls/info
 * @property armingStateItems The partitions to be affected by the dialog
 * @property armingStateItemIds The ids of [armingStateItems]
 * @property extras Any extras
 * @property negResId A negative button res id
 * @property stackButtons Stack buttons?
 *
 */
data class MultiplePartitionsArmingDialogParams(
    val genericDialogInfo: GenericDialogInfo,
    val armingStateItems: ArrayList<out Parcelable>,
    val armingStateItemIds: ArrayList<Int>,
    val extras: Bundle,
    val negResId: Int,
    val stackButtons: Boolean
)
