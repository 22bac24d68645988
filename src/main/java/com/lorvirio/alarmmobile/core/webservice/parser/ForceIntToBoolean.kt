/*
 * Marks a Boolean field or parameter so Moshi reads and writes it as a JSON number instead of a
 * JSON boolean.
 */
package com.lorvirio.alarmmobile.core.webservice.parser

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class ForceIntToBoolean
