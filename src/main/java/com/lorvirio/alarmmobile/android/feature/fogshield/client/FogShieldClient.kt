/*
 * Marker interface that adds nothing to AlarmClient; FogShieldClientImpl implements it.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface FogShieldClient : AlarmClient
