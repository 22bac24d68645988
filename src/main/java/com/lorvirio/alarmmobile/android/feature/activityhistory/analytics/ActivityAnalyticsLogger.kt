/*
 * Records that the activity screen was opened, tagging the event with the Activity feature, the
 * opened action's name and a location chosen by where the user came from. Each source value
 * carries the analytics location reported for it.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation
import com.lorvirio.alarmmobile.analytics.businessobject.location.BottomNavLocation
import com.lorvirio.alarmmobile.analytics.businessobject.location.DashboardWithoutBottomNavLocation
import com.lorvirio.alarmmobile.analytics.businessobject.location.DeepLinkLocation
import com.lorvirio.alarmmobile.analytics.businessobject.location.PushNotificationsLocation
import com.lorvirio.alarmmobile.analytics.feature.FeatureScreen
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils

class ActivityAnalyticsLogger {

    fun logActivityOpenedFrom(source: ActivitySource) {
        ADCAnalyticsUtils.logFeatureEvent(ActivityAnalyticsFeature, source.location, ActivityOpenedAction.eventName)
    }

    enum class ActivitySource(val location: AnalyticsLocation) {
        /**
         * An in-app redirect is reported under the feature screen location rather than a location
         * of its own.
         */
        APP_REDIRECT(FeatureScreen),
        BOTTOM_NAV(BottomNavLocation),
        DASHBOARD_WITHOUT_BOTTOM_NAV(DashboardWithoutBottomNavLocation),
        DEEP_LINK(DeepLinkLocation),
        PUSH_NOTIFICATION(PushNotificationsLocation)
    }
}
