/*
 * Gives the shared login parser the login root name and the response type to create.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.LoginNewResponse;

/**
 * Parses the lnr login response.
 */
public class LoginNewResponseParser extends BaseLoginNewResponseParser<LoginNewResponse> {

    public LoginNewResponseParser() {
        // The base parser is told which root element name to expect.
        super("lnr");
    }

    @Override
    protected LoginNewResponse createLoginNewResponse() {
        return new LoginNewResponse();
    }
}
