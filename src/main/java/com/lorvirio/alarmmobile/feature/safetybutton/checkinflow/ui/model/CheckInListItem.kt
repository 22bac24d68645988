/*
 * Common base for check-in list rows, each exposing a string id.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model

sealed class CheckInListItem(
  val id: String,
)
