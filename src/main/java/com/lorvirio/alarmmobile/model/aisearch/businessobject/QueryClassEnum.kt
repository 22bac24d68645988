/*
 * Maps integer codes to query classes; fromValue turns any unknown code, such as 7, into NOT_SET.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

enum class QueryClassEnum(val value: Int) {
  NOT_SET(0),
  OKAY(1),
  UNREASONABLE(2),
  SOS(3);

  companion object {
    fun fromValue(value: Int): QueryClassEnum {
      return entries.find { it.value == value } ?: NOT_SET
    }
  }
}
