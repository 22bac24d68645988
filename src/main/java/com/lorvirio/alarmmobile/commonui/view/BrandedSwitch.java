package com.lorvirio.alarmmobile.commonui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Switch;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager;
import com.lorvirio.alarmmobile.commonui.R;

/**
 * This class is a wrapper of a default android switch view, we use it for enabling 
 * changing of the thumb and track colors.
 */
public class BrandedSwitch extends Switch {
    private final Context mContext;
    private boolean mIsUserTriggered;

    public BrandedSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Colours the thumb and track once the fields are set, so they match the initial checked
        // state.
        boolean value = this.isChecked();
        brandSelf(value);
    }

    private void brandSelf(boolean value) {
        if (getThumbDrawable() != null)
            this.getThumbDrawable().setColorFilter(getThumbColor(value), PorterDuff.Mode.SRC_IN);
        if (getTrackDrawable() != null)
            this.getTrackDrawable().setColorFilter(getTrackColor(value), PorterDuff.Mode.SRC_IN);
        // Alpha is reapplied after every recolour so a disabled switch stays dimmed.
        this.setDrawableAlphas();
    }

    private int getThumbColor(boolean value) {
        if (value) {
            AlarmBrandingManager alarmBrandingManager = new AlarmBrandingManager();
            return alarmBrandingManager.getAccentColor(getContext());
        } else {
            return getThumbGrey();
        }
    }

    private int getTrackColor(boolean value) {
        if (value) {
            AlarmBrandingManager alarmBrandingManager = new AlarmBrandingManager();
            return alarmBrandingManager.getAccentColor(getContext());
        } else {
            return getThumbGrey();
        }
    }

    private int getThumbGrey() {
        // The superclass constructor can call setChecked before mContext is assigned. In that case
        // mContext is still null, and plain gray is used.
        if (mContext != null) {
            return ContextCompat.getColor(mContext, R.color.switch_thumb_grey_color);
        } else {
            return Color.GRAY;
        }
    }

    /**
     * Handles MotionEvent to time when isUserTriggered is true, so we can differentiate programmatic v.
     * user-initiated changes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The flag is true only while the superclass handles the event. Only listeners called
        // synchronously from inside that call see it as user-triggered.
        mIsUserTriggered = true;
        boolean result = super.onTouchEvent(event);
        mIsUserTriggered = false;
        return result;
    }

    @Override
    public boolean performClick() {
        mIsUserTriggered = true;
        boolean result = super.performClick();
        mIsUserTriggered = false;
        return result;
    }

    /**
     * Controls which colors the thumb and track will have.
     * This is called when the user manually checks or unchecks the switch or when
     * the default state is set programmatically.
     * @param value The value the switch is changed to.
     */
    @Override
    public void setChecked(boolean value) {
        super.setChecked(value);
        brandSelf(value);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.setDrawableAlphas();
    }

    private void setDrawableAlphas() {
        if (getThumbDrawable() != null)
            this.getThumbDrawable().setAlpha(getAlphaForControlState());
        if (getTrackDrawable() != null)
            this.getTrackDrawable().setAlpha(getAlphaForControlState());
    }

    private int getAlphaForControlState() {
        if (this.isEnabled()) {
            // 128 out of 255 is about half opacity, matching AlarmButton's 0.5 disabled alpha.
            return 255;
        } else {
            return 128;
        }
    }

    /**
     * Method to see if the switch was clicked by the user or checked programmatically.
     * @return True for user, False if not
     */
    public boolean isUserTriggered() {
        return mIsUserTriggered;
    }

}
