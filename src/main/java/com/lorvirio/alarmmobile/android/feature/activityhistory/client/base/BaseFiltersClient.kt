package com.lorvirio.alarmmobile.android.feature.activityhistory.client.base

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * It does not have anything more than [AlarmClient]
 */
interface BaseFiltersClient : AlarmClient
