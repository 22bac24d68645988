/*
 * Maps sets of custom view attributes to Android attribute resource ids, and maps each attribute
 * to its position within its set. Each int[] array lists attribute ids in a fixed order. Each int
 * field named Array_attr holds the position of that attribute in its array. When an array is
 * passed to Context.obtainStyledAttributes, the returned TypedArray keeps the same order, so the
 * matching index field selects one attribute's value; for example, index
 * AbstractGaugeView_hasFlatProgress reads slot 0. An array and its indices must change together,
 * because reordering one without the other makes a view read the wrong attribute.
 */
package com.lorvirio.alarmmobile.android;

/**
 * All members are static and are read through the class itself. Because the fields are not final,
 * they are not compile-time constants, so readers load their current values at runtime instead of
 * having them inlined.
 */
public final class R$styleable {
    /**
     * A one-element array goes through the same lookup: the TypedArray it yields has length 1, and
     * 0 is its only valid index.
     */
    public static int[] AbstractGaugeView = {R.attr.hasFlatProgress};
    public static int AbstractGaugeView_hasFlatProgress = 0;
    /**
     * Three attribute ids sit at positions 0, 1 and 2, and the index fields below follow that
     * order, so AdtAlarmView_truncateLongAlarmDesc = 2 points at the third entry.
     */
    public static int[] AdtAlarmView = {R.attr.canShowStatusChevron, R.attr.showAllAlarms, R.attr.truncateLongAlarmDesc};
    public static int AdtAlarmView_canShowStatusChevron = 0;
    public static int AdtAlarmView_showAllAlarms = 1;
    public static int AdtAlarmView_truncateLongAlarmDesc = 2;
    /**
     * Eight attribute ids make the valid indices 0 to 7; AlarmSubtitleRowView_showSwitch = 7 is
     * the last slot, and any index of 8 or more falls outside the resulting TypedArray.
     */
    public static int[] AlarmSubtitleRowView = {R.attr.glyph, R.attr.glyphTint, R.attr.rowSubtitle, R.attr.rowTitle, R.attr.showArrow, R.attr.showDividerAdc, R.attr.showExtraInfo, R.attr.showSwitch};
    public static int AlarmSubtitleRowView_glyph = 0;
    public static int AlarmSubtitleRowView_glyphTint = 1;
    public static int AlarmSubtitleRowView_rowSubtitle = 2;
    public static int AlarmSubtitleRowView_rowTitle = 3;
    public static int AlarmSubtitleRowView_showArrow = 4;
    public static int AlarmSubtitleRowView_showDividerAdc = 5;
    public static int AlarmSubtitleRowView_showExtraInfo = 6;
    public static int AlarmSubtitleRowView_showSwitch = 7;
    /**
     * Underscores in attribute names carry over into the field names, so
     * AlarmTextAlignmentWrapper_text_longest_placeholder is the array name joined to the attribute
     * name, and its value 3 marks the fourth entry.
     */
    public static int[] AlarmTextAlignmentWrapper = {R.attr.show_text, R.attr.text_alignment, R.attr.text_bold, R.attr.text_longest_placeholder, R.attr.text_thumbnail};
    public static int AlarmTextAlignmentWrapper_show_text = 0;
    public static int AlarmTextAlignmentWrapper_text_alignment = 1;
    public static int AlarmTextAlignmentWrapper_text_bold = 2;
    public static int AlarmTextAlignmentWrapper_text_longest_placeholder = 3;
    public static int AlarmTextAlignmentWrapper_text_thumbnail = 4;
    public static int[] AmbientFeelingImageView = {R.attr.feeling_circle_border_green, R.attr.feeling_circle_border_red, R.attr.feeling_circle_border_yellow, R.attr.feeling_image_margin, R.attr.feeling_status};
    public static int AmbientFeelingImageView_feeling_circle_border_green = 0;
    public static int AmbientFeelingImageView_feeling_circle_border_red = 1;
    public static int AmbientFeelingImageView_feeling_circle_border_yellow = 2;
    public static int AmbientFeelingImageView_feeling_image_margin = 3;
    public static int AmbientFeelingImageView_feeling_status = 4;
    public static int[] AmbientProgressBarView = {R.attr.circularProgressBarStartDeg, R.attr.circularProgressBarSweepDeg, R.attr.labelTextSize, R.attr.progressBarIcon, R.attr.progressBarIconSize, R.attr.progressBarStroke, R.attr.progressBarValueLabel, R.attr.valueTextSize};
    public static int AmbientProgressBarView_circularProgressBarStartDeg = 0;
    public static int AmbientProgressBarView_circularProgressBarSweepDeg = 1;
    public static int AmbientProgressBarView_labelTextSize = 2;
    public static int AmbientProgressBarView_progressBarIcon = 3;
    public static int AmbientProgressBarView_progressBarIconSize = 4;
    public static int AmbientProgressBarView_progressBarStroke = 5;
    public static int AmbientProgressBarView_progressBarValueLabel = 6;
    public static int AmbientProgressBarView_valueTextSize = 7;
    public static int[] AmbientSettingsRowItem = {R.attr.primary_text, R.attr.show_divider};
    public static int AmbientSettingsRowItem_primary_text = 0;
    public static int AmbientSettingsRowItem_show_divider = 1;
    /**
     * Unlike the other arrays, these entries are platform attributes from android.R.attr. They are
     * listed in the order textSize, typeface, textStyle, textColor, textColorHighlight,
     * textColorHint, textColorLink, and that order sets the indices below.
     */
    public static int[] Android = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHighlight, android.R.attr.textColorHint, android.R.attr.textColorLink};
    /**
     * The index fields are sorted by name, not by position: textColor is 3 because it is the
     * fourth array entry, while textSize, declared further down, is 0.
     */
    public static int Android_android_textColor = 3;
    public static int Android_android_textColorHighlight = 4;
    public static int Android_android_textColorHint = 5;
    public static int Android_android_textColorLink = 6;
    /**
     * textSize is the first array entry, hence 0, even though its field comes after the textColor
     * fields; field order in this class does not follow array order.
     */
    public static int Android_android_textSize = 0;
    public static int Android_android_textStyle = 2;
    public static int Android_android_typeface = 1;
    public static int[] AspectRatioImageView = {R.attr.aspectRatio, R.attr.aspectRatioEnabled, R.attr.dominantMeasurement};
    public static int AspectRatioImageView_aspectRatio = 0;
    public static int AspectRatioImageView_aspectRatioEnabled = 1;
    public static int AspectRatioImageView_dominantMeasurement = 2;
    public static int[] AudioVolumeView = {R.attr.isMutable, R.attr.showPercent, R.attr.showSpeaker, R.attr.text};
    public static int AudioVolumeView_isMutable = 0;
    public static int AudioVolumeView_showPercent = 1;
    public static int AudioVolumeView_showSpeaker = 2;
    public static int AudioVolumeView_text = 3;
    public static int[] BasePagingPresentableView = {R.attr.activeDotColor, R.attr.inactiveDotColor};
    public static int BasePagingPresentableView_activeDotColor = 0;
    public static int BasePagingPresentableView_inactiveDotColor = 1;
    public static int[] BasicVideoSettingLayout = {R.attr.gravity};
    public static int BasicVideoSettingLayout_gravity = 0;
    public static int[] BoundedView = {R.attr.bounded_height, R.attr.bounded_width};
    public static int BoundedView_bounded_height = 0;
    public static int BoundedView_bounded_width = 1;
    public static int[] BulletTextView = {R.attr.paragraph};
    public static int BulletTextView_paragraph = 0;
    public static int[] ChevronSettingsRow = {R.attr.titleText};
    public static int ChevronSettingsRow_titleText = 0;
    /**
     * Colors, like Texts and Values further down, is named for a group of attributes rather than
     * for one view; the same index scheme applies, with titleColor at position 5 of six.
     */
    public static int[] Colors = {R.attr.fillColor, R.attr.gaugeColor, R.attr.iconColor, R.attr.markerColor, R.attr.subtitleColor, R.attr.titleColor};
    public static int Colors_fillColor = 0;
    public static int Colors_gaugeColor = 1;
    public static int Colors_iconColor = 2;
    public static int Colors_markerColor = 3;
    public static int Colors_subtitleColor = 4;
    public static int Colors_titleColor = 5;
    public static int[] DynamicAspectRatioFrameLayout = {R.attr.scaleTypeAdc};
    public static int DynamicAspectRatioFrameLayout_scaleTypeAdc = 0;
    public static int[] DynamicWidthSpinner = {R.attr.interactable};
    public static int DynamicWidthSpinner_interactable = 0;
    public static int[] GaugeDisplay = {R.attr.gaugeIcon, R.attr.isGaugeIconVisible};
    public static int GaugeDisplay_gaugeIcon = 0;
    public static int GaugeDisplay_isGaugeIconVisible = 1;
    public static int[] GradientView = {R.attr.lockPointerInBounds, R.attr.pointerDrawable, R.attr.radius};
    public static int GradientView_lockPointerInBounds = 0;
    public static int GradientView_pointerDrawable = 1;
    public static int GradientView_radius = 2;
    public static int[] HeaderView = {R.attr.header_icon, R.attr.header_title};
    public static int HeaderView_header_icon = 0;
    public static int HeaderView_header_title = 1;
    public static int[] LegendItemView = {R.attr.legend_background_resource, R.attr.legend_background_tint, R.attr.legend_text};
    public static int LegendItemView_legend_background_resource = 0;
    public static int LegendItemView_legend_background_tint = 1;
    public static int LegendItemView_legend_text = 2;
    public static int[] LiveVideoFrame = {R.attr.enablePanTiltOverlay, R.attr.enableSelectionIndicator};
    public static int LiveVideoFrame_enablePanTiltOverlay = 0;
    public static int LiveVideoFrame_enableSelectionIndicator = 1;
    public static int[] NamiNextStepsRowItem = {R.attr.icon, R.attr.option_text};
    public static int NamiNextStepsRowItem_icon = 0;
    public static int NamiNextStepsRowItem_option_text = 1;
    public static int[] NoonlightLocationSharingStepRowView = {R.attr.locationSharingStepDotText, R.attr.locationSharingStepText};
    public static int NoonlightLocationSharingStepRowView_locationSharingStepDotText = 0;
    public static int NoonlightLocationSharingStepRowView_locationSharingStepText = 1;
    public static int[] NoonlightOtpView = {R.attr.otpViewLength};
    public static int NoonlightOtpView_otpViewLength = 0;
    public static int[] NoonlightPanicButton = {R.attr.readyButtonSrc};
    public static int NoonlightPanicButton_readyButtonSrc = 0;
    public static int[] NoonlightSettingsItemView = {R.attr.hideSettingsItemDivider, R.attr.settingsItemIcon, R.attr.settingsItemLabel, R.attr.showSettingsItemArrow};
    public static int NoonlightSettingsItemView_hideSettingsItemDivider = 0;
    public static int NoonlightSettingsItemView_settingsItemIcon = 1;
    public static int NoonlightSettingsItemView_settingsItemLabel = 2;
    public static int NoonlightSettingsItemView_showSettingsItemArrow = 3;
    /**
     * The NumericKeypad array and its index field are split around the NumericKeypadKey pair;
     * declaration order does not matter, since each index is relative to its own array.
     */
    public static int[] NumericKeypad = {R.attr.maxCodeLength};
    /**
     * NumericKeypadKey_textKey and NumericKeypad_maxCodeLength are both 0 but refer to different
     * arrays, so an index is only meaningful with the array whose name it begins with.
     */
    public static int NumericKeypadKey_textKey = 0;
    public static int[] NumericKeypadKey = {R.attr.textKey};
    public static int NumericKeypad_maxCodeLength = 0;
    public static int[] OnDemandCodeView = {R.attr.displayCode};
    public static int OnDemandCodeView_displayCode = 0;
    /**
     * Five attribute ids fill positions 0 to 4, with the two absolute bounds first, so
     * RangeSeekBar_absoluteMaxValue = 0 and RangeSeekBar_absoluteMinValue = 1.
     */
    public static int[] RangeSeekBar = {R.attr.absoluteMaxValue, R.attr.absoluteMinValue, R.attr.alwaysShowThumbLabels, R.attr.showThumbLabelText, R.attr.singleThumb};
    public static int RangeSeekBar_absoluteMaxValue = 0;
    public static int RangeSeekBar_absoluteMinValue = 1;
    public static int RangeSeekBar_alwaysShowThumbLabels = 2;
    public static int RangeSeekBar_showThumbLabelText = 3;
    public static int RangeSeekBar_singleThumb = 4;
    public static int[] ScanQrCodeLayout = {R.attr.scanQrCodeInstructionText};
    public static int ScanQrCodeLayout_scanQrCodeInstructionText = 0;
    /**
     * Eight entries give indices 0 to 7, the same size as AlarmSubtitleRowView and
     * AmbientProgressBarView.
     */
    public static int[] SensorStatusView = {R.attr.canShowAllNoneButtons, R.attr.isHeaderVisible, R.attr.showCheckBox, R.attr.showOpenSensorsOnly, R.attr.showPartitionsWithNoSensors, R.attr.showPrimaryStateText, R.attr.usePartitonNameWhenSinglePartition, R.attr.usesActiveInHeaderName};
    public static int SensorStatusView_canShowAllNoneButtons = 0;
    public static int SensorStatusView_isHeaderVisible = 1;
    public static int SensorStatusView_showCheckBox = 2;
    public static int SensorStatusView_showOpenSensorsOnly = 3;
    public static int SensorStatusView_showPartitionsWithNoSensors = 4;
    public static int SensorStatusView_showPrimaryStateText = 5;
    public static int SensorStatusView_usePartitonNameWhenSinglePartition = 6;
    public static int SensorStatusView_usesActiveInHeaderName = 7;
    public static int[] SwipeControllableViewPager = {R.attr.swipeEnabled};
    public static int SwipeControllableViewPager_swipeEnabled = 0;
    public static int[] TabHeaderView = {R.attr.header_tab_icon, R.attr.header_tab_text};
    public static int TabHeaderView_header_tab_icon = 0;
    public static int TabHeaderView_header_tab_text = 1;
    public static int[] TempSelector = {R.attr.exampleColor, R.attr.exampleDimension, R.attr.exampleDrawable, R.attr.exampleString};
    public static int TempSelector_exampleColor = 0;
    public static int TempSelector_exampleDimension = 1;
    public static int TempSelector_exampleDrawable = 2;
    public static int TempSelector_exampleString = 3;
    public static int[] Texts = {R.attr.subtitle, R.attr.title};
    public static int Texts_subtitle = 0;
    public static int Texts_title = 1;
    /**
     * itemIcon, itemIconColor and itemTitleText also appear in
     * ThermostatSchedulesSubtitleItemView; one attribute id can sit in several arrays, each with
     * its own index.
     */
    public static int[] ThermostatSchedulesSingleItemView = {R.attr.itemIcon, R.attr.itemIconColor, R.attr.itemIconDescription, R.attr.itemStatusText, R.attr.itemTitleText};
    public static int ThermostatSchedulesSingleItemView_itemIcon = 0;
    public static int ThermostatSchedulesSingleItemView_itemIconColor = 1;
    public static int ThermostatSchedulesSingleItemView_itemIconDescription = 2;
    public static int ThermostatSchedulesSingleItemView_itemStatusText = 3;
    /**
     * itemTitleText is at position 4 here but at 3 in ThermostatSchedulesSubtitleItemView, so
     * using this index on that array's four-slot TypedArray would reach past its end.
     */
    public static int ThermostatSchedulesSingleItemView_itemTitleText = 4;
    public static int[] ThermostatSchedulesSubtitleItemView = {R.attr.itemIcon, R.attr.itemIconColor, R.attr.itemSubtitleText, R.attr.itemTitleText};
    public static int ThermostatSchedulesSubtitleItemView_itemIcon = 0;
    public static int ThermostatSchedulesSubtitleItemView_itemIconColor = 1;
    public static int ThermostatSchedulesSubtitleItemView_itemSubtitleText = 2;
    /**
     * Here itemSubtitleText takes position 2, which puts itemTitleText at 3; in the single-item
     * array, that slot holds itemStatusText.
     */
    public static int ThermostatSchedulesSubtitleItemView_itemTitleText = 3;
    public static int[] ThresholdGaugeDisplay = {R.attr.thresholds};
    public static int ThresholdGaugeDisplay_thresholds = 0;
    /**
     * Ten attribute ids give indices 0 to 9. The five first_ attributes fill 0 to 4, and the five
     * second_ attributes fill 5 to 9 in the same relative order, so each second_ index equals its
     * first_ counterpart plus 5; for example, first_unit is 3 and second_unit is 8.
     */
    public static int[] TwoValueView = {R.attr.first_description, R.attr.first_icon, R.attr.first_icon_tint, R.attr.first_unit, R.attr.first_value, R.attr.second_description, R.attr.second_icon, R.attr.second_icon_tint, R.attr.second_unit, R.attr.second_value};
    public static int TwoValueView_first_description = 0;
    public static int TwoValueView_first_icon = 1;
    public static int TwoValueView_first_icon_tint = 2;
    public static int TwoValueView_first_unit = 3;
    public static int TwoValueView_first_value = 4;
    public static int TwoValueView_second_description = 5;
    public static int TwoValueView_second_icon = 6;
    public static int TwoValueView_second_icon_tint = 7;
    public static int TwoValueView_second_unit = 8;
    public static int TwoValueView_second_value = 9;
    public static int[] ValueIndicatorSeekBar = {R.attr.indicatorEnabled};
    public static int ValueIndicatorSeekBar_indicatorEnabled = 0;
    /**
     * Array order alone sets the indices: currentValue 0, markerValue 1, maxValue 2, minValue 3.
     */
    public static int[] Values = {R.attr.currentValue, R.attr.markerValue, R.attr.maxValue, R.attr.minValue};
    public static int Values_currentValue = 0;
    public static int Values_markerValue = 1;
    public static int Values_maxValue = 2;
    public static int Values_minValue = 3;
    /**
     * The array name and its index fields carry a vumeter_ prefix, and the attribute names carry
     * it again, giving names such as vumeter_VuMeterView_vumeter_speed = 3.
     */
    public static int[] vumeter_VuMeterView = {R.attr.vumeter_backgroundColor, R.attr.vumeter_blockNumber, R.attr.vumeter_blockSpacing, R.attr.vumeter_speed, R.attr.vumeter_startOff, R.attr.vumeter_stopSize};
    public static int vumeter_VuMeterView_vumeter_backgroundColor = 0;
    public static int vumeter_VuMeterView_vumeter_blockNumber = 1;
    public static int vumeter_VuMeterView_vumeter_blockSpacing = 2;
    public static int vumeter_VuMeterView_vumeter_speed = 3;
    public static int vumeter_VuMeterView_vumeter_startOff = 4;
    /**
     * With six entries, 5 is the final valid index of vumeter_VuMeterView.
     */
    public static int vumeter_VuMeterView_vumeter_stopSize = 5;
}
