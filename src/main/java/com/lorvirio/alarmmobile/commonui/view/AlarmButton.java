package com.lorvirio.alarmmobile.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;

/**
 * This is the base class for all Red Button and other branded button classes, which enables a 
 * common method for customization of buttons based on the type of button implementation.
 */
public class AlarmButton extends AppCompatButton {

    public AlarmButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs from the constructor, so subclass overrides run before the subclass's own
        // fields are initialised. Overrides must return constants, not field values.
        init();
    }

    public AlarmButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * In order to have dynamic customization of the button based on the type of button
     * implementation, these methods are overridden in the child button classes to specify
     * the definition of the desired customization in that implementation.
     */

    /**
     * Determines whether or not to apply any customization to this button.
     */
    protected boolean shouldApplyColor() {
        return false;
    }

    /**
     * Applies all text letters to caps.
     */
    protected boolean applyAllCaps() {
        return false;
    }

    /**
     * Color resource for the button background.
     */
    protected int getButtonBackgroundColor() {
        return View.NO_ID;
    }

    /**
     * Color resource for the button text color.
     */
    protected int getButtonTextColorResId() {
        return View.NO_ID;
    }

    /**
     * Initialize some of the customization for the button.
     */
    private void init(){

        boolean shouldApplyColor = shouldApplyColor();

        // Branding lookups are skipped in layout preview (edit mode).
        if (shouldApplyColor && !this.isInEditMode()) {
            Context context = this.getContext();

            int buttonBackgroundColor = getButtonBackgroundColor();
            // NO_ID means "no colour"; any other value is treated as a colour resource ID.
            if (context != null && buttonBackgroundColor != View.NO_ID) {
                BaseBrandingUtils.setBackgroundTint(this, buttonBackgroundColor);
            }

            int buttonTextColor = getButtonTextColorResId();
            if (context != null && buttonTextColor != View.NO_ID) {
                setTextColor(ContextCompat.getColorStateList(context, buttonTextColor));
            }
        }

        if (applyAllCaps()) {
            this.setAllCaps(true);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Alpha is tied to the enabled state. Any alpha set elsewhere is overwritten on the next
        // setEnabled call.
        if (enabled) {
            this.setAlpha(1);
        } else {
            this.setAlpha((float) .5);
        }
    }
}
