/*
 * Base fragment for installation screens shown in a web view. On every start it requests a page
 * URL built from the subclass's web view item, the specific id argument and whether dark theme is
 * on. The URL response is handled only while no URL has been loaded yet. Arguments supply the
 * specific id and whether DOM storage is allowed. Back simply closes the fragment.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.fragment.AlarmWebViewFragment;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

public abstract class BaseWebViewInstallationFragment extends AlarmWebViewFragment {

    /**
     * Empty string when the bundle lacks the key, and null when there are no arguments at all.
     */
    protected String mSpecificId;

    @Override
    public View inflateWebView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.inflateWebView(inflater, container, savedInstanceState);

        if (getArguments() != null) {
            // Read during view inflation, which happens before onStart builds the URL request from
            // it.
            mSpecificId = getArguments().getString("EXTRA_SPECIFIC_ID", "");
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen requests the URL again.
        doRefresh();
    }

    @Override
    protected GetWebViewUrlRequest getWebViewUrlRequest() {
        return new GetWebViewUrlRequest(getSelectedCustomerId(), getWebViewItemEnum(), mSpecificId, DarkThemeUtils.isDarkThemeActive(getResources()));
    }

    @Override
    public boolean isUpdateRelevant(String responseKey) {
        // Only updates keyed by GetWebViewUrlRequest reach doHandleUpdate.
        return responseKey.equals(GetWebViewUrlRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle optionalExtras) {
        // Once a URL has loaded, later responses from repeated refreshes are ignored instead of
        // reloading the page.
        if (response instanceof GetWebViewUrlResponse && !mUrlLoadedOnce) {
            GetWebViewUrlResponse getWebViewUrlResponse = (GetWebViewUrlResponse) response;
            handleGetWebViewUrlResponse(getWebViewUrlResponse);
        }
    }

    @Override
    public boolean handleBackButton() {
        // Returning true marks the back press as handled after the fragment is closed.
        finishFragment();
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.camera_installations_add_devices_title;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_video;
    }

    protected abstract WebViewItemEnum getWebViewItemEnum();

    @Override
    protected AlarmWebViewClient getWebViewClient() {
        return new AlarmWebViewClient(this, mProgressBar);
    }

    @Override
    protected boolean allowDomStorage() {
        Bundle args = getArguments();
        if (args != null) {
            // DOM storage is off unless the arguments turn it on.
            return args.getBoolean("EXTRA_ALLOW_DOM_STORAGE", false);
        }

        return false;
    }

    @Override
    protected boolean allowsJavascript() {
        return true;
    }

    @Override
    protected String getErrorText() {
        return null;
    }
}
