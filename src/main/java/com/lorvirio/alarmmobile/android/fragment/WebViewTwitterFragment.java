/*
 * Shows a Twitter feed web page for the selected customer, with JavaScript allowed, no title and
 * refresh enabled. On start it refreshes unless error text is shown, and each refresh first starts
 * an analytics timing event before the base class reloads. getWebViewUrlRequest asks for the
 * TWITTER_FEED item with the current dark theme state. Only updates keyed by
 * GetWebViewUrlRequest's canonical name are treated as relevant, and a GetWebViewUrlResponse is
 * passed to handleGetWebViewUrlResponse.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient;
import com.lorvirio.alarmmobile.android.webservice.request.GetWebViewUrlRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

public class WebViewTwitterFragment extends AlarmWebViewFragment
{

    @Override
    protected boolean allowsJavascript() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        // No title is shown for this screen, even though getTitleResource returns one.
        return false;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public View inflateWebView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.inflateWebView(inflater, container, savedInstanceState);
        mWebView.requestFocusFromTouch();

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Skips the automatic refresh while error text is shown.
        if (!shouldShowErrorText())
        {
            doRefresh();
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_twitter;
    }

    @Override
    public void doRefresh() {
        // The timing event starts before super.doRefresh, so it covers the reload that follows,
        // including manual refreshes allowed by canRefresh.
        ADCAnalyticsUtilsActions.startTimeEventDealerFeatureScreenRefresh(getAlarmActivity());
        super.doRefresh();
    }

    @Override
    protected GetWebViewUrlRequest getWebViewUrlRequest()
    {
        // Unlike item pages that carry an id, this request names only the customer, the feed item
        // and the theme flag.
        return new GetWebViewUrlRequest(getSelectedCustomerId(), WebViewItemEnum.TWITTER_FEED, DarkThemeUtils.isDarkThemeActive(getResources()));
    }

    @Override
    public boolean handleBackButton() {
        // Back closes the fragment instead of navigating web history; returning true consumes the
        // press.
        finishFragment();
        return true;
    }

    @Override
    protected AlarmWebViewClient getWebViewClient() {
        return new AlarmWebViewClient(this, mProgressBar);
    }

    @Override
    public boolean isUpdateRelevant(String response) {
        // Matches only the URL request's canonical class name; other updates are not relevant
        // here.
        return response.equals(GetWebViewUrlRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle updateParams) {
        
        // Other response types are ignored.
        if (response instanceof GetWebViewUrlResponse) {
            
            handleGetWebViewUrlResponse((GetWebViewUrlResponse)response);        
        }
    }
}
