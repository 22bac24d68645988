/*
 * Drives SSO login as a state machine over SsoLoginState. UI callbacks and the request callbacks
 * each check loginState first; a call in the wrong state only logs and changes nothing. Valid
 * calls go through transitionToState, the only place that writes loginState, which also pushes
 * view properties, the progress dialog or a redirect to the optional view. The forward path is
 * NOT_STARTED, ENTER_USERNAME, REQUEST_IN_PROGRESS, then ENTER_PASSWORD or LAUNCH_REDIRECT. A
 * redirect returns straight to ENTER_USERNAME.
 */
package com.lorvirio.alarmmobile.android.feature.login.sso

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.login.sso.businessobject.SsoLoginState
import com.lorvirio.alarmmobile.android.feature.login.sso.businessobject.SsoLoginState.ENTER_PASSWORD
import com.lorvirio.alarmmobile.android.feature.login.sso.businessobject.SsoLoginState.ENTER_USERNAME
import com.lorvirio.alarmmobile.android.feature.login.sso.businessobject.SsoLoginState.LAUNCH_REDIRECT
import com.lorvirio.alarmmobile.android.feature.login.sso.businessobject.SsoLoginState.NOT_STARTED
import com.lorvirio.alarmmobile.android.feature.login.sso.businessobject.SsoLoginState.REQUEST_IN_PROGRESS
import com.lorvirio.alarmmobile.android.feature.login.sso.businessobject.SsoLoginViewProperties
import com.lorvirio.alarmmobile.android.feature.login.sso.client.SsoLoginClient
import com.lorvirio.alarmmobile.android.feature.login.sso.view.SsoLoginView
import com.lorvirio.alarmmobile.android.feature.login.sso.webservice.GetSsoRedirectUrlResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * Class for managing SSO login system
 * Receives callbacks from UI to be handled on request/redirect logic
 * All view updates/state pushed up to UI as properties and redirect url
 */

class SsoFlowManager(private val view: SsoLoginView?, requestProcessor: IRequestProcessor) {

  private var client: SsoLoginClient = SsoLoginClient(this, requestProcessor)
  /**
   * Assigned in init before construction finishes, so reading it afterwards never throws.
   */
  lateinit var loginState: SsoLoginState
      private set

  /**
   * Runs after client is assigned and pushes the NOT_STARTED view properties to the view straight
   * away.
   */
  init {
    transitionToState(NOT_STARTED)
  }

  fun onLoginWithSsoClicked() {
    if (loginState != NOT_STARTED) {
      BaseLogger.e("Invalid SSO Login state: onLoginWithSsoClicked called in state $loginState")
      return
    }
    transitionToState(ENTER_USERNAME)
  }

  fun onNextClicked(username: CharSequence?) {
    if (loginState != ENTER_USERNAME) {
      BaseLogger.e("Invalid SSO Login state: onNextClicked called in state $loginState")
      return
    }
    // A null, empty or whitespace-only username shows a warning and stays in ENTER_USERNAME
    // without sending a request.
    if (username.isNullOrBlank()) {
      view?.showLoginWarning(R.string.login_username_empty_warning)
    }
    else {
      // The state is set before the request is sent, so a response that arrives during the call
      // still passes the REQUEST_IN_PROGRESS check.
      transitionToState(REQUEST_IN_PROGRESS)
      client.doGetSsoRedirectUrlRequest(username.toString())
    }
  }

  fun onLoginWithSsoResponse(response: GetSsoRedirectUrlResponse) {
    // A late or repeated response is dropped with only a debug log.
    if (loginState != REQUEST_IN_PROGRESS) {
      BaseLogger.d("Invalid SSO Login state: onLoginWithSsoResponse called in state $loginState")
    }
    else {
      // Checks run in order: failure first, then showPassword takes priority over redirectUrl. A
      // success with showPassword true and a non-empty URL goes to ENTER_PASSWORD, and a success
      // with neither goes back to NOT_STARTED.
      when {
        !response.isSuccess -> {
          transitionToState(ENTER_USERNAME)
          view?.showLoginWarning(R.string.login_dialog_error)
        }
        response.showPassword -> transitionToState(ENTER_PASSWORD)
        response.redirectUrl.isNotEmpty() -> transitionToState(LAUNCH_REDIRECT, response.redirectUrl)
        else -> {
          BaseLogger.e("Invalid response in onLoginWithSsoResponse")
          transitionToState(NOT_STARTED)
        }
      }
    }
  }

  fun onLoginWithSsoResponseFailed() {
    if (loginState != REQUEST_IN_PROGRESS) {
      BaseLogger.d("Invalid SSO Login state: onLoginWithSsoResponseFailed called in state $loginState")
    }
    else {
      transitionToState(ENTER_USERNAME)
      view?.showLoginWarning(R.string.login_dialog_error)
    }
  }

  /**
   * Returns whether the back press was consumed; in REQUEST_IN_PROGRESS it is consumed with no
   * state change, so back does not cancel a pending request.
   */
  fun onBackClicked(): Boolean {
    return when(loginState) {
      NOT_STARTED -> false
      REQUEST_IN_PROGRESS -> true
      ENTER_PASSWORD -> {
        transitionToState(ENTER_USERNAME)
        true
      }
      ENTER_USERNAME -> {
        transitionToState(NOT_STARTED)
        true
      }
      else -> false
    }
  }

  /**
   * redirectUrl is read only by the LAUNCH_REDIRECT branch.
   */
  private fun transitionToState(state: SsoLoginState, redirectUrl: String? = null) {
    loginState = state
    when (loginState) {
      NOT_STARTED -> {
        // ENTER_PASSWORD below uses the same flags except that the seventh and eighth are false.
        view?.updateSsoViews(SsoLoginViewProperties(true, true, true, false,
          false, true, true, true))
      }

      ENTER_USERNAME -> {
        view?.updateSsoViews(SsoLoginViewProperties(false, false, false, true,
          false, false, false, true,
          R.string.login_with_sso,
          R.string.login_with_sso_prompt))
      }

      // No updateSsoViews call here, so the views keep the properties of the previous state while
      // the request runs.
      REQUEST_IN_PROGRESS -> {
        view?.toggleProgressDialog(true)
        view?.hideKeyboard()
      }

      ENTER_PASSWORD -> {
        view?.updateSsoViews(SsoLoginViewProperties(true, true, true, false,
          false, true, false, false))
      }

      LAUNCH_REDIRECT -> {
        // LAUNCH_REDIRECT holds only for the length of this call; the nested transition leaves
        // loginState at ENTER_USERNAME before control returns to the caller.
        redirectUrl?.let { view?.launchRedirectUrl(redirectUrl) }
        // Always return to the ENTER_USERNAME state afterwards
        transitionToState(ENTER_USERNAME)
      }
    }
  }
}
