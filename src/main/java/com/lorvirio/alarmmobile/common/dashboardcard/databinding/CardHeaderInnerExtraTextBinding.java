/*
 * Binds a one-view layout whose root AlarmTextView is also the cardHeaderInnerExtraText field, so
 * getRoot and the field return the same instance.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardHeaderInnerExtraTextBinding implements ViewBinding {
    private final AlarmTextView rootView;

    public final AlarmTextView cardHeaderInnerExtraText;

    private CardHeaderInnerExtraTextBinding(AlarmTextView rootView, 
                                            AlarmTextView cardHeaderInnerExtraText) {
        this.rootView = rootView;
        this.cardHeaderInnerExtraText = cardHeaderInnerExtraText;
    }

    @Override
    public AlarmTextView getRoot() {
        return rootView;
    }

    public static CardHeaderInnerExtraTextBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // bind does no search: it checks for null, casts the root, and reuses that one reference
        // for both constructor arguments. A root of any other type fails at the cast with
        // ClassCastException.
        AlarmTextView cardHeaderInnerExtraText = (AlarmTextView) rootView;

        return new CardHeaderInnerExtraTextBinding(
            (AlarmTextView) rootView, 
            cardHeaderInnerExtraText
        );
    }
}
