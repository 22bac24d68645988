package com.lorvirio.alarmmobile.android.feature.login.sso.businessobject

/**
 * States of the single sign-on login flow; each state decides which login controls are shown.
 */
enum class SsoLoginState {

    /**
     * When flow is starting or a user enters an invalid input into username during request in progress state. The
     * username should be valid before making a request.
     */
    NOT_STARTED,

    /**
     * When flow needs to obtain user input for username.
     */
    ENTER_USERNAME,

    /**
     * When flow is getting the redirect url. During this state, no input fields should be displayed. A progress dialog
     * should be displayed.
     */
    REQUEST_IN_PROGRESS,

    /**
     * When flow needs to obtain user input for password.
     */
    ENTER_PASSWORD,
    /**
     * The flow should hand the received redirect url to the view to launch.
     */
    LAUNCH_REDIRECT,
}
