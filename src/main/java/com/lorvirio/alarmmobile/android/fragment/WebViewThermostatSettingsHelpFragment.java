/*
 * Shows a thermostat settings help web page for one thermostat and settings page, both read from
 * the fragment arguments when the web view is inflated. On start it refreshes unless error text is
 * showing, and getWebViewUrlRequest supplies the request that names this page. Updates are
 * filtered by isUpdateRelevant, and only a GetWebViewUrlResponse is handed on to
 * handleGetWebViewUrlResponse. When the fragment finishes, the matching thermostat in the cached
 * thermostat list is marked as no longer needing setup.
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

public class WebViewThermostatSettingsHelpFragment extends AlarmWebViewFragment
{
    /**
     * Read from the "THERMOSTAT_ID" argument in inflateWebView and used later as the map key in
     * finish and as a string in the URL request. It stays 0 when there are no arguments, because
     * Bundle.getInt returns 0 for a missing key.
     */
    private int mThermostatId;
    /**
     * Read from "SETTINGS_PAGE_ID" and passed unchanged to the URL request; it defaults to 0 like
     * the thermostat id.
     */
    private int mSettingsPage;

    @Override
    protected boolean allowsJavascript() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return super.showBackArrow();
    }

    @Override
    public View inflateWebView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.inflateWebView(inflater, container, savedInstanceState);
        mWebView.requestFocusFromTouch();

        Bundle args = getArguments();
        // Without arguments, both ids keep their value of 0.
        if (args != null)
        {
            mThermostatId = args.getInt("THERMOSTAT_ID");
            mSettingsPage = args.getInt("SETTINGS_PAGE_ID");
        }

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Refreshes only when no error text is shown, so an error message is not replaced by a new
        // load.
        if (!shouldShowErrorText())
        {
            doRefresh();
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.thermostat_settings_help;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_thermostats;
    }

    @Override
    public void finish()
    {
        // Works only when a thermostat list response is already cached; otherwise no flag is
        // changed and the fragment just finishes.
        GetThermostatsListResponse response = getCachedResponse(GetThermostatsListResponse.class);
        if (response != null) {

            ThermostatItem item = response.getThermostatsMap().get(mThermostatId);
            item.setNeedsSetup(false);
        }
        super.finish();
    }

    @Override
    protected GetWebViewUrlRequest getWebViewUrlRequest()
    {
        // Sends the thermostat id as a string, along with the settings page and whether the dark
        // theme is active in the current resources.
        return new GetWebViewUrlRequest(getSelectedCustomerId(), WebViewItemEnum.THERMOSTAT_SETTINGS_HELP, Integer.toString(mThermostatId), mSettingsPage, DarkThemeUtils.isDarkThemeActive(getResources()));
    }

    @Override
    public boolean handleBackButton() {
        // Back closes the whole fragment instead of stepping back through web history; returning
        // true marks the press as handled.
        finishFragment();
        return true;
    }

    @Override
    protected AlarmWebViewClient getWebViewClient() {
        return new AlarmWebViewClient(this, mProgressBar);
    }

    @Override
    public boolean isUpdateRelevant(String response) {
        // Compares the update key to the request class's canonical name, so only URL request
        // updates reach doHandleUpdate.
        return response.equals(GetWebViewUrlRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle updateParams) {

        // Any other response type is ignored.
        if (response instanceof GetWebViewUrlResponse) {
            handleGetWebViewUrlResponse((GetWebViewUrlResponse)response);
        }
    }
}
