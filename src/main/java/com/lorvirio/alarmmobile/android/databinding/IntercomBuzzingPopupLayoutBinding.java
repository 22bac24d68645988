/*
 * Gives typed access to the intercom buzzing popup: a ConstraintLayout root holding two text views
 * and a status icon. bind looks up the three children in a fixed order and builds the object only
 * when all are found; otherwise it throws, naming the first one missing. The root and
 * intercomLayoutButton refer to the same view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class IntercomBuzzingPopupLayoutBinding implements ViewBinding {

@NonNull
@Override
public ConstraintLayout getRoot() {
    return rootView;
}
private final ConstraintLayout rootView;

public final ConstraintLayout intercomLayoutButton;
public final AlarmTextView intercomReaderBuzzingText;
public final AlarmTextView intercomReaderText;
public final ImageView intercomStatusIcon;
/**
 * Private, so instances come only from bind, which passes only views it has checked for null.
 * Every field is final and set once here.
 */
private IntercomBuzzingPopupLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout intercomLayoutButton, @NonNull AlarmTextView intercomReaderBuzzingText, @NonNull AlarmTextView intercomReaderText, @NonNull ImageView intercomStatusIcon) {
    this.rootView = rootView;
    this.intercomLayoutButton = intercomLayoutButton;
    this.intercomReaderBuzzingText = intercomReaderBuzzingText;
    this.intercomReaderText = intercomReaderText;
    this.intercomStatusIcon = intercomStatusIcon;
}

@NonNull
public static IntercomBuzzingPopupLayoutBinding bind(@NonNull View view) {
    // Casting the root first means a view that is not a ConstraintLayout fails with
    // ClassCastException before any child lookup.
    ConstraintLayout intercomLayoutButton = (ConstraintLayout) view;

    // viewId is reassigned before each lookup so that the exception below reports exactly the
    // absent child. For example, if the status icon is missing, both text views were found and the
    // message names intercom_status_icon.
    int viewId = R.id.intercom_reader_buzzing_text;
    AlarmTextView intercomReaderBuzzingText = ViewBindings.findChildViewById(view, viewId);
    if (intercomReaderBuzzingText != null) {
        viewId = R.id.intercom_reader_text;
        AlarmTextView intercomReaderText = ViewBindings.findChildViewById(view, viewId);
        if (intercomReaderText != null) {
            viewId = R.id.intercom_status_icon;
            ImageView intercomStatusIcon = ViewBindings.findChildViewById(view, viewId);
            if (intercomStatusIcon != null) {
                return new IntercomBuzzingPopupLayoutBinding((ConstraintLayout) view, intercomLayoutButton, intercomReaderBuzzingText, intercomReaderText, intercomStatusIcon);
            }
        }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
}

}
