/*
 * Singleton marker for the info row placed in the action sheet's page.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo

object SignalStrengthHistoryInfoItem
