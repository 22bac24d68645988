/*
 * Lets request handling skip the generic error path for the request classes listed in the private
 * list below.
 */
package com.lorvirio.alarmmobile.android.businessobject

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.UpdateNoonlightEmergencyContactRequest
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import kotlin.reflect.KClass

// Requests that are excluded from the generic error handling
private val CUSTOM_ERROR_HANDLING_REQUESTS: List<KClass<out BaseRequest<*>>> = listOf(
    UpdateNoonlightEmergencyContactRequest::class
)

/**
 * Compares the exact runtime class, so a subclass of a listed request is not excepted, and adding
 * a class to the list is enough to opt it out.
 */
fun BaseRequest<*>.isExceptedFromGenericErrorHandling() = CUSTOM_ERROR_HANDLING_REQUESTS.contains(this::class)
