/*
 * Loads a web page whose URL the server supplies for the selected customer. It sends a
 * GetWebViewUrlRequest carrying a JSON payload taken from the fragment arguments and the current
 * dark-theme flag. The response goes through the base class's URL handling, and then the progress
 * indicator is hidden. inflateWebView must store the payload before onStart calls doRefresh,
 * because the request is built from that field. Back always closes the fragment instead of
 * stepping through page history.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

/**
 * A fragment that displays the Aberration Engine page as a web page.
 */
public class WebViewAberrationEngineFragment extends AlarmWebViewFragment {

    /**
     *  The JSON payload to pass to the server.
     */
    private String jsonPayload;

    @Override
    public View inflateWebView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = super.inflateWebView(inflater, parent, savedInstanceState);
        // Gives the web view focus even in touch mode, so fields in the page can accept input
        // without an extra tap.
        mWebView.requestFocusFromTouch();

        Bundle bundle = getArguments();

        // Without arguments jsonPayload stays null, and the request is then built with a null
        // payload.
        if (bundle != null) {
            jsonPayload = bundle.getString("EXTRA_JSON_PAYLOAD");
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Skips the request while the base class is showing its error text; otherwise every start
        // fetches a fresh URL.
        if (!shouldShowErrorText()) {
            doRefresh();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected GetWebViewUrlRequest getWebViewUrlRequest() {
        // Built each time a request is made, so it uses the currently selected customer and the
        // current theme.
        return new GetWebViewUrlRequest(getSelectedCustomerId(), WebViewItemEnum.ABERRATION_ENGINE, jsonPayload, DarkThemeUtils.isDarkThemeActive(getResources()));
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    @Override
    public int getTitleResource() {
        return 0;
    }

    @Override
    public boolean handleBackButton() {
        // Closes the whole fragment and consumes the press, never stepping back through the page
        // history.
        finishFragment();
        return true;
    }

    @Override
    protected AlarmWebViewClient getWebViewClient() {
        return new AlarmWebViewClient(this, mProgressBar);
    }


    @Override
    protected boolean allowsJavascript() {
        return true;
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // An exact match on the canonical class name; responses to any other request never reach
        // doHandleUpdate.
        return className.equals(GetWebViewUrlRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(final T response, final Bundle data) {
        // The type check guards the cast; other response types are ignored.
        if(response instanceof com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse) {
            handleGetWebViewUrlResponse((GetWebViewUrlResponse) response);
        }
    }

    @Override
    public void handleGetWebViewUrlResponse(GetWebViewUrlResponse response) {
        super.handleGetWebViewUrlResponse(response);
        // The progress indicator is hidden only after the base class has processed the returned
        // URL.
        hideProgressIndicator();
    }
}
