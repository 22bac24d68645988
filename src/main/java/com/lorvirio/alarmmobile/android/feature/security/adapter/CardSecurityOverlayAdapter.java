/*
 * Builds the buttons and checkboxes for one partition's security card overlay and routes user
 * actions to a listener. The constructor asks SecurityUtils for the arming states to offer and for
 * each option's default checked value. getCardButtons makes one button per known state and
 * getCardCheckBoxes makes one checkbox per offered option, in a fixed order. Checkbox changes edit
 * a shared set of selected options and call the inherited updateButtons; each rebuild of the
 * buttons enables or disables them against that set. The click handlers look up positions in the
 * lists the getters last built, so the getters must run before any click is handled.
 */
package com.lorvirio.alarmmobile.android.feature.security.adapter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils;
import com.lorvirio.alarmmobile.android.view.PartitionPresentableStateAdapter;
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlay;
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlayAdapter;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for the card security dialog overlay.
 */
public class CardSecurityOverlayAdapter extends CardOverlayAdapter {
    /**
     * Ordered list of arming options.
     */
    public static final ArmingOptionEnum[] ORDERED_ARMING_OPTIONS = {
        ArmingOptionEnum.SILENT_ARMING,
        ArmingOptionEnum.NO_ENTRY_DELAY,
        ArmingOptionEnum.BYPASS,
        ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS,
        ArmingOptionEnum.NIGHT_ARMING,
        ArmingOptionEnum.FORCE_ARM
    };
    /**
     * The arming states offered as buttons, in the order SecurityUtils returned them; fixed after
     * construction.
     */
    private final List<ArmingStateEnum> mArmingStateChoices;
    /**
     * Maps each offered option to its default checked value; an option that is not a key gets no
     * checkbox.
     */
    private final HashMap<ArmingOptionEnum, Boolean> mArmingOptionChoices;
    /**
     * Holds the options passed through checkBoxAtPositionChecked. A box shown checked by a
     * default from mArmingOptionChoices is in this set from the first fill, as CardCheckBoxView
     * calls the listener when it sets the initial checked state.
     */
    private final Set<ArmingOptionEnum> mSelectedArmingOptions;
    private final boolean mHideForceBypass;
    /**
     * Must not be null, because getCardCheckBoxes calls isBlank on it.
     */
    private final String mAlternateForceBypassText;
    /**
     * Replaced on each getCardButtons call, and buttonAtPositionClicked indexes into it, so it
     * must be built before a button click arrives.
     */
    private ArrayList<CardButton> mCardButtons;
    /**
     * Replaced on each getCardCheckBoxes call, and checkBoxAtPositionChecked indexes into it.
     */
    private ArrayList<CardCheckBox> mCardCheckBoxes;
    /**
     * May be null, in which case title and button clicks are ignored.
     */
    private SecurityOverlayClickListener mListener;
    private final PartitionPresentableStateAdapter presentableStateAdapter;

    /**
     * Create an adapter object.
     * @param cardOverlay       associated card overlay
     * @param context           calling context
     * @param presentableStateAdapter  the {@link PartitionPresentableStateAdapter} fulfilling this call
     * @param currentArmingState the device arming state
     * @param hideForceBypassButton hide the force bypass button
     * @param alternateForceBypassText text shown instead of the default bypass text, unless blank
     */
    public CardSecurityOverlayAdapter(CardOverlay cardOverlay, Context context, PartitionPresentableStateAdapter presentableStateAdapter,
                                      ArmingStateEnum currentArmingState,
                                      boolean hideForceBypassButton,
                                      String alternateForceBypassText) {
        super(cardOverlay, context);

        this.presentableStateAdapter = presentableStateAdapter;
        // Starts empty. Options checked by default are added when the checkboxes are first filled,
        // so the buttons built in update() are judged with those options selected.
        mSelectedArmingOptions = new HashSet<>();
        SecurityUtils securityUtils = SecurityUtils.INSTANCE;
        // The states are computed first because getArmingOptionChoices takes them as its second
        // input.
        mArmingStateChoices = securityUtils.getArmingStateChoices(
            presentableStateAdapter.getArmingStatesWithValidOptions(),
            currentArmingState);
        mArmingOptionChoices = securityUtils.getArmingOptionChoices(
            presentableStateAdapter.getArmingStatesWithValidOptions(),
            mArmingStateChoices);
        mHideForceBypass = hideForceBypassButton;
        mAlternateForceBypassText = alternateForceBypassText;
    }

