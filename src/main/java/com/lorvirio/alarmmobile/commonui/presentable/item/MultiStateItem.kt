/*
 * Gives an item an integer id, a display name and an integer status.
 */
package com.lorvirio.alarmmobile.commonui.presentable.item

interface MultiStateItem {

    val itemId: Int
    val itemName: String
    val itemStatus: Int;
}
