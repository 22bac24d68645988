/*
 * Maps style and theme names to distinct int identifiers, as Context.setTheme takes. The fields
 * are public static but not final, in text order with rising values.
 */
package com.lorvirio.alarmmobile.commonui;

public final class R$style {
    public static int AlarmBaseTheme = 2132017161;

    public static int AlarmBaseThemeParent = 2132017162;

    public static int AlarmFontFamilyMedium = 2132017164;

    public static int AlarmFontFamilyRegular = 2132017165;

    public static int AutoScrollTextView = 2132017185;

    public static int BrandedNumberPicker = 2132017464;

    public static int CardStyle = 2132017469;

    public static int DeviceNameTextView = 2132017477;

    public static int DeviceStatusTextView = 2132017478;

    public static int FeatureCardStyle = 2132017521;

    public static int FragmentTheme = 2132017524;

    /**
     * NoShapeBottomSheetDialog, its AboveKeyboard form and NoShapeButtonSheet hold three
     * consecutive values, 2132017564 to 2132017566.
     */
    public static int NoShapeBottomSheetDialog = 2132017564;

    public static int NoShapeBottomSheetDialogAboveKeyboard = 2132017565;

    public static int NoShapeButtonSheet = 2132017566;

    public static int RoundedCorners = 2132017616;
}
