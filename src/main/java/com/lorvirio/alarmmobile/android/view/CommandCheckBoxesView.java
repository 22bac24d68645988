/*
 * Stacks command checkboxes in a vertical column, one SingleCommandCheckBoxView per control. Each
 * checkbox is sized to its content and centred by its own layout gravity. The container also sets
 * centre-horizontal gravity after the base layout setup.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.adapter.CheckBoxesAdapter;

public class CommandCheckBoxesView extends BaseControlsView<CheckBoxesAdapter, SingleCommandCheckBoxView, CommandCheckBox> {

    public CommandCheckBoxesView(Context context) {
        super(context);
    }

    @Override
    protected void setLayoutParameters() {
        // The base setup runs first, and the gravity is set afterwards.
        super.setLayoutParameters();
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected LinearLayout.LayoutParams getLayoutParameters() {
        final LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }

    @Override
    protected OrientationEnum getLayoutOrientation() {
        return OrientationEnum.Vertical;
    }

    @Override
    protected SingleCommandCheckBoxView getCommandControlView(Context context) {
        return new SingleCommandCheckBoxView(context);
    }
}
