/*
 * A radio-button layout for user-engagement screens that changes only the gap between button and
 * text, reading it from a dimension resource.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BaseRadioButtonLayout;

public class UserEngagementRadioButtonLayout extends BaseRadioButtonLayout {

    public UserEngagementRadioButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getButtonTextLeftMargin() {
        // getDimension returns pixels as a float; the cast drops any fraction.
        return (int) getResources().getDimension(R.dimen.user_engagement_radio_button_to_text_padding);
    }
}
