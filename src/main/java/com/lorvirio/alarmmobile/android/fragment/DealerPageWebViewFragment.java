package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

/**
 * Web view page with a fixed orientation whose URL is loaded only once, from the first
 * GetWebViewUrlResponse.
 */
public class DealerPageWebViewFragment extends WebViewBasicFragment {

    /**
     * A method for creating/initializing a fragment with the url enum of the webview that needs to be reached, using an empty specific id.
     *
     * @return A newly created/initialized fragment ready to be attached to an activity.
     */
    public static DealerPageWebViewFragment newInstance(WebViewItemEnum webViewItemEnum, int titleResourceId) {
        // An empty string is passed as the specific id when no particular item is targeted.
        return newInstance(webViewItemEnum, "", titleResourceId);
    }

    /**
     * A method for creating/initializing a fragment with the url enum of the webview that needs to be reached, the specific id and the title resource.
     *
     * @return A newly created/initialized fragment ready to be attached to an activity.
     */
    public static DealerPageWebViewFragment newInstance(WebViewItemEnum webViewItemEnum, String specificId, int titleResourceId) {

        final DealerPageWebViewFragment fragment = new DealerPageWebViewFragment();

        final Bundle args = new Bundle();

        // Put URL enum, specific id and title into fragment arguments.
        args.putInt("WEB_VIEW_URL_ENUM", webViewItemEnum.getValue());
        args.putString("SPECIFIC_ID", specificId);
        args.putInt("TITLE_RES_ID", titleResourceId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle data) {
        // Once a URL has loaded, later URL responses are ignored so the page is not reloaded. This
        // matches onlyLoadUrlOnce returning true.
        if (response instanceof GetWebViewUrlResponse && !mUrlLoadedOnce) {
            handleGetWebViewUrlResponse((GetWebViewUrlResponse) response);
        }
    }

    @Override
    protected String getErrorText() {
        return getString(R.string.webview_no_url_error);
    }

    @Override
    public boolean onlyLoadUrlOnce() {
        return true;
    }

    @Override
    public boolean locksToCurrentOrientation() {
        return true;
    }
}
