package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSpinner

/**
 * The spinner of a dropdown setting row (dropdown_setting_spinner_layout). DropdownSettingViewHolder
 * fills it with the setting's rows and shows it only while the user picks one.
 */
class DropdownSettingSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSpinner(context, attrs)