    /**
     * Passing null turns off title and button callbacks; checkbox changes still update the
     * selection.
     */
    public void setSecurityOverlayClickListener(SecurityOverlayClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns a new list on every call and replaces mCardButtons. A state other than the four
     * handled cases gets no button, so the button count can be smaller than mArmingStateChoices
     * and a button's position need not match its state's index.
     */
    @Override
    public ArrayList<CardButton> getCardButtons() {
        mCardButtons = new ArrayList<>();
        for (ArmingStateEnum armingState : mArmingStateChoices) {
            switch (armingState) {
                case ARM_STAY:
                    mCardButtons.add(new SecurityCardButton(armingState, getString(R.string.arming_button_arm_stay), getColor(R.color.system_armed_stay), GlyphConstants.SYSTEM_ARMED_STAY));
                    break;
                case ARM_AWAY:
                    // The Arm Away button's label depends on whether the panel is an EBS
                    // communicator; its color and glyph do not.
                    mCardButtons.add(new SecurityCardButton(armingState, presentableStateAdapter.isPanelEbsCommunicator() ? getString(R.string.arming_button_arm) : getString(R.string.arming_button_arm_away),
                        getColor(R.color.system_armed_away), GlyphConstants.SYSTEM_ARMED_AWAY));
                    break;
                case DISARM:
                    mCardButtons.add(new SecurityCardButton(armingState, getString(R.string.arming_button_disarm), getColor(R.color.system_disarmed), GlyphConstants.SYSTEM_DISARMED));
                    break;
                case ARM_NIGHT:
                    mCardButtons.add(new SecurityCardButton(armingState, getString(R.string.arming_button_arm_night), getColor(R.color.system_armed_night), GlyphConstants.SYSTEM_ARMED_NIGHT));
                    break;
                default:
                    break;
            }
        }
        // Enabled state is applied before the list is returned, using whatever options are
        // selected at this moment.
        setButtonsEnabledDisabled(mCardButtons);
        return mCardButtons;
    }

    /**
     * Walks ORDERED_ARMING_OPTIONS rather than the map, so the checkbox order is fixed no matter
     * how the HashMap orders its keys. Options that are not keys of mArmingOptionChoices are
     * skipped.
     */
    @Override
    public ArrayList<CardCheckBox> getCardCheckBoxes() {
        mCardCheckBoxes = new ArrayList<>();
        for (ArmingOptionEnum armingOption : ORDERED_ARMING_OPTIONS) {
            if (mArmingOptionChoices.containsKey(armingOption)) {
                switch (armingOption) {
                    case BYPASS:
                        String text = getString(R.string.arming_dialog_arming_bypass_open_zones);
                        // A blank alternate text, such as one of only spaces, falls back to the
                        // default bypass label.
                        if(!mAlternateForceBypassText.isBlank()) {
                            text = mAlternateForceBypassText;
                        }
                        // Because && binds tighter than ||, a box is checked if the user selected
                        // it or if its default is true. For example, a BYPASS default of false
                        // that the user has checked still appears checked when the list is
                        // rebuilt. The containsKey test is already known to be true here because
                        // of the check at the top of the loop.
                        mCardCheckBoxes.add(new SecurityCardCheckBox(armingOption,
                            text,
                            mSelectedArmingOptions.contains(armingOption) || mArmingOptionChoices.containsKey(ArmingOptionEnum.BYPASS) && mArmingOptionChoices.get(ArmingOptionEnum.BYPASS)));
                        break;
                    case NO_ENTRY_DELAY:
                        mCardCheckBoxes.add(new SecurityCardCheckBox(armingOption,
                            getString(R.string.arming_dialog_arming_no_delay_checkbox),
                            mSelectedArmingOptions.contains(armingOption) || mArmingOptionChoices.containsKey(ArmingOptionEnum.NO_ENTRY_DELAY) && mArmingOptionChoices.get(ArmingOptionEnum.NO_ENTRY_DELAY)));
                        break;
                    case SILENT_ARMING:
                        mCardCheckBoxes.add(new SecurityCardCheckBox(armingOption,
                            getString(R.string.arming_dialog_silent_arming_checkbox),
                            mSelectedArmingOptions.contains(armingOption) || mArmingOptionChoices.containsKey(ArmingOptionEnum.SILENT_ARMING) && mArmingOptionChoices.get(ArmingOptionEnum.SILENT_ARMING)));
                        break;
                    case NIGHT_ARMING:
                        mCardCheckBoxes.add(new SecurityCardCheckBox(armingOption,
                            getString(R.string.arming_dialog_night_arming_checkbox),
                            mSelectedArmingOptions.contains(armingOption) || mArmingOptionChoices.containsKey(ArmingOptionEnum.NIGHT_ARMING) && mArmingOptionChoices.get(ArmingOptionEnum.NIGHT_ARMING)));

                        break;
                    case SELECTIVELY_BYPASS_SENSORS:
                        mCardCheckBoxes.add(new SecurityCardCheckBox(armingOption,
                            getString(R.string.arming_dialog_selectively_bypass_sensors),
                            mSelectedArmingOptions.contains(armingOption) || mArmingOptionChoices.containsKey(ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS) && mArmingOptionChoices.get(ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS)));
                        break;
                    case FORCE_ARM:
                        mCardCheckBoxes.add(new SecurityCardCheckBox(armingOption,
                            getString(R.string.arming_dialog_force_arm),
                            mSelectedArmingOptions.contains(armingOption) || mArmingOptionChoices.containsKey(ArmingOptionEnum.FORCE_ARM) && mArmingOptionChoices.get(ArmingOptionEnum.FORCE_ARM)));
                        break;
                    default:
                        break;
                }
            }
        }
        return mCardCheckBoxes;
    }

    @Override
    public CharSequence getTitleText() {
        // The title is the device name, so changing the name changes both the title and the
        // content description.
        return presentableStateAdapter.getDeviceName();
    }

    @Override
    public CharSequence getContentDescription() {
        // Reads as the device name, then a newline, then the arming options accessibility string.
        return getTitleText() + "\n" + getString(R.string.accessibility_arming_options);
    }

    @Override
    public String getDeviceMalfunctionText() {
        // Always empty, to match isDeviceInMalfunction returning false.
        return "";
    }

    @Override
    public boolean shouldHideForceBypass() {
        return mHideForceBypass;
    }

    @Override
    public void buttonTitleClicked() {
        if (mListener != null) {
            mListener.onOverlayTitleClick();
        }
    }

    @Override
    public void buttonAtPositionClicked(int position) {
        if (mListener != null) {
            // The position indexes the last list built by getCardButtons. The adapter's own
            // selection set is passed, not a copy, so later checkbox changes are visible through
            // the reference the listener holds.
            mListener.onOverlayArmingStateButtonClick(presentableStateAdapter.getDeviceId(),
                ((SecurityCardButton) mCardButtons.get(position)).getArmingState(),
                mSelectedArmingOptions);
        }
    }

    @Override
    public void checkBoxAtPositionChecked(int position, boolean checked) {
        // Each element of mCardCheckBoxes is a SecurityCardCheckBox, so the cast holds. Set add
        // and remove are idempotent: checking an option twice keeps one entry, and unchecking an
        // option that is not selected changes nothing.
        ArmingOptionEnum arming_option = ((SecurityCardCheckBox) mCardCheckBoxes.get(position)).getArmingOption();
        if (checked) {
            mSelectedArmingOptions.add(arming_option);
        } else {
            mSelectedArmingOptions.remove(arming_option);
        }
        // Runs after the selection changes, so the buttons are judged against the new set.
        updateButtons();
    }

    /**
     * A button is enabled exactly when its state is absent from the invalid list that
     * SecurityUtils computes from the current selection. For example, an invalid list of
     * [ARM_NIGHT] disables the Night button and enables the others. The cast needs every button to
     * be a SecurityCardButton, which getCardButtons ensures.
     */
    private void setButtonsEnabledDisabled(List<CardButton> buttons) {
        List<ArmingStateEnum> invalidArmingStateChoices =
            SecurityUtils.INSTANCE.getInvalidArmingStateChoices(
            presentableStateAdapter.getArmingStatesWithValidOptions(),
            presentableStateAdapter.getArmingStatesWithInvalidOptions(),
            mSelectedArmingOptions);

        for(CardButton button : buttons) {
            button.setButtonEnabled(
                !invalidArmingStateChoices.contains(
                    ((SecurityCardButton) button).getArmingState()));
        }
    }

    @Override
    public boolean isDeviceInMalfunction() {
        // Always false, so this overlay never shows a malfunction state.
        return false;
    }

    /**
     * Card Button companion type to hold the associated ArmingStateEnum.
     */
    public class SecurityCardButton extends CardButton {
        /**
         * The state passed to the listener when this button is clicked.
         */
        ArmingStateEnum mmArmingState;

        /**
         * The title, color and glyph go to CardButton; only the state is kept here.
         */
        public SecurityCardButton(ArmingStateEnum armingState, String buttonTitle, int textColor, int glyphChar) {
            super(buttonTitle, textColor, glyphChar);
            mmArmingState = armingState;
        }

        public ArmingStateEnum getArmingState() {
            return mmArmingState;
        }
    }

    /**
     * Card CheckBox companion type to hold the associated ArmingOptionEnum.
     */
    public class SecurityCardCheckBox extends CardCheckBox {
        /**
         * The option added to or removed from the selection when this box is toggled.
         */
        ArmingOptionEnum mmArmingOption;

        /**
         * checked is the initial state shown; later changes arrive through
         * checkBoxAtPositionChecked, not through this field.
         */
        public SecurityCardCheckBox(ArmingOptionEnum armingOption, String checkBoxTitle, boolean checked) {
            super(checkBoxTitle, checked);
            mmArmingOption = armingOption;
        }

        public ArmingOptionEnum getArmingOption() {
            return mmArmingOption;
        }
    }

    /**
     * Security overlay's listener.
     */
    public interface SecurityOverlayClickListener {

        /**
         * Invoked when overlay's title is clicked.
         */
        void onOverlayTitleClick();

        /**
         * Invoked when the overlay's arming state button has been clicked.
         * @param deviceId the deviceId associated with the dialog
         * @param selectedArmingState user's selected arming state
         * @param selectedArmingOptions set of selected arming options
         */
        void onOverlayArmingStateButtonClick(int deviceId,
                                             ArmingStateEnum selectedArmingState,
                                             Set<ArmingOptionEnum> selectedArmingOptions);
    }
}
