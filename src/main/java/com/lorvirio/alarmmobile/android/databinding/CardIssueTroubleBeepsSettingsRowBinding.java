/*
 * Binds the trouble beeps row, whose LinearLayout root holds one required image view. With a
 * single lookup, bind needs no labeled block: it checks gear_glyph directly and throws a
 * NullPointerException with that id's resource name when it is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * View Binding Model for the Trouble Beeps row.
 */
public final class CardIssueTroubleBeepsSettingsRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView gearGlyph;

    private CardIssueTroubleBeepsSettingsRowBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView gearGlyph) {
        this.rootView = rootView;
        this.gearGlyph = gearGlyph;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardIssueTroubleBeepsSettingsRowBinding bind(@NonNull View rootView) {
        int id = R.id.gear_glyph;
        ImageView gearGlyph = ViewBindings.findChildViewById(rootView, id);
        if (gearGlyph == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the row's root to be a LinearLayout; CardIssuesLayoutBinding depends
        // on this when it binds the included row.
        return new CardIssueTroubleBeepsSettingsRowBinding((LinearLayout) rootView, gearGlyph);
    }
}
