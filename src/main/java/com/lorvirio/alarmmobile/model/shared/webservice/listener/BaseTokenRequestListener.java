/*
 * Handles a finished token-based web service request by branching on the response's token status
 * and reporting each outcome through a request listener delegate. Status 0 persists multi system
 * access data (and, on a seamless login, the session token) before passing the response to
 * notifyTokenValid; 1 clears the session; 2 refreshes permissions or clears the session; 3 routes
 * to account setup. doRequestFinished follows every status from 0 to 3 and any failure, but not an
 * unknown status. Subclasses supply notifyTokenValid and may override the other notify methods.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.listener;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.RequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public abstract class BaseTokenRequestListener<T extends BaseResponse> implements RequestListener<T>
{
    private final IMultiSystemAccessManager mMsaManager;
    private final BaseTokenRequest<T> mRequest;

    protected final RequestListenerDelegate mRequestListenerDelegate;

    public BaseTokenRequestListener(RequestListenerDelegate requestListenerDelegate, BaseTokenRequest<T> request)
    {
        this(requestListenerDelegate, request, new MultiSystemAccessManager());
    }

    public BaseTokenRequestListener(RequestListenerDelegate requestListenerDelegate, BaseTokenRequest<T> request, IMultiSystemAccessManager msaManager)
    {
        mMsaManager = msaManager;
        mRequest = request;
        mRequestListenerDelegate = requestListenerDelegate;
    }

    @Override
    public void notifyHttpRequestComplete(T response)
    {
        // Read once into a local because status 3 may swap a null value for a new object before
        // reporting account setup.
        SeamlessLoginData seamlessLoginData = response.getSeamlessLoginData();
        switch (response.getTokenStatus())
        {
            // All good, persist MSA data if available
            case 0:
                // A seamless login must come with its login data; without it the request ends as a
                // server error, and the break also skips the socket setup below.
                if (response.didSeamlesslyLogin())
                {
                    if (seamlessLoginData == null)
                    {
                        BaseLogger.w("SeamlessLoginNewResponse is null in: " + response.getClass().getCanonicalName());
                        notifyServerError();
                        break;
                    }
                    BaseLogger.w("persist on seamless login");
                    // Persisting and saving the session token happen before the version check, so
                    // they are kept even when the client is then told its version is too old.
                    mMsaManager.persist(seamlessLoginData.getDefaultCustomerId(), seamlessLoginData.getCustomerPermissions(), seamlessLoginData.getEnterpriseProperties());
                    // Save session token if returned
                    new RequestProcessor().setSessionToken(seamlessLoginData.getSessionToken());
                    // Client version is out of date
                    if (seamlessLoginData.getClientVersionStatus() == 2)
                    {
                        // On this path notifyTokenValid is not called, so subclasses never see the
                        // response.
                        notifyVersionTooOld(seamlessLoginData.getNewVersionDownloadUrl());
                    }
                    else
                    {
                        notifyTokenValid(response);
                    }
                }
                else
                {
                    // Check if response has any selected customer permissions
                    if (mMsaManager.supportsEnterpriseGroups() || response.getSelectedCustomerPermissions() != null)
                    {
                        BaseLogger.w("persist on valid token");
                        // Persist these credentials
                        mMsaManager.persistCustomerPermissions(response.getSelectedCustomerPermissions());
                    }
                    // Continue on with the request
                    notifyTokenValid(response);
                }

                // Runs after the response was handled, including on the version-too-old path; the
                // socket is set up for the request's customer only when no account setup URL is
                // pending.
                if (!accountNeedsSetup(response))
                {
                    // Notify socket delegate if necessary
                    mRequestListenerDelegate.initSocketIfNecessary(mRequest.getCustomerId());
                }
                break;

            // Session expired
            case 1:
                mRequestListenerDelegate.clearSession(false);
                notifySessionExpired();
                break;

            // Insufficient permissions
            case 2:
                // With enterprise groups the session is kept and only permissions are refreshed.
                if (mMsaManager.supportsEnterpriseGroups())
                {
                    // Persist new customer permissions
                    BaseLogger.w("persist on insufficient permissions");
                    mMsaManager.persistCustomerPermissions(response.getSelectedCustomerPermissions());
                }
                else
                {
                    // Clear session and attempt to login again
                    mRequestListenerDelegate.clearSession(false);
                }
                // Notify that user lacks permissions
                notifyInsufficientPermissions();
                break;

            // Needs account setup URL
            case 3:
                // If a URL was passed back in the response, send that instead
                // If you are seamlessly logging in, the seamless login data will be in the response object
                if (!StringUtils.isNullOrEmpty(response.getUrlToken()))
                {
                    if (seamlessLoginData == null)
                    {
                        seamlessLoginData = new SeamlessLoginData();
                    }

                    // Overwrites any setup URL already in the seamless data with the response's
                    // URL token.
                    seamlessLoginData.setAccountSetupUrl(response.getUrlToken());
                    AlarmDelegatesManager.INSTANCE.notifyAccountSetup(seamlessLoginData);
                    // The request processor's queue is cleared only after account setup has been
                    // signalled.
                    new RequestProcessor().clearQueue();
                }
                else if (response.didSeamlesslyLogin() && seamlessLoginData != null)
                {

                    // Only login results 0 and 9 keep the session; if such a result has no setup
                    // URL, no delegate is notified and the request just finishes. Any other result
                    // is handled like an expired session.
                    if (seamlessLoginData.getLoginResult() == 0 ||
                        seamlessLoginData.getLoginResult() == 9)
                    {
                        // Save session token if returned
                        new RequestProcessor().setSessionToken(seamlessLoginData.getSessionToken());

                        if (!StringUtils.isNullOrEmpty(seamlessLoginData.getAccountSetupUrl()))
                        {
                            AlarmDelegatesManager.INSTANCE.notifyAccountSetup(seamlessLoginData);
                            new RequestProcessor().clearQueue();
                        }
                    }
                    else
                    {
                        mRequestListenerDelegate.clearSession(false);
                        notifySessionExpired();
                    }
                }
                else
                {
                    // something bizarre has occurred
                    notifyServerError();
                }

                break;
            default:
                // Unknown status: the request is not finished here
                return;
        }
        // Reached after every handled status, including the error branches, so statuses 0 to 3
        // always end with the finish call.
        doRequestFinished();
    }

    private boolean accountNeedsSetup(BaseResponse response)
    {
        // True only when seamless data exists and its setup URL is non-empty.
        return response.getSeamlessLoginData() != null &&
               !StringUtils.isNullOrEmpty(response.getSeamlessLoginData().getAccountSetupUrl());
    }

    @Override
    public final void notifyHttpRequestFailed(Throwable t)
    {
        // Any failure is reported as an unexpected error and then finished; being final,
        // subclasses cannot change this order.
        notifyUnexpectedError();
        doRequestFinished();
    }

    /**
     * Forwards the reported outage to the delegate.
     */
    @Override
    public void notifyOutageReported(String errorMessage)
    {
        mRequestListenerDelegate.notifyOutageReported(errorMessage);
    }

    /// region Notify delegate functions

    protected boolean hasNoConnection()
    {
        return mRequest.hasNoConnection();
    }

    /**
     * Called only for status 0, and on a seamless login only when its data is present and the
     * client version status is not 2.
     */
    protected abstract void notifyTokenValid(T response);

    protected void notifySessionExpired()
    {
        mRequestListenerDelegate.notifySessionExpired();
    }

    protected void notifyInsufficientPermissions()
    {
        mRequestListenerDelegate.notifyInsufficientPermissions();
    }

    protected void notifyServerError()
    {
        mRequestListenerDelegate.notifyServerError(mRequest);
    }

    protected void notifyVersionTooOld(String downloadUrl)
    {
        mRequestListenerDelegate.notifyVersionTooOld(downloadUrl);
    }

    protected void notifyUnexpectedError()
    {
        // Failures reported here carry no HttpException for receivers to inspect.
        mRequestListenerDelegate.notifyUnexpectedError(mRequest, null);
    }

    protected void doRequestFinished()
    {
        mRequestListenerDelegate.doRequestFinished();
    }
    /// endregion
}
