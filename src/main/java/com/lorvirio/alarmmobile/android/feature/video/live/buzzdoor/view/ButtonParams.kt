/*
 * Bundles the inputs buttonText needs to build a device status button's label.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.view

import android.content.Context
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

internal data class ButtonParams(
    val context: Context,
    val type: Int,
    val status: Int,
    val tuple: ResTuple?,
    val numberOfItems: Int,
    val polling: Boolean,
    val all: Boolean
)
