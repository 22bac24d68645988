/*
 * Binds the main content section of an action sheet: a ConstraintLayout root holding a ViewPager2
 * for pages and a TabLayout used as its page indicator. It offers bind but no inflate, so it wraps
 * a view already inflated inside another layout, as BaseActionSheetBinding.bind does with its
 * main_content child.
 */
package com.lorvirio.alarmmobile.common.actionsheet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.common.actionsheet.R;
import com.google.android.material.tabs.TabLayout;

public final class BaseActionSheetMainContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout mainContent;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final TabLayout viewPagerIndicator;

    private BaseActionSheetMainContentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ViewPager2 viewPager2, @NonNull TabLayout tabLayout) {
        this.rootView = constraintLayout;
        // mainContent and rootView refer to the same ConstraintLayout, because the view passed to
        // bind is the one carrying the main_content ID in the parent layout.
        this.mainContent = constraintLayout;
        this.viewPager = viewPager2;
        this.viewPagerIndicator = tabLayout;
    }

    @NonNull
    public static BaseActionSheetMainContentBinding bind(@NonNull View view) {
        // The cast comes before any lookup, so a view that is not a ConstraintLayout throws
        // ClassCastException even when both children exist.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.view_pager;
        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, i);
        if (viewPager2 != null) {
            i = R.id.view_pager_indicator;
            TabLayout tabLayout2 = (TabLayout) ViewBindings.findChildViewById(view, i);
            if (tabLayout2 != null) {
                return new BaseActionSheetMainContentBinding(constraintLayout, viewPager2, tabLayout2);
            }
        }
        // Reached when either lookup returns null; i then holds view_pager or
        // view_pager_indicator, whichever failed first, and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
