/*
 * Callers push whole SsoLoginViewProperties snapshots rather than single control changes, and
 * separately drive the progress dialog, warnings and the final redirect launch.
 */
package com.lorvirio.alarmmobile.android.feature.login.sso.view

import com.lorvirio.alarmmobile.android.feature.login.sso.businessobject.SsoLoginViewProperties

/**
 * View for toggling view components per [SsoLoginState].
 */
interface SsoLoginView {

    fun toggleProgressDialog(show: Boolean)

    fun updateSsoViews(properties: SsoLoginViewProperties)

    fun hideKeyboard()

    fun showLoginWarning(error: Int)

    fun launchRedirectUrl(redirectUrl: String)
}
