/*
 * Holds the fixed text, colours, icon, type and position of a command control and pushes enabled
 * state, visibility, layout weight and click handling onto an attached view of type V. Until
 * setView is called most setters do nothing and isEnabled reports false; setView then runs update
 * to apply the stored weight. Clicks become calls on the listener that pass this control itself.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import android.view.View;

import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.view.CommandControlView;

public abstract class BaseCommandControl<V extends CommandControlView,L extends CommandControlActionListener> implements CommandControl<V,L> {

    protected V mView;
    private final String mText;
    private final int mAccentColor;
    private final int mDisabledAccentColor;
    private final int mTextColor;
    private final int mDisabledTextColor;
    private final int mImageDrawableRes;
    private final int mType;
    private final int mPosition;
    private float mLayoutWeight;

    public BaseCommandControl(String text, int accentColor, int disabledAccentColor, int textColor, int disabledTextColor, int imageDrawableRes, int type, int position, float layoutWeight) {
        mText = text;
        mAccentColor = accentColor;
        mDisabledAccentColor = disabledAccentColor;
        mTextColor = textColor;
        mDisabledTextColor = disabledTextColor;
        mImageDrawableRes = imageDrawableRes;
        mType = type;
        mPosition = position;
        mLayoutWeight = layoutWeight;
    }

    /**
     * Re-applies the view's current enabled state through setEnabled and then the stored layout
     * weight; does nothing without a view.
     */
    public void update() {
        if (mView != null) {
            setEnabled(isEnabled());
            mView.setLayoutParameters(getLayoutWeight());
        }
    }

    public String getText() {
        return mText;
    }

    public boolean isEnabled() {
        return mView != null && mView.isEnabled();
    }

    public int getControlPosition() {
        return mPosition;
    }

    public int getControlType() {
        return mType;
    }

    public int getAccentColor() {
        return mAccentColor;
    }

    public int getDisabledColor() {
        return mDisabledAccentColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getTextDisabledColor() {
        return mDisabledTextColor;
    }

    public int getImageDrawableRes() {
        return mImageDrawableRes;
    }

    public void setVisibility(int visibility) {
        if (mView != null) {
            mView.setVisibility(visibility);
        }
    }

    /**
     * The new weight is kept only while a view is attached; otherwise the call is ignored and the
     * old weight stays.
     */
    public void setLayoutWeight(float layoutWeight) {
        if (mView != null) {
            mLayoutWeight = layoutWeight;
            update();
        }
    }

    public float getLayoutWeight() {
        return mLayoutWeight;
    }

    public void setView(V view) {
        mView = view;
        update();
    }

    /**
     * Takes effect only after setView, since without a view there is nothing to attach the click
     * handler to.
     */
    public void setCommandControlActionListener(L actionListener) {
        if (mView != null) {
            mView.setActionListener(getOnClickListener(actionListener));
        }
    }

    /**
     * Unlike the other setters this calls the view directly, so setView must come first.
     */
    public void setTalkBackActionDescription(int id) {
        mView.setTalkBackActionDescription(id);
    }

    /**
     * Subclasses can override this to change what a click does; by default it reports this control
     * to the listener.
     */
    protected View.OnClickListener getOnClickListener(L actionListener) {
        return v -> actionListener.onCommandControlInteraction(this);
    }
}
