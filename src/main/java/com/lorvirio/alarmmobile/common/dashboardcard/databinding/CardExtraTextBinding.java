/*
 * Wraps a layout whose root is itself the extra-text AlarmTextView, so the binding exposes the
 * same object twice: as its root and as cardExtraText.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardExtraTextBinding implements ViewBinding {
    private final AlarmTextView rootView;

    public final AlarmTextView cardExtraText;

    private CardExtraTextBinding(AlarmTextView rootView, 
                                 AlarmTextView cardExtraText) {
        this.rootView = rootView;
        this.cardExtraText = cardExtraText;
    }

    @Override
    public AlarmTextView getRoot() {
        return rootView;
    }

    public static CardExtraTextBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // A null root throws NullPointerException naming rootView, and a root that is not an
        // AlarmTextView fails with ClassCastException here. No child lookup happens because the
        // layout's single view is the root.
        AlarmTextView cardExtraText = (AlarmTextView) rootView;

        return new CardExtraTextBinding(
            (AlarmTextView) rootView, 
            cardExtraText
        );
    }
}
