/*
 * Holds a list of check-ins, and equality and hashing are based only on that list.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonClass

/**
 * Response holding a list of Noonlight check-ins.
 */
@JsonClass(generateAdapter = true)
class GetAllSafetyButtonCheckInResponse(
  val checkins: List<SafetyButtonCheckInResponse>
) :
  SafetyButtonResponse() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetAllSafetyButtonCheckInResponse) return false

    // List equality compares elements in order, so two responses with the same check-ins in a
    // different order are unequal.
    if (checkins != other.checkins) return false

    return true
  }

  override fun hashCode(): Int {
    return checkins.hashCode()
  }

  override fun toString(): String {
    return "GetAllSafetyButtonCheckInResponse(checkins=$checkins)"
  }
}
