package com.lorvirio.alarmmobile.model.shared.webservice.request.di

import com.lorvirio.alarmmobile.core.util.BuildConfigHelperProvider
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest

interface BaseTokenRequestDependencyProvider : BuildConfigHelperProvider {

    /**
     * Receives the customer id, the token request and the force-server-error flag for the token
     * request body.
     */
    fun provideTokenRequestPostData(
        customerId: Int,
        tokenRequest: TokenRequest,
        forceServerError: Boolean
    )
}
