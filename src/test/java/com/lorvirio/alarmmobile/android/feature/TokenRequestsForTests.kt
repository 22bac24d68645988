/*
 * Installs a BaseTokenRequest dependency provider so tests can build token requests. Its post data
 * carries only the customer id under "CustomerId", and its build config helper comes from
 * BuildConfigHelperProviderImpl.
 */
package com.lorvirio.alarmmobile.android.feature

import com.lorvirio.alarmmobile.android.webservice.request.di.BuildConfigHelperProviderImpl
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.di.BaseTokenRequestDependencyProvider

/** Lets token requests be built without starting AlarmMobile: only CustomerId goes into the common post data. */
fun initTokenRequestsForTests() = BaseTokenRequest.init(object : BaseTokenRequestDependencyProvider {
    // The id goes in as decimal text; for example, 52014 becomes "52014".
    override fun provideTokenRequestPostData(customerId: Int, tokenRequest: TokenRequest, forceServerError: Boolean) =
        tokenRequest.setBaseTokenRequestPostData("CustomerId", customerId.toString())
    override fun provideBuildConfigHelper() = BuildConfigHelperProviderImpl().provideBuildConfigHelper()
})
