/*
 * Router row for polling that passes its id straight to UberPollItem.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.model

import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

data class RouterItem(
    override val id: Int = 0,
    override val name: String = ""
): UberPollItem(id, 0)
