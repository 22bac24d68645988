/*
 * Shows a web page with at most one extra menu item, built either as a glyph button or a text item
 * from the ParcelableMenuItem passed in the arguments. The item stays hidden until the page
 * finishes loading, and then shows only if no load error occurred. Pressing it returns a result
 * bundle carrying a flag and the event id, then closes the fragment.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lorvirio.alarmmobile.android.businessobject.ParcelableMenuItem;
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

/**
 *  A fragment that shows a webview with a customizable menu item.
 *  Supports either an icon or a simple string as the menu item.
 */
public class CustomizableMenuWebViewFragment extends WebViewBasicFragment {

    private ParcelableMenuItem mParcelableMenuItem;

    private MenuItem mMenuItem;

    private long mEventId;

    private boolean mShowHistory;

    /**
     * Delegates with an event id of -1, which menuItemClicked then returns unchanged when the item
     * is pressed.
     */
    public static CustomizableMenuWebViewFragment newInstance(int resTitle, String titleString,
                                                              ParcelableMenuItem parcelable,
                                                              WebViewItemEnum item,
                                                              boolean showHistory) {
        return newInstance(resTitle, titleString, parcelable, -1L, item, showHistory);
    }

    public static CustomizableMenuWebViewFragment newInstance(int resTitle, String titleString,
                                                                ParcelableMenuItem parcelable,
                                                                long eventId,
                                                                WebViewItemEnum item,
                                                                boolean showHistory) {
        CustomizableMenuWebViewFragment fragment = new CustomizableMenuWebViewFragment();

        Bundle argBundle = new Bundle();
        // onCreate reads back the menu item, event id and history flag under these same keys, so
        // the key strings must stay in step.
        argBundle.putInt("WEB_VIEW_URL_ENUM", item.getValue());
        argBundle.putInt("TITLE_RES_ID", resTitle);
        argBundle.putParcelable("MENU_ITEM", parcelable);
        argBundle.putLong("EVENT_ID", eventId);
        argBundle.putBoolean("SHOW_HISTORY", showHistory);
        argBundle.putString("TITLE_STRING", titleString);
        fragment.setArguments(argBundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Bundle b = getArguments();
        // With no arguments, the fields keep their defaults: no menu item, event id 0, and history
        // hidden because mShowHistory starts false. With arguments that lack SHOW_HISTORY, history
        // defaults to shown.
        if (b != null) {
            mParcelableMenuItem = (ParcelableMenuItem) b.getParcelable("MENU_ITEM");
            mEventId = b.getLong("EVENT_ID");
            mShowHistory = b.getBoolean("SHOW_HISTORY", true);
        }
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        // Without a ParcelableMenuItem, no menu item is added and mMenuItem stays null.
        if (mParcelableMenuItem != null) {
            if (mParcelableMenuItem.useImage()) {
                mMenuItem = initializeMenuGlyphButton(menu,
                    mParcelableMenuItem.getId(),
                    mParcelableMenuItem.getName(),
                    mParcelableMenuItem.getContentDescription(),
                    mParcelableMenuItem.getGlyph(),
                    mParcelableMenuItem.getShowAsAction(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            menuItemClicked();
                        }
                    });
            } else {
                mMenuItem = addStringMenuItem(menu, mParcelableMenuItem.getId(),
                    mParcelableMenuItem.getName());
                // Text items get their click listener on the action view, so addStringMenuItem
                // must return an item that has an action view.
                mMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuItemClicked();
                    }
                });
            }

            // Hidden on every menu build, and only onWebViewFinishedLoading turns it back on.
            mMenuItem.setVisible(false); // Don't show the menu item until the webpage has loaded
        }
    }


    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return mShowHistory;
    }

    /**
     * Both the glyph and text variants end here; the result holds MENU_ITEM set to true and the
     * event id from the arguments, and is set before the fragment is finished.
     */
    private void menuItemClicked() {
        Bundle b = new Bundle();
        b.putBoolean("MENU_ITEM", true);
        b.putLong("EVENT_ID", mEventId);
        setFragmentResults(b);
        finishFragment();
    }

    @Override
    public void onWebViewFinishedLoading() {
        super.onWebViewFinishedLoading();
        // mErrorOccurred comes from the base fragment; after a failed load the item is hidden,
        // otherwise it is shown. The null check covers fragments created without a menu item.
        if (mMenuItem != null) {
            mMenuItem.setVisible(!mErrorOccurred);
        }
    }
}
