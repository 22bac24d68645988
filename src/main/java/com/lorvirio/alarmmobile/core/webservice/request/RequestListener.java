package com.lorvirio.alarmmobile.core.webservice.request;

/**
 * Told how a web request ended: with its extracted response (null when none was extracted), with
 * a failure, or with an off-site outage message.
 */
public interface RequestListener<T> {
    void notifyHttpRequestComplete(T response);

    void notifyHttpRequestFailed(Throwable throwable);

    void notifyOutageReported(String outageMessage);
}
