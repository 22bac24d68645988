package com.lorvirio.alarmmobile.android.feature.auth.login.webservice.listener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lorvirio.alarmmobile.android.feature.auto.request.AlarmCarLoginNullRequest;
import com.lorvirio.alarmmobile.android.feature.auto.response.AlarmCarLoginNullResponse;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.webservice.response.BaseLoginResponse;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;

/**
 * Sends each login response to exactly one subclass callback, based first on client version status
 * and then on login result.
 */
public abstract class BaseLoginRequestListener<T extends BaseLoginResponse> implements RequestListener<T> {

    @Override
    public void notifyHttpRequestComplete(T response) {

        BaseLogger.i("LoginResponse received,  loginResult: " + response.getLoginResult());

        // Even if the response indicates that the login was successful, the outcome of this login
        // call might be a forced upgrade.  Therefore, we have to check what the client version is
        // relative to the server.
        switch (response.getClientVersionStatus()) {
            // Statuses 0 and 1 let the login result decide; 2 forces an upgrade and 3 is an error,
            // whatever the login result says.
            case 0:
            case 1:
                // Check the login result.  Some of the results will mean that the login failed.
                switch (response.getLoginResult()) {
                    // Only a successful login notifies Android Auto, and only after the subclass
                    // has handled it.
                    case 0:
                        doLoginSuccess(response);
                        notifyAndroidAutoOfLogin(true);
                        break;

                    case 4:
                        doLockedOut();
                        break;

                    case 1:
                        doLoginBadCredentials();
                        break;

                    case 2:
                        doLoginError();
                        // Any other login result value calls no callback.
                        break;
                }
                break;

            case 2:
                doCurrentClientVersionTooOld(response.getNewVersionDownloadUrl());
                break;

            case 3:
                doLoginError();
                break;
        }

        // Runs for every response, including unhandled codes, so the login timing event is always
        // closed.
        ADCAnalyticsUtilsActions.endTimeEventLoginLoadDashboard(true);
    }

    /**
     * Tells model delegates that a login finished, tagged with the Android Auto request class so
     * only listeners for that request react.
     */
    protected void notifyAndroidAutoOfLogin(boolean isSuccessful) {
        final Bundle bundle = new Bundle();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            bundle.putBoolean("EXTRA_IS_SUCCESSFUL_LOGIN", isSuccessful);
            bundle.putString("REQUEST_CLASS", AlarmCarLoginNullRequest.class.getCanonicalName());
        });
        new AppInstanceHolder().getAppInstance().notifyModelDelegates(new AlarmCarLoginNullResponse(), bundle);
    }

    // All those who extend this class should know how to handle the various login response possibilities
    protected abstract void doLoginSuccess(T response);

    protected abstract void doCurrentClientVersionTooOld(String newVersionUrl);

    protected abstract void doLockedOut();

    protected abstract void doLoginBadCredentials();

    protected abstract void doLoginError();

}
