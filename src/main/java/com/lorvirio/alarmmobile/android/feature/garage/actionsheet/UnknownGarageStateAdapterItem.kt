package com.lorvirio.alarmmobile.android.feature.garage.actionsheet

/**
 * The row of the unknown-garage-state action sheet: one door's name, or a title over the list of
 * door names.
 */
data class UnknownGarageStateAdapterItem(
    val title: String,
    val subtitle: String,
)
