package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * Result of logging in again within the current session: the login result (0 is success) and a
 * new seamless login token.
 */
public class LoginWithSessionResponse extends BaseResponse {

    private String mSeamlessLoginToken;
    private int mLoginResult;

    public String getSeamlessLoginToken() {
        return mSeamlessLoginToken;
    }

    public void setSeamlessLoginToken(String seamlessLoginToken) {
        mSeamlessLoginToken = seamlessLoginToken;
    }

    public int getLoginResult() {
        return mLoginResult;
    }

    public void setLoginResult(int loginResult) {
        mLoginResult = loginResult;
    }
}
