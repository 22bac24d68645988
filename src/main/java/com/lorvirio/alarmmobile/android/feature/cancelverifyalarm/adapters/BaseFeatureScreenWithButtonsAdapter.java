/*
 * Supplies the titles, image glyph and color, instructions and button list for a screen built
 * around a row of buttons, with subclasses choosing all content through the abstract getters.
 * Clicks arrive as a list position and are passed straight to the listener given at construction,
 * so that listener decides what each position means.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.FeatureScreenViewResources;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.view.FeatureScreenWithButtonsView;

import java.util.ArrayList;

public abstract class BaseFeatureScreenWithButtonsAdapter {
    protected FeatureScreenViewResources mResources;
    protected FeatureScreenWithButtonsView mView;
    protected ButtonClickListener mButtonClickListener;

    public BaseFeatureScreenWithButtonsAdapter(FeatureScreenViewResources resources, FeatureScreenWithButtonsView view,
                                               ButtonClickListener listener) {
        mResources = resources;
        mView = view;
        mButtonClickListener = listener;
    }

    public abstract CharSequence getFirstTitle();
    public abstract String getSecondTitle();
    public abstract int getImageGlyph();
    public abstract CharSequence getInstructionsText();
    public abstract int getImageColor();
    public abstract ArrayList<Button> getButtons();

    /**
     * Forwards without any check, so a null listener passed to the constructor fails here with a
     * NullPointerException.
     */
    public void buttonAtPositionClicked(int position) {
        mButtonClickListener.buttonAtPositionClicked(position);
    }

    public interface ButtonClickListener {
        void buttonAtPositionClicked(int position);
    }

    /**
     * Non-static inner class, so a Button can only be created through an adapter instance, as the
     * subclass does in getButtons.
     */
    public class Button {
        private final String buttonText;
        private final int buttonColor;

        public Button(String buttonText, int buttonColor) {
            this.buttonText = buttonText;
            this.buttonColor = buttonColor;
        }

        public String getButtonText() {
            return buttonText;
        }
    }
}
