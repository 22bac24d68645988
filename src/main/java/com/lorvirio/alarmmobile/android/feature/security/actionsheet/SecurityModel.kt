/*
 * Immutable holder pairing a name and checked state with a CompoundButton listener.
 */
package com.lorvirio.alarmmobile.android.feature.security.actionsheet

import android.widget.CompoundButton

data class SecurityModel(val name: String, val isChecked: Boolean, val listener: CompoundButton.OnCheckedChangeListener)
