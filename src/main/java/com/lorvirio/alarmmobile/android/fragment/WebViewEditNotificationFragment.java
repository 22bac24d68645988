/*
 * Creates an edit-notification web view screen whose arguments name the EDIT_NOTIFICATION item,
 * carry the message id and turn on the back arrow, with a fixed title; everything else is
 * inherited from WebViewBaseNotificationFragment.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

/**
 * Fragment for editing a notification
 * <p/>
 */
public class WebViewEditNotificationFragment extends WebViewBaseNotificationFragment {

    public static WebViewEditNotificationFragment newInstance(String messageId) {

        WebViewEditNotificationFragment frag = new WebViewEditNotificationFragment();

        final Bundle args = new Bundle();
        args.putInt("WEB_VIEW_URL_ENUM", WebViewItemEnum.EDIT_NOTIFICATION.getValue());
        // The message id goes under SPECIFIC_ID, the same key WebViewBasicFragment reads as its
        // specific id.
        args.putString("SPECIFIC_ID", messageId);
        args.putBoolean("SHOW_BACK_ARROW", true);

        frag.setArguments(args);

        return frag;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.edit_notification;
    }
}
