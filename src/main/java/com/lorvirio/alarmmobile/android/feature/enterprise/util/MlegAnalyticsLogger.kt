/*
 * Each method sends one fixed event name, view_parent_group or view_group, through
 * ADCAnalyticsUtilsActions.logEvent.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.util

import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions

class MlegAnalyticsLogger {
    fun logViewParentGroup() {
        ADCAnalyticsUtilsActions.logEvent("view_parent_group")
    }

    fun logViewGroup() {
        ADCAnalyticsUtilsActions.logEvent("view_group")
    }

}
