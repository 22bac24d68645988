package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Response to a login with user name and password. On top of the base login data it carries the
 * seamless login token that later logins use in place of the password.
 */
open class LoginNewResponse : BaseLoginNewResponse() {

    var seamlessLoginToken: String? = null
}
