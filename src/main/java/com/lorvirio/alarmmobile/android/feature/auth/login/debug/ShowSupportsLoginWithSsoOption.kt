/*
 * A debug toggle, stored under its key, that shows the login-with-SSO option. It is off by
 * default.
 */
package com.lorvirio.alarmmobile.android.feature.auth.login.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

object ShowSupportsLoginWithSsoOption : DebugBoolean() {
    override val key: String = "SHOW_LOGIN_WITH_SSO_OPTION"

    override val featureName: String = "Show Login with SSO option"

    override val defaultValue: Boolean = false
}
