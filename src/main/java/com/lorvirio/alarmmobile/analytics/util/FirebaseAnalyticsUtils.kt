/*
 * Gives a fragment's analytics screen name: fragments implementing AnalyticsFeatureScreen supply
 * their own, and any other fragment logs a warning and gets "Unspecified feature".
 */
package com.lorvirio.alarmmobile.analytics.util

import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen
import com.lorvirio.alarmmobile.core.util.BaseLogger

fun getAnalyticsFeatureScreenName(frag: Fragment): String {
    if (frag is AnalyticsFeatureScreen) {
        return frag.analyticsFeatureScreenName
    }
    BaseLogger.w(frag::class.qualifiedName + " does not specify a name for analytics!")
    return "Unspecified feature"
}
