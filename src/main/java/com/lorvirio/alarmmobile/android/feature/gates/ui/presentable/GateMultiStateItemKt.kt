/*
 * Converts one GateItem, or a list of them in order, into GateMultiStateItem wrappers; the list
 * version returns a new mutable ArrayList.
 */
@file:JvmName("GateMultiStateItemKt")

package com.lorvirio.alarmmobile.android.feature.gates.ui.presentable

import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem

fun GateItem.toMultiStateItem(): GateMultiStateItem = GateMultiStateItem(this)

fun List<GateItem>.toMultiStateItems(): ArrayList<GateMultiStateItem> =
    ArrayList(map { it.toMultiStateItem() })
