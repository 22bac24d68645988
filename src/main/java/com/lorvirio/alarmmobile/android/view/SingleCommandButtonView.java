/*
 * A command button that takes its layout from open_close_command_button. It sets its accessibility
 * action text from a string resource and lays itself out as a vertical, centred cell in a
 * horizontal row. Its background drawable is picked from its position index among the buttons.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;

public class SingleCommandButtonView extends BaseSingleCommandButtonView {

    public SingleCommandButtonView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.open_close_command_button;
    }

    @Override
    public void setTalkBackActionDescription(int stringResource) {
        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(this, getResources().getString(stringResource));
    }

    /**
     * Width 0 with weight 1 makes each button take an equal share of the parent LinearLayout's
     * width. The 3 dp top and bottom margins are converted to pixels first.
     */
    public void setLayoutParameters(float weight){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        params.setMargins(0, (int) ScreenUtils.dpToPixels(3), 0, (int) ScreenUtils.dpToPixels(3));
        setLayoutParams(params);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
    }

    @Override
    public void setButtonDrawable(int buttonPos, int buttonCount, int orientation) {

        // Only buttonPos chooses the background: 0 is the left edge, 1 the centre, 2 the right
        // edge and 3 the single grey. Any other value, such as 4 or -1, falls to the drawable with
        // no outline from the common UI module.
        switch (buttonPos) {
            case 0:
                setBackgroundResource(R.drawable.background_button_left_with_right_line);
                break;
            case 1:
                setBackgroundResource(R.drawable.background_button_center_with_right_lines);

                break;
            case 2:
                setBackgroundResource(R.drawable.background_button_right_commands);
                break;
            case 3:
                setBackgroundResource(R.drawable.background_button_single_gray);

                break;
            default:
                setBackgroundResource(com.lorvirio.alarmmobile.commonui.R.drawable.background_button_single_no_outline);
        }
    }
}
