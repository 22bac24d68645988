/*
 * Holds the close image and progress bar of the LinearLayout that CancelVerifyContentBinding uses
 * as its polling container. bind looks up polling_close_button_image and then
 * polling_progress_bar. It either returns a binding with both set or throws naming the first one
 * that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CancelVerifyContentPollingLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView pollingCloseButtonImage;

    /**
     * Found under the polling container's own root, with an id different from the card progress
     * bar that CancelVerifyContentBinding finds from the outer root.
     */
    @NonNull
    public final ProgressBar pollingProgressBar;

    private CancelVerifyContentPollingLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView pollingCloseButtonImage, @NonNull ProgressBar pollingProgressBar) {
        this.rootView = rootView;
        this.pollingCloseButtonImage = pollingCloseButtonImage;
        this.pollingProgressBar = pollingProgressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CancelVerifyContentPollingLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.polling_close_button_image;
            ImageView pollingCloseButtonImage = ViewBindings.findChildViewById(rootView, id);
            if (pollingCloseButtonImage == null) {
                break missingId;
            }

            id = R.id.polling_progress_bar;
            ProgressBar pollingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (pollingProgressBar == null) {
                break missingId;
            }

            return new CancelVerifyContentPollingLayoutBinding((LinearLayout) rootView,
                    pollingCloseButtonImage, pollingProgressBar);
        }
        // Reached only through a break, so id holds the id of the child whose lookup just returned
        // null; the resource name in the message identifies that child without a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
