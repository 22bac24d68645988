/*
 * Binds a command control to a single-button view. setEnabled pushes the enabled state and
 * matching text and image colours to that view. update runs the base refresh first, then sets
 * text, image and background drawable. Both methods use the inherited mView, so a view must be set
 * first.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.view.BaseSingleCommandButtonView;

public class CommandButton extends BaseCommandControl<BaseSingleCommandButtonView, CommandControlActionListener<CommandButton>> {
    public CommandButton(String text, int controlViewId, int textColor, int enabledColor, int disabledColor,
                         int textDisabledColor, int imageDrawableRes, int controlType, float layoutWeight) {
        super(text, controlViewId, textColor, enabledColor, disabledColor, textDisabledColor, imageDrawableRes, controlType, layoutWeight);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The view and its button are both toggled. Enabled uses the text colour and accent
        // colour; disabled uses the text-disabled colour and disabled colour.
        mView.setEnabled(enabled);
        mView.setButtonEnabled(enabled);

        mView.setButtonTextColor(enabled ? getTextColor() : getTextDisabledColor());
        mView.setButtonImageColor(enabled ? getAccentColor() : getDisabledColor());
    }

    @Override
    public void update() {
        // The base class refresh runs before the button-specific fields are applied.
        super.update();
        mView.setButtonText(getText());
        mView.setButtonImage(getImageDrawableRes());
        mView.setButtonDrawable(getControlType(), getAccentColor(), getDisabledColor());

    }
}
