package com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject

/**
 * Enum indicating the status that should be displayed on the card.
 *
 */
enum class SystemReminderCardStatusEnum constructor(
  val value: Int
) {
  /**
   * fromInt matches on these integers, so each value must stay unique.
   */
  UNKNOWN(0),
  RUNNING(1),
  FAILED(2),
  SUCCESS(3),
  WARNING(4),
  DIRTY(5);

  companion object {
    /**
     * Map the integer [value] to a [SystemReminderCardStatusEnum].
     * If the [value] is not found, default to [UNKNOWN].
     *
     * @param value the "value" property of the [SystemReminderCardStatusEnum].
     * @return the [SystemReminderCardStatusEnum] associated with [value].
     */
    fun fromInt(value: Int): SystemReminderCardStatusEnum {
      // Linear scan of the entries. Any integer with no match, negatives included, falls through
      // to UNKNOWN instead of throwing.
      for (status in SystemReminderCardStatusEnum.entries) {
        if (status.value == value) {
          return status
        }
      }
      return UNKNOWN
    }
  }
}
