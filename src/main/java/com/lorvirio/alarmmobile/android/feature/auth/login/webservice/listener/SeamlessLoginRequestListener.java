/*
 * Handles seamless login replies. The base listener routes each result code to one of the hooks
 * overridden here. On success this class records the response for getLastResponse and persists
 * legal-agreement permissions when they were accepted. It then saves the caller ID phone mappings
 * and sets the session token, and only after that calls finishSeamlessLogin. Locked-out,
 * bad-credential and error results all end in the single doSeamlessLoginFailure callback.
 */
package com.lorvirio.alarmmobile.android.feature.auth.login.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences;
import com.lorvirio.alarmmobile.android.webservice.response.CustomerLoginInfo;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.metrics.MetricsReporter;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;

public abstract class SeamlessLoginRequestListener extends BaseLoginRequestListener<SeamlessLoginNewResponse> {

    /**
     * Set only by a successful login, so it stays null before the first success and after
     * clearLastResponse.
     */
    protected SeamlessLoginNewResponse mLastResponse = null;

    public SeamlessLoginNewResponse getLastResponse() {
        return mLastResponse;
    }

    public void clearLastResponse() {
        mLastResponse = null;
    }

    @Override
    protected void doLoginSuccess(SeamlessLoginNewResponse response) {
        MetricsReporter.INSTANCE.eventEnded("SeamlessLogin");
        mLastResponse = response;

        if (response.hasAcceptedLegalAgreements()) {
            // Ensure that accepted legal docs are persisted upon successful logon
            BaseLogger.w("persist on seamless login legal agreements");
            MultiSystemAccessManager systemAccessManager = new MultiSystemAccessManager();
            // Stores the default customer's permissions and enterprise properties only when the
            // response reports accepted agreements; otherwise nothing is persisted here.
            systemAccessManager.persist(response.getDefaultCustomerId(), response.getCustomerPermissions(),
                    response.getEnterpriseProperties());
        }

        // The monitoring station's numbers, which the phone's caller ID (CallerIdProvider) names.
        new CallerIDSharedPreferences(new AppInstanceHolder().getAppInstance().getContext())
                .saveCallerIDPhoneMappings(response.getCallerIDPhoneMapping());

        // Pass the session token returned in the login response to the RequestProcessor
        new RequestProcessor().setSessionToken(response.getSessionToken());

        // Called last, after the token and caller ID mappings are already stored.
        finishSeamlessLogin(response.getCustomerLoginInfo(), response.getAccountSetupUrl());
    }

    protected abstract void finishSeamlessLogin(CustomerLoginInfo customerLoginInfo, String accountSetupUrl);

    @Override
    protected void doLockedOut() {
        // The three failure kinds are not told apart, so a subclass cannot distinguish a lockout
        // from bad credentials or an error.
        doSeamlessLoginFailure();
    }

    @Override
    protected void doLoginBadCredentials() {
        doSeamlessLoginFailure();
    }

    @Override
    protected void doLoginError() {
        doSeamlessLoginFailure();
    }

    protected abstract void doSeamlessLoginFailure();

}
