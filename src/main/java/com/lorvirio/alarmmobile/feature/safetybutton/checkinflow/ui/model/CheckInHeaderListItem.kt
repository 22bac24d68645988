/*
 * Month header row of the check-in list, using the month text as its id.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model

data class CheckInHeaderListItem(
  val month: String = ""
) : CheckInListItem(month)
