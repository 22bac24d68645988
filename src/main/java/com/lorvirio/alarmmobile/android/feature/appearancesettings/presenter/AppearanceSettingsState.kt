package com.lorvirio.alarmmobile.android.feature.appearancesettings.presenter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import kotlinx.collections.immutable.ImmutableList

/**
 * Represents the state of the UI appearance settings.
 *
 * @property listOptions contains list of RadioButtonModel(theme options)
 * @property selectedOption contains selected theme preference
 */
data class AppearanceSettingsState(
    val listOptions: ImmutableList<RadioButtonModel>,
    val selectedOption: Int? = null
) {
    /**
     * Represents the state of a radio button UI model.
     *
     * @param text Resource identifier for the text associated with the radio button.
     * @param subText Resource identifier for the description text associated with the radio button.
     * @param iconResId Resource identifier for the icon associated with the radio button.
     * @param value The value associated with the radio button.
     */
    data class RadioButtonModel(
        @StringRes val text: Int,
        @StringRes val subText: Int?,
        @DrawableRes val iconResId: Int,
        val value: Int
    )
}
