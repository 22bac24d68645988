package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Response to a login made with a login-as token; it carries the same data as a password login.
 */
class LoginAsLoginResponse : LoginNewResponse()
