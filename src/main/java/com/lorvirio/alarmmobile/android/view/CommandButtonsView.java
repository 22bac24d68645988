/*
 * Lays out command buttons in a horizontal row, building a SingleCommandButtonView for each
 * control. It overrides BaseControlsView hooks that supply the orientation, the per-control layout
 * parameters and the view to create for each control. Each button fills the width and gets side
 * and bottom margins taken from dimension resources.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;

public class CommandButtonsView extends BaseControlsView<ButtonsAdapter, BaseSingleCommandButtonView, CommandButton> {

    public CommandButtonsView(Context context) {
        super(context);
        init();
    }

    public CommandButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected BaseControlsView.OrientationEnum getLayoutOrientation() {
        return BaseControlsView.OrientationEnum.Horizontal;
    }

    @Override
    protected LinearLayout.LayoutParams getLayoutParameters() {
        final TypedValue tv = new TypedValue();
        // The dimensions are read as raw floats through TypedValue and converted with dpToPixels,
        // so the resource values are treated as dp numbers; for example, a value of 8 becomes
        // ScreenUtils.dpToPixels(8) pixels. The same TypedValue is reused for both reads.
        getResources().getValue(R.dimen.command_button_bottom_margin, tv, true);
        final int bottomMargin = ScreenUtils.dpToPixels(tv.getFloat());
        getResources().getValue(R.dimen.command_button_side_margin, tv, true);
        final int sideMargin = ScreenUtils.dpToPixels(tv.getFloat());
        final LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Order is left, top, right, bottom: equal side margins, no top margin.
        layoutParams.setMargins(sideMargin, 0, sideMargin, bottomMargin);
        return layoutParams;
    }

    @Override
    public BaseSingleCommandButtonView getCommandControlView(Context context) {
        return new SingleCommandButtonView(context);
    }

    @Override
    protected void setLayoutParameters() {
        super.setLayoutParameters();
        // The base setup runs first. A weight sum of 0 then makes LinearLayout use the total of
        // its children's weights instead of a fixed sum.
        setWeightSum(0);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
