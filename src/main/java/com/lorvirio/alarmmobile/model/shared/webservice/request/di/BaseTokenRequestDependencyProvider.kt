package com.lorvirio.alarmmobile.model.shared.webservice.request.di

import com.lorvirio.alarmmobile.core.util.BuildConfigHelperProvider
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest

interface BaseTokenRequestDependencyProvider : BuildConfigHelperProvider {

    /**
     * Receives the customer id, the permission item and the seamless-login flag for the token
     * request body.
     */
    fun provideTokenRequestPostData(
        customerId: Int,
        customerPermissionsItem: TokenRequest,
        didSeamlesslyLogin: Boolean
    )
}
