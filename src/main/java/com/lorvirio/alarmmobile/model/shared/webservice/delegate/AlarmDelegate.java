/*
 * Declares the callbacks for the outcomes of a web service request: outdated client version,
 * expired session, missing permissions, account setup, reported outage, server or unexpected
 * errors, and the end of a request.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.delegate;

import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData;

public interface AlarmDelegate
{
    void notifyVersionTooOld(String downloadUrl);

    void notifySessionExpired();

    void notifyInsufficientPermissions();

    void notifyAccountSetupRequired(SeamlessLoginData seamlessLoginData);

    void notifyOutageReported(String message);

    <T extends BaseRequest<?>> void notifyServerError(T request);

    <T extends BaseRequest<?>> void notifyUnexpectedError(T request, HttpException exception);

    void doRequestFinished();
}
