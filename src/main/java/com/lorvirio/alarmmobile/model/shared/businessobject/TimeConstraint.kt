/*
 * Immutable pair of a constraint type and a Date, compared on both fields.
 */
package com.lorvirio.alarmmobile.model.shared.businessobject

import java.util.Date

data class TimeConstraint(val type: TimeConstraintTypeEnum, val dateUtc: Date)
