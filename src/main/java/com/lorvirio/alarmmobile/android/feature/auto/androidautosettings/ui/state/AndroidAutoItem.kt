/*
 * Defines the rows of the Android Auto settings list as a closed set: selectable Model rows that
 * wrap an AndroidAutoItemModel with icon, color and title, and Heading rows that hold only a
 * title.
 */
package com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.state

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.auto.AndroidAutoItemModel
import com.lorvirio.alarmmobile.commonui.util.UiText
import java.util.UUID

/**
 * The id is set to a fresh random UUID for every instance, but it is outside each data class's
 * constructor, so equals and copy ignore it.
 */
sealed class AndroidAutoItem(val id: String = UUID.randomUUID().toString()) {

    data class Model(
        @DrawableRes val iconRes: Int,
        @StringRes private val titleRes: Int,
        var isSelected: Boolean,
        @ColorRes val iconColorRes: Int,
        val titleString: UiText,
        val wrappedItem: AndroidAutoItemModel
    ) : AndroidAutoItem()

    data class Heading(
        @StringRes val titleRes: Int
    ) : AndroidAutoItem()
}
