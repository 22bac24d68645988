/*
 * Models the inline alert shown after a check-in action. Each subtype fixes a title string
 * resource, an icon and an icon tint, and passes its own description text to the base class.
 * NoInlineAlert keeps the base defaults, with showResult false and no title or icon.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.feature.safetybutton.R as SafetyButtonR

/**
 * The defaults have showResult false and a null title, description and icon, and the icon tint
 * falls back to the common blue accent.
 */
sealed class CheckInInlineAlertModel(
  val showResult: Boolean = false,
  @StringRes val title: Int? = null,
  val description: String? = null,
  @DrawableRes val icon: Int? = null,
  @ColorRes val iconColor: Int = R.color.adc_accent_blue,
) {
  /**
   * Accepts a null description and keeps the default blue tint; the formatted text becomes the
   * base description.
   */
  data class CheckInAddedInlineAlert(
    private val formattedDescription: String?
  ) : CheckInInlineAlertModel(true, SafetyButtonR.string.safety_button_check_in_added, formattedDescription,
    R.drawable.icn_circle_check_outline)

  data class CheckInUpdatedInlineAlert(
    private val formattedDescription: String?
  ) : CheckInInlineAlertModel(true, SafetyButtonR.string.safety_button_check_in_updated, formattedDescription,
    R.drawable.icn_edit)

  /**
   * Snoozed and dismissed alerts require a non-null description and override the tint, with orange
   * here and green for dismissed.
   */
  data class CheckInSnoozedInlineAlert(
    private val formattedDescription: String
  ) : CheckInInlineAlertModel(true, SafetyButtonR.string.safety_button_check_in_snoozed, formattedDescription,
    R.drawable.icn_snooze,
    R.color.alert_orange)

  data class CheckInDismissedInlineAlert(
    private val formattedDescription: String
  ) : CheckInInlineAlertModel(true, SafetyButtonR.string.safety_button_check_in_dismissed, formattedDescription,
    R.drawable.icn_circle_check_outline,
    R.color.adc_accent_green)

  /**
   * Passes the icon by name and skips the description, so this alert carries no description text
   * and uses the default tint.
   */
  data object CheckInDeletedInlineAlert : CheckInInlineAlertModel(true,
    SafetyButtonR.string.safety_button_check_in_deleted, icon = R.drawable.icn_trash)

  data object NoInlineAlert : CheckInInlineAlertModel()
}
