/*
 * Binds the locks card: a LinearLayout root holding a TabMediatorLayout page indicator and a
 * ViewPager2 pager. bind finds the indicator first and the pager second, so when both are missing,
 * the indicator's id is the one reported in the NullPointerException. The binding only holds the
 * references; nothing here connects the indicator to the pager.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.layout.TabMediatorLayout;

/**
 * View Binding Model for a Card Locks.
 */
public final class CardLocksFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabMediatorLayout cardLocksPageIndicatorLayout;

    @NonNull
    public final ViewPager2 cardLocksPager;

    private CardLocksFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull TabMediatorLayout cardLocksPageIndicatorLayout,
            @NonNull ViewPager2 cardLocksPager) {
        this.rootView = rootView;
        this.cardLocksPageIndicatorLayout = cardLocksPageIndicatorLayout;
        this.cardLocksPager = cardLocksPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardLocksFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still held in id.
        int id;
        missingId: {
            id = R.id.card_locks_page_indicator_layout;
            TabMediatorLayout cardLocksPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLocksPageIndicatorLayout == null) {
                break missingId;
            }

            id = R.id.card_locks_pager;
            // Typed as ViewPager2, so a view with this id but another class throws
            // ClassCastException at this assignment instead of the missing-view error.
            ViewPager2 cardLocksPager = ViewBindings.findChildViewById(rootView, id);
            if (cardLocksPager == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's outer view is not a
            // LinearLayout, even though both children were found.
            return new CardLocksFragmentBinding((LinearLayout) rootView,
                    cardLocksPageIndicatorLayout, cardLocksPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
