/*
 * A single analytics feature object, identified by the name "HomeDocument".
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object HomeDocumentAnalyticsFeature : AnalyticsFeature("HomeDocument")
