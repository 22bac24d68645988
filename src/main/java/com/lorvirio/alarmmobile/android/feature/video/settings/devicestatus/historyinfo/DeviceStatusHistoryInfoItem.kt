/*
 * Stateless marker object. The info sheet lists it as its only content item.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.historyinfo

object DeviceStatusHistoryInfoItem
