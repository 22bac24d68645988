/*
 * A command control made of a checkbox and a label inside a clickable row. init inflates the
 * layout into this view and caches the row, the checkbox and the text. setActionListener wires it
 * so a tap on the row toggles the checkbox. Every checked change, from the row, the box itself or
 * setChecked, then calls the given listener.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.wrapper.BaseSingleCommandControlView;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;

public class SingleCommandCheckBoxView extends BaseSingleCommandControlView {

    private LinearLayout mLinearLayout;
    private BrandedCheckBox mCheckbox;
    private TextView mCheckboxText;

    public SingleCommandCheckBoxView(Context context) {
        super(context);
    }

    /**
     * Besides enabling the row, box and label, this colours the label and sets the row's
     * accessibility action. When isSelected is true, the row announces the unselect action, and
     * otherwise the select action.
     */
    public void setEnabled(boolean enabled, int checkboxTextColor, boolean isSelected) {
        super.setEnabled(enabled);
        mLinearLayout.setEnabled(enabled);
        mCheckbox.setEnabled(enabled);
        mCheckboxText.setEnabled(enabled);
        mCheckboxText.setTextColor(checkboxTextColor);
        int actionDescriptionId = isSelected ? R.string.accessibility_unselect : R.string.accessibility_select;
        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mLinearLayout, getResources().getString(actionDescriptionId));
    }

    /**
     * ColorStateList uses the first state set that matches. The checked state must come before the
     * empty set, which matches every state and serves as the fallback.
     */
    public void updateCheckBoxState(int checkedColor, int uncheckedColor) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };

        int[] colors = new int[]{
                checkedColor,
                uncheckedColor
        };

        CompoundButtonCompat.setButtonTintList(mCheckbox, new ColorStateList(states, colors));
    }

    /**
     * The three fields stay null until this runs, and every other method except getLayoutResId
     * dereferences them.
     */
    protected View init(Context context) {
        View view = View.inflate(context, getLayoutResId(), this);
        mLinearLayout = view.findViewById(R.id.command_check_box_root);
        mCheckbox = view.findViewById(R.id.command_check_box);
        mCheckboxText = view.findViewById(R.id.command_check_box_text);
        return view;
    }

    /**
     * Only sets vertical orientation and vertical centring; no layout parameters are changed here.
     */
    public void setLayoutParameters(float weight) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public int getLayoutResId() {
        return R.layout.command_checkbox;
    }

    public void setTalkBackActionDescription(int stringResource) {
        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(this, getResources().getString(stringResource));
    }

    @Override
    public void setActionListener(OnClickListener onClickListener) {
        // The listener receives the checkbox, not this view. CompoundButton fires only when the
        // checked state really changes.
        mCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onClickListener.onClick(buttonView);
        });
        mLinearLayout.setOnClickListener(v -> {
            // The row only toggles the box, and the box's change listener then makes the single
            // call to the action listener.
            mCheckbox.setChecked(!mCheckbox.isChecked());
        });
    }

    public boolean isChecked() {
        return mCheckbox.isChecked();
    }

    /**
     * If this changes the state, the action listener installed by setActionListener is also
     * notified.
     */
    public void setChecked(boolean checked) {
        mCheckbox.setChecked(checked);
    }

    public void setText(String name) {
        mCheckboxText.setText(name);
    }

}
