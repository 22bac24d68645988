/*
 * Binds the lights card, whose LinearLayout root holds one required text view,
 * card_lights_see_all. bind looks it up among the root's descendants and throws a
 * NullPointerException with its resource name when it is absent. Otherwise bind wraps the root and
 * the text view in a new instance.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * View Binding Model for Card Lights.
 */
public final class CardLightsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AlarmTextView cardLightsSeeAll;

    private CardLightsLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull AlarmTextView cardLightsSeeAll) {
        this.rootView = rootView;
        this.cardLightsSeeAll = cardLightsSeeAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardLightsLayoutBinding bind(@NonNull View rootView) {
        // With only one lookup, no labeled block is needed, so the error is thrown inline right
        // after the null check.
        int id = R.id.card_lights_see_all;
        AlarmTextView cardLightsSeeAll = ViewBindings.findChildViewById(rootView, id);
        if (cardLightsSeeAll == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CardLightsLayoutBinding((LinearLayout) rootView, cardLightsSeeAll);
    }
}
