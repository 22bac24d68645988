/*
 * Shows doorbell notifications in a web view. onStart refreshes unless error text is shown, the
 * URL request carries the selected customer, DOORBELL_NOTIFICATIONS and the dark-theme flag, and
 * every GetWebViewUrlResponse is loaded with no id filter.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

/**
 * Fragment for displaying doorbell notifications
 * <p/>
 */
public class WebViewDoorbellNotificationsFragment extends AlarmWebViewFragment {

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
        // A page URL without "main=1" goes back through history when it can. A null URL, or one
        // containing "main=1", closes the fragment instead. False is returned only off the main
        // page with no history left.
        if (mWebView.getUrl() != null && !mWebView.getUrl().contains("main=1")) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();

                return true;
            }
        } else {
            finishFragment();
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
    public int getTitleResource() {
        return R.string.doorbell_notifications;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.doorbell;
    }

    @Override
    protected GetWebViewUrlRequest getWebViewUrlRequest() {
        return new GetWebViewUrlRequest(getSelectedCustomerId(), WebViewItemEnum.DOORBELL_NOTIFICATIONS, DarkThemeUtils.isDarkThemeActive(getResources()));
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        // Accepts any GetWebViewUrlRequest result, no matter which screen sent it.
        return requestName.equals(GetWebViewUrlRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle params) {
        if (response instanceof GetWebViewUrlResponse) {
            handleGetWebViewUrlResponse((GetWebViewUrlResponse) response);
        }
    }

    @Override
    public boolean showBackArrow() {
        return super.showBackArrow();
    }
}
