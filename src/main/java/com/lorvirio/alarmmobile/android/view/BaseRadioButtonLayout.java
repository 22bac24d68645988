/*
 * Builds a scrolling vertical list of radio-button rows from parallel label and value arrays, with
 * at most one row checked. The constructor inflates the content layout and finds the row
 * container. The first initWithValues call builds every row, and later calls can only move the
 * check, and only when forceNewChecked is set. A tap on a row goes through checkPosition, which
 * updates every button and reports the value at that index to the listener. Subclasses change the
 * spacing by overriding the margin getters.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base radio button layout
 */
public abstract class BaseRadioButtonLayout extends ScrollView {
    /**
     * Row container taken from the inflated content layout; it is set during construction, so rows
     * can be added to it from the first initWithValues call.
     */
    protected LinearLayout mGroup;
    /**
     * Buttons in the same order as mValues, so a list index is also a value index; it stays null
     * until the first initWithValues, so checkPosition must not run before that.
     */
    protected List<RadioButton> mRadioButtons;
    /**
     * Holds the array reference from the first call and also serves as the "already built" flag:
     * once it is non-null, later initWithValues calls never rebuild the rows.
     */
    protected Object[] mValues;
    /**
     * Optional; while it is null, selections change the check state without any notification.
     */
    private OnRadioButtonSelectedListener mOnRadioButtonSelectedListener;

    public interface OnRadioButtonSelectedListener {
        /**
         * Receives the element of buttonValues at the selected index, not the label.
         */
        void onRadioButtonSelected(Object value);
    }

    public void setOnRadioButtonSelectedListener(OnRadioButtonSelectedListener onRadioButtonSelectedListener) {
        mOnRadioButtonSelectedListener = onRadioButtonSelectedListener;
    }

    public BaseRadioButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflating with this view as root attaches the content layout directly under the ScrollView.
     */
    public void init() {
        View baseLayout = inflate(this.getContext(), R.layout.radio_buttons_scrollable_content, this);
        mGroup = baseLayout.findViewById(R.id.radio_buttons_layout);
    }

    public void initWithValues(String[] buttonLabels, Object[] buttonValues, int checkedButtonIndex, boolean allowHtml) {
        // Passes forceNewChecked false, so after the first call this overload has no effect.
        initWithValues(buttonLabels, buttonValues, checkedButtonIndex, allowHtml, false);
    }

    /**
     * buttonLabels must be at least as long as buttonValues because both are read by the same
     * index. On the first build the initial check is set without calling the listener; a
     * checkedButtonIndex outside the array leaves every row unchecked.
     */
    public void initWithValues(String[] buttonLabels, Object[] buttonValues, int checkedButtonIndex, boolean allowHtml, boolean forceNewChecked) {
        // Calling initWithValues for the first time, initialize the radio buttons
        if (mValues == null) {
            mValues = buttonValues;
            mRadioButtons = new ArrayList<>();
            for (int i = 0; i < buttonValues.length; i++) {
                // attachToRoot is false so the row gets layout params for mGroup without being
                // added yet; it is added explicitly below, once its margins and click handling are
                // set.
                View radioButtonRow = LayoutInflater.from(getContext()).inflate(R.layout.basic_single_radio_item, mGroup, false);

                TextView buttonItem = radioButtonRow.findViewById(R.id.text);
                buttonItem.setText(allowHtml ? StringUtils.fromHtml(buttonLabels[i]) : buttonLabels[i]);

                // The cast depends on the text view's parent in the row layout being a
                // LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonItem.getLayoutParams();
                // All four margins are cleared first, then start and end margins are set, so the
                // spacing mirrors in right-to-left layouts.
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.setMarginStart(getButtonTextLeftMargin());
                layoutParams.setMarginEnd(getButtonTextRightMargin());
                buttonItem.setLayoutParams(layoutParams);

                RadioButton radioButton = radioButtonRow.findViewById(R.id.radio_button);
                layoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.setMarginStart(getButtonLeftMargin());
                layoutParams.setMarginEnd(getButtonRightMargin());
                radioButton.setLayoutParams(layoutParams);

                radioButton.setChecked(false);

                // The index is copied into a final local for the listener, and the listener is set
                // on the whole row, so a tap on the label also selects.
                final int position = i;
                radioButtonRow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkPosition(position);
                    }
                });
                mGroup.addView(radioButtonRow);
                // Direct setChecked here means the initial selection is not reported to the
                // listener.
                radioButton.setChecked(i == checkedButtonIndex);
                mRadioButtons.add(radioButton);
            }

            // Asks for a new measure and layout pass so the added rows are sized inside the
            // ScrollView.
            requestLayout();
        } else {
            // Have already initialized the buttons, only need to change the check state
            if (forceNewChecked) {
                // Labels and values passed in this call are ignored; only the index is applied,
                // and the listener fires.
                checkPosition(checkedButtonIndex);
            }
        }
    }

    /**
     * Example: with three buttons and index 1, buttons 0 and 2 are unchecked, button 1 is checked,
     * and the listener receives mValues[1]. The index is expected to lie in 0..size-1.
     */
    protected void checkPosition(int index) {
        for (int i = 0; i < mRadioButtons.size(); ++i) {
            if (i == index) {
                mRadioButtons.get(i).setChecked(true);
            } else {
                mRadioButtons.get(i).setChecked(false);
            }
        }

        if (mOnRadioButtonSelectedListener != null) {
            mOnRadioButtonSelectedListener.onRadioButtonSelected(mValues[index]);
        }
    }

    /**
     * The default spacing dimension is read as float pixels and cut to an int by the cast; the
     * three spacing getters share it, while the button's end margin defaults to zero.
     */
    public int getButtonLeftMargin() {
        return (int) getResources().getDimension(R.dimen.radio_button_default_spacing);
    }

    public int getButtonTextLeftMargin() {
        return (int) getResources().getDimension(R.dimen.radio_button_default_spacing);
    }

    public int getButtonTextRightMargin() {
        return (int) getResources().getDimension(R.dimen.radio_button_default_spacing);
    }

    public int getButtonRightMargin() {
        return 0;
    }
}
