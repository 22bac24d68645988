/*
 * Abstract control with one button made of a text child and an optional image child, built on
 * BaseSingleCommandControlView. init takes the view returned by the parent's init and caches both
 * children, and every setter works on those cached fields, so they must be called after init.
 * Subclasses provide the layout, drawable sizing, accessibility description and layout weight. The
 * text setters expect button_text to exist, while the image setters do nothing when button_image
 * is absent.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.wrapper.BaseSingleCommandControlView;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

/**
 * Base view with one button to perform one type of command.
 */
public abstract class BaseSingleCommandButtonView extends BaseSingleCommandControlView {

    protected TextView mButtonText;
    protected ImageView mButtonImage;

    public BaseSingleCommandButtonView(Context context) {
        super(context);
    }

    public abstract void setButtonDrawable(int drawableResId, int drawablesWidth, int drawablesHeight);

    @Override
    public abstract void setTalkBackActionDescription(int stringResId);

    @Override
    public abstract void setLayoutParameters(float layoutWeight);

    @Override
    public abstract int getLayoutResId();

    @Override
    public View init(Context context) {
        View view = super.init(context);

        mButtonText = view.findViewById(R.id.button_text);
        mButtonImage = view.findViewById(R.id.button_image);
        return view;
    }

    // Can be overridden
    public void setButtonEnabled(Boolean isEnabled) {
        // Only the text view is enabled or disabled, not the image; the Boolean is unboxed, so
        // null throws NullPointerException.
        mButtonText.setEnabled(isEnabled);
    }

    public void setButtonText(String buttonText) {
        mButtonText.setText(buttonText);
    }

    public void setButtonTextColor(int textColor) {
        mButtonText.setTextColor(textColor);
    }

    public void setButtonImage(int drawableResId) {
        // A resource id of 0 or less leaves the current image unchanged.
        if (mButtonImage != null && drawableResId > 0) {
            mButtonImage.setImageResource(drawableResId);
        }
    }

    public void setButtonImageColor(int color) {
        if (mButtonImage != null) {
            BaseBrandingUtils.setImageViewTint(mButtonImage, color);
        }
    }
}
