/*
 * Maps drawable names to distinct int identifiers, which ContextCompat.getDrawable resolves or
 * ImageView.setImageResource accepts. The fields are public static but not final, and they run in
 * text order with rising values.
 */
package com.lorvirio.alarmmobile.commonui;

public final class R$drawable {
    public static int adt_circle_border = 2131230965;

    public static int adt_round_checkbox = 2131230978;

    public static int android_wear_bg_image = 2131231009;

    /**
     * The plain, _disabled and _enabled forms are three identifiers, 2131231090 to 2131231092;
     * each state is named separately.
     */
    public static int background_button_single_no_outline = 2131231090;

    public static int background_button_single_no_outline_disabled = 2131231091;

    public static int background_button_single_no_outline_enabled = 2131231092;

    public static int background_outline = 2131231139;

    public static int background_simple_image = 2131231147;

    public static int background_simple_image_dark_mode = 2131231148;

    public static int bottom_border_background = 2131231194;

    public static int button_empty_background = 2131231205;

    /**
     * color_picker_pointer_gone and its _vector form are two separate entries.
     */
    public static int color_picker_pointer_gone = 2131231245;

    public static int color_picker_pointer_gone_vector = 2131231246;

    public static int icn_add = 2131231467;

    public static int icn_alarm = 2131231473;

    public static int icn_alert = 2131231474;

    public static int icn_check = 2131231550;

    public static int icn_chevron_down = 2131231551;

    public static int icn_chevron_left = 2131231553;

    public static int icn_chevron_right = 2131231554;

    public static int icn_circle_check = 2131231559;

    public static int icn_circle_check_accent_filled = 2131231560;

    public static int icn_circle_check_confirm = 2131231561;

    public static int icn_circle_check_outline = 2131231563;

    public static int icn_circle_filled = 2131231566;

    public static int icn_circle_o = 2131231567;

    public static int icn_circle_x = 2131231571;

    public static int icn_close = 2131231575;

    public static int icn_cog = 2131231577;

    /**
     * icn_dropdown_arrow, _down and _up are three distinct identifiers, followed by
     * icn_dropdown_menu.
     */
    public static int icn_dropdown_arrow = 2131231609;

    public static int icn_dropdown_arrow_down = 2131231610;

    public static int icn_dropdown_arrow_up = 2131231611;

    public static int icn_dropdown_menu = 2131231612;

    public static int icn_edit = 2131231613;

    public static int icn_header_glyph_alias = 2131231721;

    public static int icn_info = 2131231730;

    public static int icn_info_outline = 2131231731;

    public static int icn_issue = 2131231736;

    public static int icn_location = 2131231763;

    public static int icn_mic = 2131231793;

    public static int icn_more_h = 2131231805;

    public static int icn_pause = 2131231830;

    public static int icn_play = 2131231834;

    public static int icn_send_message = 2131231895;

    public static int icn_snooze = 2131231928;

    /**
     * icn_sound, icn_sound_mute and icn_sound_off hold 2131231931, 2131231933 and 2131231934.
     */
    public static int icn_sound = 2131231931;

    public static int icn_sound_mute = 2131231933;

    public static int icn_sound_off = 2131231934;

    public static int icn_stop = 2131231949;

    public static int icn_timer = 2131232004;

    public static int icn_toolbar_arrow_back = 2131232005;

    public static int icn_trash = 2131232006;

    public static int icn_warning = 2131232050;

    public static int icon_footer_powered_by = 2131232083;

    public static int icon_notification = 2131232084;

    public static int issue_banner_rounded_corners = 2131232092;

    public static int issue_text_rounded_corners = 2131232093;

    /**
     * page_circle_active and page_circle_inactive are 2131232249 and 2131232251, so one is not the
     * other plus one.
     */
    public static int page_circle_active = 2131232249;

    public static int page_circle_inactive = 2131232251;

    public static int page_line_active_non_white_background = 2131232258;

    public static int page_line_inactive_non_white_background = 2131232259;

    public static int pill_background = 2131232261;

    public static int selectable_button_background = 2131232316;

    /**
     * view_pager_indicator and its two circle forms hold the consecutive values 2131232373 to
     * 2131232375.
     */
    public static int view_pager_indicator = 2131232373;

    public static int view_pager_indicator_circle_default = 2131232374;

    public static int view_pager_indicator_circle_selected = 2131232375;
}
