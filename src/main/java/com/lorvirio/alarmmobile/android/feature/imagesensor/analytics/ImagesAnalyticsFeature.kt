/*
 * Declares a single shared analytics feature object labelled "Images".
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object ImagesAnalyticsFeature : AnalyticsFeature("Images")
