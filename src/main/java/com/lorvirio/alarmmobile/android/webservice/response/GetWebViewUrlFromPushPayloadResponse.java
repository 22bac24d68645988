/*
 * Holds one web view URL string from a push payload lookup. It stays null until set and is
 * returned as stored.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class GetWebViewUrlFromPushPayloadResponse extends BaseResponse
{
    private String mWebViewUrl;

    public String getWebViewUrl()
    {
        return mWebViewUrl;
    }

    public void setWebViewUrl(String pWebViewUrl)
    {
        mWebViewUrl = pWebViewUrl;
    }
}
