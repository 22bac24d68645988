package com.lorvirio.alarmmobile.android.feature.devicescard.ui.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Container for tiles that render devices and their functions.
 * @param iconRes Drawable resource id
 * @param titleRes Device name
 * @param fragmentToLaunch Fragment to launch when tapped
 * @param index Sort order
 */
class CardTile(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int, val fragmentToLaunch: AlarmFragment, private val index: Int) : Comparable<CardTile> {

    /**
     * Tiles sort by index alone, so the lowest index comes first. Tiles with equal indexes compare
     * as 0.
     */
    override fun compareTo(other: CardTile): Int {
        return index.compareTo(other.index)
    }
}
