/*
 * Marks a Boolean field or parameter so Moshi reads and writes it as the JSON string "true" or
 * "false".
 */
package com.lorvirio.alarmmobile.core.webservice.parser

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class ForceStringToBoolean
