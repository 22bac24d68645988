package com.lorvirio.alarmmobile.core.webservice.request;

/**
 * A request that carries the session token and the token request POST data.
 */
public interface TokenRequest
{
    void setSessionToken(String sessionToken);

    /**
     * Sets a key/value pair passed with a token request.
     */
    void setBaseTokenRequestPostData(String key, String value);
}
