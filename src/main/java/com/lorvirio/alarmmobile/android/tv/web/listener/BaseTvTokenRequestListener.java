/*
 * Checks the token status of each response to a token-bearing request and lets subclasses react
 * through four hooks. A valid status passes the response on. A status that needs renewal starts a
 * seamless login, which on success requeues the original request first with the new session token.
 * When no login token exists or login fails, the session is cleared and the subclass is told the
 * token expired. Transport failures and error statuses report an error.
 */
package com.lorvirio.alarmmobile.android.tv.web.listener;

import com.lorvirio.alarmmobile.android.feature.auth.login.webservice.listener.BaseLoginRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.RequestFactory;
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public abstract class BaseTvTokenRequestListener<T extends BaseResponse> implements RequestListener<T> {

    /**
     * Handles the seamless login response, mapping every login failure to one session-clearing
     * path and success to a retry of the outer request.
     */
    private class SeamlessLoginRequestListener extends BaseLoginRequestListener<SeamlessLoginNewResponse> {

        /**
         * Here and for outages only notifyError is called; doRequestFinished is not.
         */
        @Override
        public void notifyHttpRequestFailed(Throwable e) {
            BaseTvTokenRequestListener.this.notifyError();
        }

        @Override
        public void notifyOutageReported(String message) {
            BaseTvTokenRequestListener.this.notifyError();
        }

        @Override
        protected void doCurrentClientVersionTooOld(String result) {
            doLoginFailure();
        }

        @Override
        protected void doLoginSuccess(SeamlessLoginNewResponse response) {
            // The renewed token is set on a new processor before queuing, and doRequestFinished is
            // not called on this path.
            final IRequestProcessor requestProcessor = new RequestProcessor();
            requestProcessor.setSessionToken(response.getSessionToken());

            // Retry the original request with the renewed session token
            requestProcessor.queueRequestAsFirst(BaseTvTokenRequestListener.this.mRequest);
        }

        @Override
        protected void doLoginBadCredentials() {
            doLoginFailure();
        }

        @Override
        protected void doLoginError() {
            doLoginFailure();
        }

        @Override
        protected void doLockedOut() {
            doLoginFailure();
        }

        /**
         * Clears the session, then reports expiry before finishing, the same order as the
         * no-login-token branch.
         */
        private void doLoginFailure() {
            final AlarmApplication alarmApplication = new AppInstanceHolder().getAppInstance();
            alarmApplication.clearSession(false);
            BaseTvTokenRequestListener.this.notifyTokenExpired();
            BaseTvTokenRequestListener.this.doRequestFinished();
        }
    }

    public BaseTvTokenRequestListener(BaseTokenRequest<T> mRequest) {
        this.mRequest = mRequest;
    }

    @Override
    public void notifyHttpRequestComplete(T response) {

        // Status 0 is passed on as valid, 1 starts renewal, and 2 and 3 are errors. Any other
        // value matches no case, so no hook runs and doRequestFinished is not called.
        switch (response.getTokenStatus()) {
            case 0:
                notifyTokenValid(response);
                doRequestFinished();
                break;
            case 1:
                final AlarmApplication alarmApplication = new AppInstanceHolder().getAppInstance();

                // Submit seamless login request
                String loginToken = alarmApplication.getSessionInfoAdapter().getSeamlessLoginToken();

                if (loginToken == null) {
                    // No seamless login token, so the session can't be renewed.
                    alarmApplication.clearSession(false);
                    notifyTokenExpired();
                    doRequestFinished();
                } else {
                    // Builds the login request from the stored token and the current dark-theme
                    // state, with fixed numeric and language arguments.
                    final BaseRequest loginRequest = RequestFactory.createSeamlessLoginRequest(
                            alarmApplication, 1905, "en-US", loginToken, DarkThemeUtils
                                    .isDarkThemeActive(alarmApplication.getContext()
                                            .getResources()));
                    loginRequest.setListener(new SeamlessLoginRequestListener());
                    // Queued first; the outcome arrives in SeamlessLoginRequestListener, so this
                    // branch ends without doRequestFinished.
                    new RequestProcessor().queueRequestAsFirst(loginRequest);
                }
                break;
            case 2:
            case 3:
                notifyError();
                doRequestFinished();
                break;
        }
    }

    @Override
    public final void notifyHttpRequestFailed(Throwable exception) {
        notifyError();
        doRequestFinished();
    }

    protected abstract void doRequestFinished();

    protected abstract void notifyError();

    protected abstract void notifyTokenValid(T response);

    protected abstract void notifyTokenExpired();

    /**
     * The original request, kept so it can be requeued after a successful seamless login.
     */
    private final BaseTokenRequest<T> mRequest;
}
