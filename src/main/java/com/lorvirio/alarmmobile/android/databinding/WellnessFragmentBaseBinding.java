/*
 * Binds the wellness base layout, a LinearLayout root holding a tab layout and a ViewPager2, to
 * typed fields. inflate creates the layout and delegates to bind, which checks for both children
 * and either builds an immutable binding or throws naming the first absent ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BrandedTabLayout;

public final class WellnessFragmentBaseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not a separate child: bind assigns the root itself here, so this field and getRoot return
     * the same LinearLayout.
     */
    @NonNull
    public final LinearLayout fragmentContainer;

    @NonNull
    public final BrandedTabLayout slidingTabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private WellnessFragmentBaseBinding(@NonNull LinearLayout rootView,
                                        @NonNull LinearLayout fragmentContainer,
                                        @NonNull BrandedTabLayout slidingTabLayout,
                                        @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.slidingTabLayout = slidingTabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WellnessFragmentBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // for that parent without adding it. The addView below does the attaching, and it needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.wellness_fragment_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WellnessFragmentBaseBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException instead of the missing-view error.
            LinearLayout fragmentContainer = (LinearLayout) rootView;
            id = R.id.sliding_tab_layout;
            BrandedTabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (slidingTabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new WellnessFragmentBaseBinding((LinearLayout) rootView, fragmentContainer,
                    slidingTabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
