/*
 * Notification web page built on WebViewBasicFragment, with its own menu title and error text and
 * no title bar. The back arrow, the back button and reselecting the navigation item all follow one
 * rule. The base class steps back only while the web view shows a page other than the main
 * notifications page.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.R;

public class WebViewBaseNotificationFragment extends WebViewBasicFragment {

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_push;
    }

    @Override
    protected String getErrorText() {
    	return getString(R.string.notification_unable_load_page);
    }

    @Override
	public boolean hasTitle() {
		return false;
	}

    @Override
    public boolean handleBackArrow() {
        return handleBackButton();
    }

    @Override
    public boolean handleBackButton() {
        // Only navigate back inside the web view when away from the main notifications page
        if (mWebView.getUrl() != null
                && !mWebView.getUrl().contains("NotificationsNew.aspx")) {
            return super.handleBackButton();
        } else {
        	// Returning false both on the main notifications page and before any URL has loaded
        	// leaves the press unhandled by this fragment.
        	return false;
        }
    }

    @Override
    public boolean handleNavigationReselected() {
        // Reselecting the navigation item follows the back rules, so it steps back one page at a
        // time rather than jumping to the main page.
        return handleBackButton();
    }
}
