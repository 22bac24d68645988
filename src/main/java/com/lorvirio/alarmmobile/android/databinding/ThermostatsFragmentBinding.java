/*
 * Binds the thermostats fragment layout, whose root is a FrameLayout, to typed references to three
 * required children: a no-thermostats text, a page indicator row and an AlarmRTLViewPager. inflate
 * inflates R.layout.thermostats_fragment and passes the result to bind, which looks the three ids
 * up in order and throws naming the first one absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.AlarmRTLViewPager;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ThermostatsFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AlarmTextView thermostatsNoThermostatsFoundText;

    @NonNull
    public final LinearLayout thermostatsPageIndicatorLayout;

    /**
     * Looked up last, so a layout missing both the text and the pager reports only the text's id.
     */
    @NonNull
    public final AlarmRTLViewPager thermostatsPager;

    private ThermostatsFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull AlarmTextView thermostatsNoThermostatsFoundText,
            @NonNull LinearLayout thermostatsPageIndicatorLayout,
            @NonNull AlarmRTLViewPager thermostatsPager) {
        this.rootView = rootView;
        this.thermostatsNoThermostatsFoundText = thermostatsNoThermostatsFoundText;
        this.thermostatsPageIndicatorLayout = thermostatsPageIndicatorLayout;
        this.thermostatsPager = thermostatsPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThermostatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with false so that parent supplies only layout parameters. A true
        // attachToParent then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.thermostats_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThermostatsFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks to the throw below, with id still set to that lookup's id.
        missingId: {
            id = R.id.thermostats_no_thermostats_found_text;
            AlarmTextView thermostatsNoThermostatsFoundText = ViewBindings.findChildViewById(rootView, id);
            if (thermostatsNoThermostatsFoundText == null) {
                break missingId;
            }

            id = R.id.thermostats_page_indicator_layout;
            LinearLayout thermostatsPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (thermostatsPageIndicatorLayout == null) {
                break missingId;
            }

            id = R.id.thermostats_pager;
            AlarmRTLViewPager thermostatsPager = ViewBindings.findChildViewById(rootView, id);
            if (thermostatsPager == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException, after all
            // three lookups have succeeded.
            return new ThermostatsFragmentBinding((FrameLayout) rootView,
                    thermostatsNoThermostatsFoundText, thermostatsPageIndicatorLayout,
                    thermostatsPager);
        }
        // Turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
