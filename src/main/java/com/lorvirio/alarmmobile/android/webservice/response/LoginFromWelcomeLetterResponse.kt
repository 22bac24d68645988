package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Response to a first login made with a welcome letter code; it carries the same data as a
 * password login.
 */
class LoginFromWelcomeLetterResponse : LoginNewResponse()
