/*
 * Gives the shared login parser the login-as root name and the response type to create.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.LoginAsLoginResponse;

/**
 * Parses the lalr login-as response.
 */
public class LoginAsLoginResponseParser extends BaseLoginNewResponseParser<LoginAsLoginResponse> {

    public LoginAsLoginResponseParser() {
        // The base parser is told which root element name to expect.
        super("lalr");
    }

    @Override
    protected LoginAsLoginResponse createLoginNewResponse() {
        return new LoginAsLoginResponse();
    }
}
