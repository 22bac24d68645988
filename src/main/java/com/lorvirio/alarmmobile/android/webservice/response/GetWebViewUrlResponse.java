/*
 * Holds a web view URL, a success value, an error message and a list of authentication headers for
 * a web view request. It overrides the inherited error message accessors so they read and write
 * this class's own field.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class GetWebViewUrlResponse extends BaseResponse
{
    //region Private Members

    private String mWebViewUrl;
    private int mSuccess;
    private String mErrorMessage;
    private ArrayList<WebViewAuthenticationHeader> mAuthHeaders;

    //endregion

    //region Public Methods

    @Override
    public String getErrorMessage()
    {
        return mErrorMessage;
    }

    /**
     * Writes only this class's field, so the message set here is exactly what getErrorMessage
     * returns.
     */
    @Override
    public void setErrorMessage(String pErrorMessage)
    {
        mErrorMessage = pErrorMessage;
    }

    public void setSuccess(int pSuccess)
    {
        mSuccess = pSuccess;
    }

    //endregion

    //region Getters/Setters

    public String getWebViewUrl()
    {
        return mWebViewUrl;
    }

    public void setWebViewUrl(String pWebViewUrl)
    {
        mWebViewUrl = pWebViewUrl;
    }

    public ArrayList<WebViewAuthenticationHeader> getAuthHeaders()
    {
        return mAuthHeaders;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen through
     * getAuthHeaders.
     */
    public void setAuthHeaders(ArrayList<WebViewAuthenticationHeader> pAuthHeaders)
    {
        mAuthHeaders = pAuthHeaders;
    }

    //endregion
}
