/*
 * Carries only the click listener for the recap activity button row.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.view.View

data class AlarmRecapActivityButtonItem(val clickListener: View.OnClickListener)
