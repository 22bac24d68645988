/*
 * Declares a response type for the car login request, with no members beyond those of
 * NullResponse.
 */
package com.lorvirio.alarmmobile.android.feature.auto.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

class AlarmCarLoginNullResponse : NullResponse()
