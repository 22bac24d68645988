/*
 * Shows four dots that fill in as passcode digits are entered. The constructor inflates
 * passcode_dots_layout into this view and caches the four dot views. After that, callers pass the
 * current entry length to updatePasscodeDots, or call resetPasscodeDots to empty every dot.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;

public class PasscodeDotsView extends LinearLayout {
    private View mPasscodeDot1;
    private View mPasscodeDot2;
    private View mPasscodeDot3;
    private View mPasscodeDot4;

    public PasscodeDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Passing true attaches the inflated layout to this view, so findViewById can look up the dot
     * ids. The layout must contain all four ids, or the later setBackground calls would hit a null
     * view.
     */
    private void init() {
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.passcode_dots_layout, this, true);
        mPasscodeDot1 = layoutView.findViewById(R.id.passcode_dot_1);
        mPasscodeDot2 = layoutView.findViewById(R.id.passcode_dot_2);
        mPasscodeDot3 = layoutView.findViewById(R.id.passcode_dot_3);
        mPasscodeDot4 = layoutView.findViewById(R.id.passcode_dot_4);
    }

    /**
     * Gives the same result as updatePasscodeDots(0). A fresh drawable is fetched for each dot.
     */
    public void resetPasscodeDots() {
        mPasscodeDot1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_passcode_empty));
        mPasscodeDot2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_passcode_empty));
        mPasscodeDot3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_passcode_empty));
        mPasscodeDot4.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_passcode_empty));
    }

    /**
     * Dot n is filled when entryLength is greater than n minus one. For example, entryLength 2
     * fills dots 1 and 2 and leaves 3 and 4 empty. Zero or a negative value empties all four, and
     * any value of 4 or more fills all four.
     */
    public void updatePasscodeDots(int entryLength) {
        mPasscodeDot1.setBackground(ContextCompat.getDrawable(getContext(), entryLength > 0 ? R.drawable.circle_passcode_entered : R.drawable.circle_passcode_empty));
        mPasscodeDot2.setBackground(ContextCompat.getDrawable(getContext(), entryLength > 1 ? R.drawable.circle_passcode_entered : R.drawable.circle_passcode_empty));
        mPasscodeDot3.setBackground(ContextCompat.getDrawable(getContext(), entryLength > 2 ? R.drawable.circle_passcode_entered : R.drawable.circle_passcode_empty));
        mPasscodeDot4.setBackground(ContextCompat.getDrawable(getContext(), entryLength > 3 ? R.drawable.circle_passcode_entered : R.drawable.circle_passcode_empty));
    }

}
