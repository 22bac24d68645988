/*
 * Fills the button screen for one cancel/verify screen kind, which is fixed at construction. Each
 * text, glyph and color getter looks up the resource tuple for that kind on every call, so nothing
 * is cached and changes in the resources show up on the next call.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.FeatureScreenViewResources;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.view.FeatureScreenWithButtonsView;

import java.util.ArrayList;

public class CancelVerifyFeatureScreenAdapter extends BaseFeatureScreenWithButtonsAdapter {

    private final CancelVerifyFeatureScreenEnum mScreenKind;

    /**
     * The listener receives positions in the list from getButtons, which with this adapter has at
     * most one entry, so the only position it can get is 0.
     */
    public CancelVerifyFeatureScreenAdapter(FeatureScreenViewResources resources, FeatureScreenWithButtonsView view,
                                            CancelVerifyFeatureScreenEnum screenEnum, ButtonClickListener listener) {
        super(resources, view, listener);
        mScreenKind = screenEnum;
    }

    public CharSequence getFirstTitle() {
        return mResources.getResTuple(mScreenKind).firstTitle;
    }

    public String getSecondTitle() {
        return mResources.getResTuple(mScreenKind).secondTitle;
    }

    public int getImageGlyph() {
        return mResources.getResTuple(mScreenKind).imageGlyph;
    }

    public CharSequence getInstructionsText() {
        return mResources.getResTuple(mScreenKind).instructionsText;
    }

    public int getImageColor() {
        return mResources.getResTuple(mScreenKind).imageColor;
    }

    /**
     * Kinds share buttons in pairs: both failure kinds use the text and color from the
     * FAILURE_SIGNAL_NOT_SENT tuple, and FALSE_ALARM and CONFIRM_ALARM both use the CONFIRM_ALARM
     * tuple. A kind that matches no case returns an empty list.
     */
    public ArrayList<Button> getButtons() {
        ArrayList<Button> buttons = new ArrayList<>();
        switch (mScreenKind) {
            case FAILURE_SIGNAL_NOT_SENT:
            case FAILURE_SIGNAL_ALREADY_SENT:
                buttons.add(new Button(
                        mResources.getResTuple(CancelVerifyFeatureScreenEnum.FAILURE_SIGNAL_NOT_SENT).buttonText,
                        mResources.getResTuple(CancelVerifyFeatureScreenEnum.FAILURE_SIGNAL_NOT_SENT).buttonColor));
                break;
            case FALSE_ALARM:
            case CONFIRM_ALARM:
                buttons.add(new Button(
                        mResources.getResTuple(CancelVerifyFeatureScreenEnum.CONFIRM_ALARM).buttonText,
                        mResources.getResTuple(CancelVerifyFeatureScreenEnum.CONFIRM_ALARM).buttonColor));
                break;
        }
        return buttons;
    }
}
