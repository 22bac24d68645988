/*
 * Shows a single notification by sending its action id and push payload to the server and loading
 * the URL that comes back. newInstance stores both values, onCreate reads them back, and onStart
 * calls doRefresh unless error text is shown. doRefresh queues a push-payload request, and its
 * response arrives through doHandleUpdate.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlFromPushPayloadRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlFromPushPayloadResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * Fragment for viewing a notification
 * <p/>
 */
public class WebViewNotificationFragment extends AlarmWebViewFragment {

    /**
     * Both fields are set in onCreate; a missing ACTION_ID gives 0 and a missing payload gives an
     * empty string.
     */
    private int mActionId;
    private String mPayload;

    public static WebViewNotificationFragment newInstance(int notificationId, int messageId, String payload) {

        WebViewNotificationFragment frag = new WebViewNotificationFragment();

        final Bundle args = new Bundle();
        args.putInt("ACTION_ID", notificationId);
        // A null or empty payload is stored as an empty string.
        if (StringUtils.isNullOrEmpty(payload)) {
            args.putString("JSON_PAYLOAD", "");
        } else {
            args.putString("JSON_PAYLOAD", payload);
        }

        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mActionId = args.getInt("ACTION_ID");
            mPayload = args.getString("JSON_PAYLOAD", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!shouldShowErrorText()) {
            doRefresh();
        }
    }

    @Override
    protected AlarmWebViewClient getWebViewClient() {
        return new AlarmWebViewClient(this, mProgressBar);
    }

    @Override
    public boolean handleBackButton() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();

            return true;
        }

        return false;
    }

    @Override
    protected boolean allowsJavascript() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void doRefresh() {
        // Replaces the parent refresh with a push-payload request; its listener is bound to the
        // application, and a new RequestProcessor queues it on every call.
        GetWebViewUrlFromPushPayloadRequest request = new GetWebViewUrlFromPushPayloadRequest(getSelectedCustomerId(), mActionId, mPayload);
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));

        RequestProcessor requestProcessor = new RequestProcessor();
        requestProcessor.queueRequest(request);
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        // Only the push-payload request counts, so GetWebViewUrlRequest results for other screens
        // are ignored here.
        return requestName.equals(GetWebViewUrlFromPushPayloadRequest.class.getCanonicalName());
    }

    @Override
    protected boolean shouldUpdateForProperties() {
        return false;
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle params) {
        if (response instanceof GetWebViewUrlFromPushPayloadResponse) {
            this.handleGetWebViewUrlFromPushPayloadResponse((GetWebViewUrlFromPushPayloadResponse) response);
        }
    }

    /**
     * Loads the returned URL with null as the second argument, the same way WebViewBasicFragment
     * loads system-group URLs.
     */
    private void handleGetWebViewUrlFromPushPayloadResponse(GetWebViewUrlFromPushPayloadResponse response) {
        String url = response.getWebViewUrl();
        doHandleUrl(url, null);
    }
}
