/*
 * Holds an item button's type, item count, status and flags for polling, tinting and enabling.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.model

data class ItemButtonImageAndStatusModel(
    val type: Int,
    val numItems: Int,
    val status: Int,
    val polling: Boolean,
    val all: Boolean,
    val shouldTint: Boolean,
    val isEnabled: Boolean
)
