/*
 * An open AppCompat check box that adds no behavior of its own.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

open class AlarmCheckBox(context: Context, attributeSet: AttributeSet?) : AppCompatCheckBox(context, attributeSet)
