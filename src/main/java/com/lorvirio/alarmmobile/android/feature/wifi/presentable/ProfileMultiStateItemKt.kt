/*
 * Adds the conversion that turns a ProfileItem into its multi-state wrapper.
 */
@file:JvmName("ProfileMultiStateItemKt")

package com.lorvirio.alarmmobile.android.feature.wifi.presentable

import com.lorvirio.alarmmobile.android.feature.wifi.model.ProfileItem

fun ProfileItem.toMultiStateItem(): ProfileMultiStateItem {
    return ProfileMultiStateItem(this)
}
