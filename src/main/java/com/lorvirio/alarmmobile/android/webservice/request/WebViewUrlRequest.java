/*
 * Lets a request expose its underlying BaseTokenRequest and take native-bridge feature and
 * web-view extra settings.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public interface WebViewUrlRequest<T extends BaseResponse> {
    void setNativeBridgeFeatures(String applicationId, String appVersion);
    void setWebViewExtras(String webViewExtras);
    BaseTokenRequest<T> getTokenRequest();
}
