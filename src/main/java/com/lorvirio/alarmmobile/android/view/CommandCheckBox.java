/*
 * Command control backed by a SingleCommandCheckBoxView held in mView. Its checked state and text
 * live on that view rather than in fields here. update applies the checkbox colours, then the base
 * update, then the checked state and text, in that order.
 */
package com.lorvirio.alarmmobile.android.view;

import com.lorvirio.alarmmobile.android.businessobject.BaseCommandControl;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;

public class CommandCheckBox extends BaseCommandControl<SingleCommandCheckBoxView, CommandControlActionListener<CommandCheckBox>> {

    public CommandCheckBox(String issueOfDevice, int issueTextColor,
                           int widgetId, int textColor, int disabledColor,
                           int alertColor, int height, int width, float weight) {
        super(issueOfDevice, issueTextColor, widgetId, textColor, disabledColor, alertColor, height, width, weight);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled uses the text colour and disabled uses the disabled colour; the checked state is
        // passed through unchanged.
        mView.setEnabled(enabled, enabled ? getTextColor() : getDisabledColor(), isChecked());
    }

    @Override
    public void update() {
        // The checkbox tint is applied before super.update(); the checked state and text are
        // applied after it.
        mView.updateCheckBoxState(getAccentColor(), getDisabledColor());
        super.update();
        mView.setChecked(isChecked());
        mView.setText(getText());
    }

    public void setText(String text) {
        mView.setText(text);
    }

    /**
     * Read straight from the view, so mView must already be set before this is called.
     */
    public boolean isChecked() {
        return mView.isChecked();
    }

    public void setChecked(boolean checked) {
        mView.setChecked(checked);
    }
}
