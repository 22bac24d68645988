/*
 * Holds integer identifiers of style and theme resources, including a base theme, its parent, a
 * bottom-sheet dialog style and the dialog header style.
 */
package com.lorvirio.alarmmobile.presentation;

public final class R$style {
    public static int AlarmBaseTheme = 2132017161;

    public static int AlarmBaseThemeParent = 2132017162;

    public static int AlarmBottomSheetDialog = 2132017163;

    public static int BrandedNumberPicker = 2132017464;

    public static int DeviceDialogHeader = 2132017475;

    public static int FragmentTheme = 2132017524;
}
