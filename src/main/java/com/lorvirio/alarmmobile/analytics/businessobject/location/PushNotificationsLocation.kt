package com.lorvirio.alarmmobile.analytics.businessobject.location

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation

/***** PUSH NOTIFICATIONS LOCATION ****************************************************************/

object PushNotificationsLocation : AnalyticsLocation("Push Notifications")
