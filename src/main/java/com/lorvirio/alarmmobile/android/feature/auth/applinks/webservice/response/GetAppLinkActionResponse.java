/*
 * Holds the result of a get-app-link-action call: the launch action and web view URL that the
 * parser sets, next to the fields BaseResponse carries.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks.webservice.response;

import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class GetAppLinkActionResponse extends BaseResponse {

    private LaunchActionTypeEnum mAction;

    private String mWebViewUrl;

    public LaunchActionTypeEnum getAction() {
        return mAction;
    }

    public void setAction(LaunchActionTypeEnum action) {
        mAction = action;
    }

    public String getWebViewUrl() {
        return mWebViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.mWebViewUrl = webViewUrl;
    }
}
