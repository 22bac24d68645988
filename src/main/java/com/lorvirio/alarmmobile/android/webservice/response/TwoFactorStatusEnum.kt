package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Marks an Int that holds the two factor authentication status of a login, as the server sends it.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class TwoFactorStatusEnum
