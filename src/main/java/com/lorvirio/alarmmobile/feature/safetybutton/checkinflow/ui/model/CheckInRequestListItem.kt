/*
 * Check-in request row; its id is the numeric check-in id as text.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model

import java.util.Date

data class CheckInRequestListItem(
  val checkInId : Int,
  val description: String,
  val date: Date,
  val status: Int
) : CheckInListItem(checkInId.toString())
