/*
 * Floating action button tinted with the branding action color that replaces plain visibility
 * changes with scale animations. VISIBLE plays a scale-in, while GONE and INVISIBLE play a
 * scale-out that ends with the view GONE. Real visibility changes go through super.setVisibility
 * so they do not loop back into the override. mScaleOut marks the running scale-out, so a show
 * during it stops the pending hide.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BrandedAnimatedFloatingActionButton extends FloatingActionButton {
    /**
     * The scale-out that is running, or null. showFab clears it so that the end callback of that
     * animation no longer matches and does not hide the button.
     */
    private Animation mScaleOut;
    public BrandedAnimatedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        if (isInEditMode()) {
            // In edit mode a fixed color resource is used instead of the branding manager.
            setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.branding_action)));
        } else {
            setBackgroundTintList(ColorStateList.valueOf(AlarmMobile.getApplicationInstance().getBrandingManager().getActionColor(getContext())));
        }
    }

    @Override
    public void setVisibility(final int visibility) {
        switch (visibility) {
            case View.GONE:
                hideFab();
                break;
            // INVISIBLE also ends as GONE after the scale-out, not as INVISIBLE.
            case View.INVISIBLE:
                hideFab();
                break;
            case View.VISIBLE:
                showFab();
                break;
            default:
                // Any other value goes straight to the framework without animation.
                super.setVisibility(visibility);
        }
    }

    private void showFab() {
        // Does nothing if the button is already visible and not scaling out, so repeated show calls
        // do not restart the animation.
        if (getVisibility() != View.VISIBLE || mScaleOut != null) {
            mScaleOut = null;
            // After these two calls the view is VISIBLE and the scale-in replaces any running
            // scale-out.
            super.setVisibility(View.INVISIBLE);
            Animation scaleIn = AnimationUtils.loadAnimation(getContext(), com.lorvirio.alarmmobile.commonui.R.anim.scale_in);
            super.setVisibility(View.VISIBLE);
            startAnimation(scaleIn);
        }
    }

    public void hideFab() {
        // During a scale-out the view still reports VISIBLE, so another hide starts a new
        // scale-out, and the older one's end callback is ignored.
        if (getVisibility() == View.VISIBLE) {
            scaleFabOut();
        }
    }

    private void scaleFabOut() {
        final Animation scaleOut = AnimationUtils.loadAnimation(getContext(), com.lorvirio.alarmmobile.android.R.anim.scale_out);
        scaleOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The identity check makes only the latest scale-out hide the button, and only if
                // no show has happened since it started.
                if (mScaleOut == animation) {
                    mScaleOut = null;
                    hideSelf();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing
            }
        });

        mScaleOut = scaleOut;
        startAnimation(scaleOut);
    }

    private void hideSelf() {
        super.setVisibility(View.GONE);
    }
}
