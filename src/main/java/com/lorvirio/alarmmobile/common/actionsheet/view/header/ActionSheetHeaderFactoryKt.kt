/*
 * Maps each header item case to the factory that builds its view, or to null when there is no
 * header.
 */
@file:JvmName("ActionSheetHeaderFactoryKt")

package com.lorvirio.alarmmobile.common.actionsheet.view.header

fun ActionSheetHeaderItem.getFactoryForItem(): ActionSheetHeaderFactory? {
    return when (this) {
        is ActionSheetHeaderItem.SearchBarItem -> ActionSheetSearchBarFactory(searchBarFilter)
        is ActionSheetHeaderItem.NoHeaderItem -> null
    }
}
