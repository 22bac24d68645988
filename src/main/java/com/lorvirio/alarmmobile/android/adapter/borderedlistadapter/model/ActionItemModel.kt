/*
 * Carries an action row's itemText value and its onClicked callback.
 */
package com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.model

data class ActionItemModel(
    val itemText: Int,
    val onClicked: () -> Unit
)
