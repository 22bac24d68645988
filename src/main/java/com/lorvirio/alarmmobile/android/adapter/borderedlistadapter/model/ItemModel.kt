/*
 * Describes one bordered list row. id identifies the row across updates, and the mutable
 * isSelected and isError flags take part in equality.
 */
package com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.model

import com.lorvirio.alarmmobile.commonui.R

data class ItemModel(
    val id: String,
    val name: String,
    val details: String? = null,
    val icon: Int? = null,
    val iconColor: Int = R.color.gray,
    var isSelected: Boolean = false,
    var isError: Boolean = false,
    val onClicked: ((String) -> Unit)?
)
