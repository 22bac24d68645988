/*
 * Holds one dashboard card entry: its type number, selection flag and editability, all defaulted.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import java.io.Serializable

data class DashboardCardListItem(
    var cardType: Int = 0,
    var isSelected: Boolean = false,
    var isUserEditable: Boolean = false
) : Serializable
