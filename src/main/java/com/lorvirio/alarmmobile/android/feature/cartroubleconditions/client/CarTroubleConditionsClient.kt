/*
 * A client contract for an alarm client that can also request the cars list.
 */
package com.lorvirio.alarmmobile.android.feature.cartroubleconditions.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CarTroubleConditionsClient : AlarmClient {
  fun getCarsList()
}
