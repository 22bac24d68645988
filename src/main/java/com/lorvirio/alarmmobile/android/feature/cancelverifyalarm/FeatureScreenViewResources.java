/*
 * Builds, at construction, the texts, glyph, colors and button label for each result screen of the
 * cancel/verify flow. The five entries are keyed by the integer value of
 * CancelVerifyFeatureScreenEnum in a SparseArray. Several screens reuse the caller's instructional
 * text, with its pattern-matching parts colored for that screen. The caller's buttonColor is used
 * by every screen except the unknown one. getResTuple looks up a screen by its enum value and
 * falls back to the entry at key 0.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

import android.content.Context;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenEnum;
import com.lorvirio.alarmmobile.core.util.StringUtils;

public class FeatureScreenViewResources {

    /**
     * Keys are CancelVerifyFeatureScreenEnum.getValue() results; each put in the constructor
     * replaces any earlier entry with the same key.
     */
    final SparseArray<ResTuple> mmResources = new SparseArray<>();

    public FeatureScreenViewResources(final Context context, final int buttonColor, final String instructionalText,
                                      final boolean isConfirmedFigured, final boolean firstTitleIsNotConfirmOrFalseReport) {
        // The false-alarm title, instructions and glyph color all use the false_alarm color.
        final ResTuple falseAlarmResTuple = new ResTuple(
                getTitleSpannableString(context, R.string.cancel_verify_feature_screen_title_false_alarm, getColor(context, R.color.false_alarm)),
                "",
                StringUtils.setForegroundTextToPatternMatchingText(instructionalText, getColor(context, R.color.false_alarm)),
                GlyphConstants.SYSTEM_DISARMED_HD,
                getColor(context, R.color.false_alarm),
                getString(context, com.lorvirio.alarmmobile.commonui.R.string.done),
                buttonColor);

        final ResTuple realAlarmResTuple = new ResTuple(
                getTitleSpannableString(context, R.string.cancel_verify_feature_screen_title_real_alarm, getColor(context, R.color.confirm_alarm)),
                "",
                StringUtils.setForegroundTextToPatternMatchingText(instructionalText, getColor(context, R.color.confirm_alarm)),
                GlyphConstants.SYSTEM_ARMED_AWAY_HD,
                getColor(context, R.color.confirm_alarm),
                getString(context, com.lorvirio.alarmmobile.commonui.R.string.done),
                buttonColor);

        // The unknown screen has empty texts and takes its button color from false_alarm instead
        // of the caller's buttonColor.
        final ResTuple unknownResTuple = new ResTuple(
                "",
                "",
                "",
                GlyphConstants.WARNING_HD,
                getColor(context, R.color.false_alarm),
                getString(context, com.lorvirio.alarmmobile.commonui.R.string.done),
                ContextCompat.getColor(context, R.color.false_alarm));

        // The only screen whose instruction color depends on isConfirmedFigured: confirm_alarm
        // when true, false_alarm otherwise. Its glyph is tinted black_20.
        final ResTuple AlreadySentResTuple = new ResTuple(
                getString(context, R.string.cancel_verify_feature_screen_failure_signal_already_sent_first_title),
                "",
                StringUtils.setForegroundTextToPatternMatchingText(instructionalText,
                        getColor(context, isConfirmedFigured ? R.color.confirm_alarm : R.color.false_alarm)),
                GlyphConstants.WARNING_HD,
                getColor(context, com.lorvirio.alarmmobile.commonui.R.color.black_20),
                getString(context, R.string.close),
                buttonColor);

        // The not-sent screen always colors its instructions and glyph with confirm_alarm.
        final ResTuple notSentResTuple = new ResTuple(
                getString(context, R.string.cancel_verify_feature_screen_failure_signal_not_sent_first_title),
                "",
                StringUtils.setForegroundTextToPatternMatchingText(instructionalText, getColor(context, R.color.confirm_alarm)),
                GlyphConstants.WARNING_HD,
                getColor(context, R.color.confirm_alarm),
                getString(context, R.string.close),
                buttonColor);

        mmResources.put(CancelVerifyFeatureScreenEnum.FALSE_ALARM.getValue(), falseAlarmResTuple);
        mmResources.put(CancelVerifyFeatureScreenEnum.CONFIRM_ALARM.getValue(), realAlarmResTuple);
        mmResources.put(CancelVerifyFeatureScreenEnum.UNKNOWN.getValue(), unknownResTuple);
        mmResources.put(CancelVerifyFeatureScreenEnum.FAILURE_SIGNAL_NOT_SENT.getValue(), notSentResTuple);
        mmResources.put(CancelVerifyFeatureScreenEnum.FAILURE_SIGNAL_ALREADY_SENT.getValue(), AlreadySentResTuple);
    }

    private String getString(final Context context, final int idRes) {
        return context.getResources().getString(idRes);
    }

    private int getColor(final Context context, final int idRes) {
        return ContextCompat.getColor(context, idRes);
    }

    /**
     * Builds the title by coloring the pattern-matching parts of the string resource.
     */
    private CharSequence getTitleSpannableString(final Context context, final int idRes, final int titleColor) {
        return StringUtils.setForegroundTextToPatternMatchingText(getString(context, idRes), titleColor);
    }

    public ResTuple getResTuple(final CancelVerifyFeatureScreenEnum screenTypeEnum) {
        final ResTuple value = mmResources.get(screenTypeEnum.getValue());

        // An unmapped value falls back to whichever entry has enum value 0; if no entry is stored
        // under 0, the result is null.
        return value == null ? mmResources.get(0) : value;
    }

    /**
     * Inner, non-static class: each instance keeps a reference to its enclosing
     * FeatureScreenViewResources and only holds seven final display values.
     */
    public class ResTuple {
        public final CharSequence firstTitle;
        public final String secondTitle;
        public final CharSequence instructionsText;
        public final int imageGlyph;
        public final int imageColor;
        public final String buttonText;
        public final int buttonColor;

        public ResTuple(final CharSequence firstTitle, final String secondTitle, final CharSequence instructionsText, final int imageGlyph,
                        final int imageColor, final String buttonText, final int buttonColor) {
            this.firstTitle = firstTitle;
            this.secondTitle = secondTitle;
            this.instructionsText = instructionsText;
            this.imageGlyph = imageGlyph;
            this.imageColor = imageColor;
            this.buttonText = buttonText;
            this.buttonColor = buttonColor;
        }
    }
}
