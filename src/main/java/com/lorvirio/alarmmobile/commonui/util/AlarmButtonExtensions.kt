/*
 * Enables or disables an AlarmButton by passing true or false to setEnabledAndAlpha.
 */
package com.lorvirio.alarmmobile.commonui.util

import com.lorvirio.alarmmobile.commonui.view.AlarmButton

fun AlarmButton.disableButton() = setEnabledAndAlpha(false)
fun AlarmButton.enableButton() = setEnabledAndAlpha(true)
