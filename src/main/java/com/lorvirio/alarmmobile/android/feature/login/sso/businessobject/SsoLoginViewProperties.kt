/*
 * Snapshot of which login controls are shown or enabled, handed whole to updateSsoViews.
 */
package com.lorvirio.alarmmobile.android.feature.login.sso.businessobject

/**
 * Every flag defaults to false except enableUsername; title and description are Int values that
 * stay null when unset.
 */
data class SsoLoginViewProperties(
    val showLoginWithSsoButton: Boolean = false,
    val showPassword: Boolean = false,
    val showLoginButton: Boolean = false,
    val showNextButton: Boolean = false,
    val showProgressDialog: Boolean = false,
    val showRememberMeCheckbox: Boolean = false,
    val clearUsername: Boolean = false,
    val enableUsername: Boolean = true,
    val loginTitle: Int? = null,
    val loginDescription: Int? = null
)
