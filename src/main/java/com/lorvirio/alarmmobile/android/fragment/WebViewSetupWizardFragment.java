/*
 * Runs the thermostat setup wizard in a web view for the thermostat whose id arrives as
 * THERMOSTAT_ID. Inflation focuses the web view, turns off algorithmic dark mode and reads the id.
 * onStart refreshes unless error text is shown, and the request sends THERMOSTAT_SETUP_WIZARD with
 * the id as text. The returned URL is loaded and the progress indicator hidden, and finishing
 * clears the thermostat's needs-setup flag in the cached list.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

/**
 * Fragment that handles the setup wizard for thermostats
 * <p/>
 */
public class WebViewSetupWizardFragment extends AlarmWebViewFragment {

    /**
     * Read during inflateWebView, so getWebViewUrlRequest relies on inflation having run first; 0
     * when the argument is absent.
     */
    private int mThermostatId;

    @Override
    public View inflateWebView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState) {
        View rootView = super.inflateWebView(inflater, container, onSavedInstanceState);
        // Tests the mRootView field rather than the local rootView before focusing and changing
        // dark mode.
        if (mRootView != null) {
            mWebView.requestFocusFromTouch();
            turnOffAlgorithmicDarkMode();
        }

        Bundle args = getArguments();
        if (args != null) {
            mThermostatId = args.getInt("THERMOSTAT_ID");
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!shouldShowErrorText()) {
            doRefresh();
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_thermostats;
    }

    /**
     * Updates the cached thermostat list in place; for example, id 7 looks up its item and clears
     * its needs-setup flag. With no cached response, only the parent finish runs.
     */
    @Override
    public void finish() {
        GetThermostatsListResponse response = getCachedResponse(GetThermostatsListResponse.class);

        if (response != null) {
            ThermostatItem item = response.getThermostatsMap().get(mThermostatId);
            item.setNeedsSetup(false);
        }

        super.finish();
    }

    @Override
    protected GetWebViewUrlRequest getWebViewUrlRequest() {
        // The thermostat id is sent as text, so 7 becomes "7".
        return new GetWebViewUrlRequest(getSelectedCustomerId(), WebViewItemEnum.THERMOSTAT_SETUP_WIZARD, Integer.toString(mThermostatId), DarkThemeUtils.isDarkThemeActive(getResources()));
    }

    @Override
    public boolean handleBackButton() {
        // Back always closes the wizard instead of stepping through web history.
        finishFragment();
        return true;
    }

    @Override
    protected AlarmWebViewClient getWebViewClient() {
        return new AlarmWebViewClient(this, mProgressBar);
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        // Accepts any GetWebViewUrlRequest result, with no id check.
        return requestName.equals(GetWebViewUrlRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle params) {
        if (response instanceof GetWebViewUrlResponse) {
            handleGetWebViewUrlResponse((GetWebViewUrlResponse) response);
        }
    }

    @Override
    public void handleGetWebViewUrlResponse(GetWebViewUrlResponse response) {
        super.handleGetWebViewUrlResponse(response);
        // Hides the progress indicator after the parent has handled the URL.
        hideProgressIndicator();
    }

    @Override
    public boolean showBackArrow() {
        return super.showBackArrow();
    }

    @Override
    protected boolean allowsJavascript() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

}
