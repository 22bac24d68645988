/*
 * A floating action button that swaps between its normal icon and a close glyph. It remembers the
 * last drawable set that is not the close glyph, and setIsOpen shows the close glyph when open or
 * the remembered icon when closed. ToggleClickListener reads the state, calls onOpen or onClose,
 * and then flips it.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ToggleableFab extends FloatingActionButton {
    private boolean mIsOpen;
    private Drawable mOpenDrawable;
    private Drawable mCloseDrawable;

    public ToggleableFab(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        mCloseDrawable = ContextCompat.getDrawable(getContext(), GlyphConstants.CLOSE);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // The check compares instances. Setting the exact close instance keeps the remembered
        // icon, while any other drawable, including null, replaces it.
        if (mCloseDrawable == drawable) return;
        mOpenDrawable = drawable;
    }

    public void setIsOpen(boolean isOpen) {
        mIsOpen = isOpen;
        // This passes through the override above, so switching to the close glyph does not
        // overwrite mOpenDrawable.
        setImageDrawable(isOpen() ? mCloseDrawable : mOpenDrawable);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);

        // Only the flag goes back to closed. The icon shown does not change.
        mIsOpen = false;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public abstract static class ToggleClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicks from any other view type are ignored.
            if (v instanceof ToggleableFab) {
                ToggleableFab toggleableFab = (ToggleableFab) v;

                boolean isOpen = toggleableFab.isOpen();

                if (isOpen) {
                    onClose(v);
                } else {
                    onOpen(v);
                }

                // The flag flips after the callback, so isOpen() inside onOpen or onClose still
                // returns the old state.
                toggleableFab.setIsOpen(!isOpen);
            }
        }

        public abstract void onOpen(View view);

        public abstract void onClose(View view);
    }

}
