/*
 * Names the send-to-app analytics feature with the identifier "SendToApp".
 */
package com.lorvirio.alarmmobile.android.feature.sendtoapp.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object SendToAppAnalyticsFeature : AnalyticsFeature("SendToApp")
