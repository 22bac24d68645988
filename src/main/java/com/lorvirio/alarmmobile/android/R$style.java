/*
 * Maps each listed name to a public static int with upper 16 bits 0x7f14. The values mostly rise
 * down the list but with large gaps, and at one point the listed order and the numeric order
 * disagree, so neither position nor neighbours predict a value. The fields are static and
 * non-final, so other classes read the current value at run time and cannot use them as switch
 * case labels.
 */
package com.lorvirio.alarmmobile.android;

/**
 * Declared final, so it cannot be extended; with no constructor declared Java still supplies a
 * public no-argument one, though an instance adds nothing because every field is static.
 */
public final class R$style {
    /**
     * Low halves start at 0x0000 here; among the first entries 0x0003, 0x000b to 0x000d, 0x0013
     * and 0x0014 are unused.
     */
    public static int ActionBarEditText=0x7f140000;
    public static int ActionBarTheme=0x7f140001;
    public static int ActionBarTitleTextStyle=0x7f140002;
    public static int ActionTextButton=0x7f140004;
    public static int ActionsConfirmButton=0x7f140005;
    public static int ActivityHistoryFiltersChipStyle=0x7f140006;
    public static int ActivityHistoryFiltersChipTextStyle=0x7f140007;
    public static int AiDisclaimerText=0x7f140008;
    public static int AlarmBaseTheme=0x7f140009;
    public static int AlarmBaseThemeParent=0x7f14000a;
    public static int AlarmLiveCameraViewBackground=0x7f14000e;
    public static int AlarmMaterialCardStyle=0x7f14000f;
    public static int AlarmRadioButtonStyle=0x7f140010;
    public static int AlarmSidePadding=0x7f140011;
    public static int AlarmSpinnerStyle=0x7f140012;
    public static int AlertOrangeButtonStyle=0x7f140015;
    public static int AmbientLocationHistoryTipStyle=0x7f140016;
    public static int AmbientTileStyle=0x7f140017;
    /**
     * BaaToggleButtonStyle at 0x7f140022 is followed by BlackNavBarTheme at 0x7f140137, leaving
     * 0x0023 through 0x0136, that is 276 values, unused by any field here.
     */
    public static int BaaToggleButtonStyle=0x7f140022;
    public static int BlackNavBarTheme=0x7f140137;
    public static int BrandedNumberPicker=0x7f140138;
    public static int ButtonStyle=0x7f140139;
    public static int CameraInstallationButtonStyle=0x7f14013a;
    public static int CameraInstallationCapsButtonStyle=0x7f14013b;
    public static int CardMVTUStyle=0x7f14013c;
    public static int DashboardListTextView=0x7f140142;
    public static int DeviceInstallationImage=0x7f140144;
    public static int DialogFragmentTheme=0x7f140147;
    public static int DrawerArrowStyle=0x7f140149;
    public static int DroneCard_Text=0x7f14014a;
    public static int DroneCard_Text_Button=0x7f14014b;
    public static int DroneCard_Text_Title=0x7f14014c;
    public static int EditDashboardTextStyle=0x7f14014d;
    public static int EditTextStyle=0x7f14014e;
    public static int FeatureCardMVTUStyle=0x7f140170;
    public static int FragmentTheme=0x7f140174;
    public static int LegendListView=0x7f140177;
    public static int LightTitleTextView=0x7f140178;
    public static int LocationSearchViewStyle=0x7f140179;
    public static int LoginCheckBoxStyle=0x7f14017a;
    public static int LoginEditTextStyle=0x7f14017b;
    public static int LoginTheme=0x7f14017c;
    public static int MVTURoundedCorners=0x7f140183;
    public static int MenuItemTextColorStyle=0x7f140198;
    public static int MyPseudoScrollView=0x7f140199;
    public static int NamiPairingFlowButtonStyle=0x7f14019a;
    public static int NoDividerListView=0x7f14019b;
    public static int NoonlightDashboardCardButtonStyle=0x7f14019f;
    public static int NoonlightPhoneInputFieldStyle=0x7f1401a0;
    public static int NoonlightSettingsInitialsViewStyle=0x7f1401a1;
    public static int PasscodeButton=0x7f1401a2;
    public static int RoundedCorners=0x7f1401d0;
    public static int RoundedImage=0x7f1401d1;
    public static int Rvm_Card_Info=0x7f1401e3;
    public static int Rvm_Card_Info_Content=0x7f1401e4;
    public static int Rvm_Card_Info_Description=0x7f1401e5;
    public static int Rvm_Card_Info_Title=0x7f1401e6;
    public static int Rvm_Card_SectionItem=0x7f1401e7;
    public static int Rvm_RuleName=0x7f1401e8;
    public static int Rvm_SelectAllText=0x7f1401e9;
    public static int Rvm_Status=0x7f1401ea;
    public static int SafetyButtonSetupFlowButtonStyle=0x7f1401ec;
    public static int SafetyButtonSetupFlowLabelStyle=0x7f1401ed;
    public static int SafetyButtonSetupFlowParagraph=0x7f1401ee;
    public static int SafetyButtonSetupFlowTitleStyle=0x7f1401ef;
    public static int SeasonalOverlayTheme=0x7f1401f0;
    public static int SectionCard=0x7f1401f1;
    public static int SpinnerView=0x7f140230;
    public static int SwitchStyle=0x7f140231;
    public static int SwitchesHeaderTextView=0x7f140232;
    public static int SwitchesTitleTextView=0x7f140233;
    /**
     * TextButton is listed before Text_Body, yet its value 0x7f1402bc is larger than all eleven
     * Text_ values 0x7f140234 through 0x7f14023e that follow it, so list position does not match
     * numeric order here.
     */
    public static int TextButton=0x7f1402bc;
    public static int Text_Body=0x7f140234;
    public static int Text_Body2=0x7f140235;
    public static int Text_Button=0x7f140236;
    public static int Text_Callout=0x7f140237;
    public static int Text_Caption=0x7f140238;
    public static int Text_Footnote=0x7f140239;
    public static int Text_Subhead=0x7f14023a;
    public static int Text_Subhead_Medium=0x7f14023b;
    public static int Text_Title1=0x7f14023c;
    public static int Text_Title2=0x7f14023d;
    public static int Text_Title3=0x7f14023e;
    /**
     * ThermostatScheduleTitle jumps to 0x7f140399 from Text_Title3 at 0x7f14023e, and from here
     * through WellnessCardButtonStyle the values rise by exactly one per line, 16 fields ending at
     * 0x7f1403a8.
     */
    public static int ThermostatScheduleTitle=0x7f140399;
    public static int TvAppTheme=0x7f14039a;
    public static int TvLoginTheme=0x7f14039b;
    public static int VideoButtonStyle=0x7f14039c;
    public static int VideoCameraButtonMvtuGrayStyle=0x7f14039d;
    public static int VideoCameraButtonMvtuStyle=0x7f14039e;
    public static int VideoCameraButtonMvtuWhiteStyle=0x7f14039f;
    public static int VideoCameraButtonOpaqueMvtuStyle=0x7f1403a0;
    public static int VideoMulticolorButtonStyle=0x7f1403a1;
    public static int VideoSettings_Card=0x7f1403a2;
    public static int VideoSettings_Card_ListItem=0x7f1403a3;
    public static int VideoSettings_Root=0x7f1403a4;
    public static int VideoSettings_Text_HeaderAction=0x7f1403a5;
    public static int VoiceCallScreenTheme=0x7f1403a6;
    public static int VoiceStartCallButton=0x7f1403a7;
    public static int WellnessCardButtonStyle=0x7f1403a8;
    /**
     * After WellnessCardButtonStyle at 0x3a8 the values skip to 0x531; the last three fields,
     * 0x7f140531 through 0x7f140533, are consecutive, and the two lower-case names hold the two
     * largest values in the class.
     */
    public static int WifiProvisioning_Card=0x7f140531;
    public static int billing_primary_text_style=0x7f140532;
    public static int filter_dialog_radio_style=0x7f140533;
}
