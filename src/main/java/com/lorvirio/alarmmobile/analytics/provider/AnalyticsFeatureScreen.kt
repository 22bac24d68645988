/*
 * Lets a screen expose the name it reports to analytics.
 */
package com.lorvirio.alarmmobile.analytics.provider

/***** ANALYTICS FEATURE SCREEN *******************************************************************/

interface AnalyticsFeatureScreen {

    val analyticsFeatureScreenName: String
}
