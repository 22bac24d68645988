/*
 * Marker client type adding no members to AlarmClient.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface BaseActivityHistoryClient : AlarmClient
