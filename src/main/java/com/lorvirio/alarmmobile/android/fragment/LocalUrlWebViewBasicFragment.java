/*
 * Shows a web view for a local URL that is given at creation time and kept in the fragment
 * arguments. The newInstance overloads fill in defaults and then call the six-argument form, which
 * stores every value in the bundle. onCreate reads back only the URL and the orientation-lock
 * flag, and doRefresh passes the URL to doHandleUrl.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class LocalUrlWebViewBasicFragment extends WebViewBasicFragment {
    String mLocalUrl;
    private boolean mLockToCurrentOrientation = true;

    public static LocalUrlWebViewBasicFragment newInstance(String localUrl, int titleResourceId) {
        // A menu title id of -1 is passed when the caller gives none.
        return newInstance(localUrl, titleResourceId, -1);
    }

    public static LocalUrlWebViewBasicFragment newInstance(String localUrl, int titleResourceId, int menuTitleResourceId) {
        // The defaults here are an orientation lock and no back arrow.
        return newInstance(localUrl, titleResourceId, menuTitleResourceId, true, false);
    }

    public static LocalUrlWebViewBasicFragment newInstance(String localUrl, int titleResourceId, int menuTitleResourceId, boolean locksToCurrentOrientation, boolean showBackArrow) {
        // The bottom navigation is shown by default.
        return newInstance(localUrl, titleResourceId, menuTitleResourceId, locksToCurrentOrientation, showBackArrow, true);
    }

    public static LocalUrlWebViewBasicFragment newInstance(String localUrl, int titleResourceId, int menuTitleResourceId, boolean locksToCurrentOrientation, boolean showBackArrow, boolean showBottomNav) {
        LocalUrlWebViewBasicFragment fragment = new LocalUrlWebViewBasicFragment();

        Bundle bundle = new Bundle();
        // The title, menu title, back-arrow and bottom-nav entries are written here but are not
        // read anywhere in this class.
        bundle.putString("LOCAL_URL", localUrl);
        bundle.putInt("TITLE_RES_ID", titleResourceId);
        bundle.putInt("MENU_TITLE_RES_ID", menuTitleResourceId);
        bundle.putBoolean("LOCK_TO_CURRENT_ORIENTATION", locksToCurrentOrientation);
        bundle.putBoolean("SHOW_BACK_ARROW", showBackArrow);
        bundle.putBoolean("SHOW_BOTTOM_NAV", showBottomNav);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            mLocalUrl = arguments.getString("LOCAL_URL");
            // When the key is missing the flag falls back to true, and the field is also
            // initialised to true, so a fragment without arguments still locks orientation.
            mLockToCurrentOrientation = arguments.getBoolean("LOCK_TO_CURRENT_ORIENTATION", true);
        }
    }

    @Override
    public boolean locksToCurrentOrientation() {
        return mLockToCurrentOrientation;
    }

    @Override
    public void doRefresh() {
        // Each refresh loads the stored local URL, with null as the second argument to
        // doHandleUrl.
        doHandleUrl(mLocalUrl, null);
    }

    @Override
    public boolean onlyLoadUrlOnce() {
        return true;
    }
}
