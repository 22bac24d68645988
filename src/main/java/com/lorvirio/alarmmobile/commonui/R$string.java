/*
 * Maps string names to distinct int identifiers, which Context.getString resolves. The fields are
 * public static but not final, in text order with rising values.
 */
package com.lorvirio.alarmmobile.commonui;

public final class R$string {
    public static int accessibility_dismiss_button = 2131951753;

    /**
     * accessibility_go_to_next_page and accessibility_next_page are different entries, as are the
     * two previous-page strings; each pair holds two values.
     */
    public static int accessibility_go_to_next_page = 2131951815;

    public static int accessibility_go_to_previous_page = 2131951816;

    public static int accessibility_next_page = 2131951865;

    public static int accessibility_previous_page = 2131951887;

    public static int accessibility_role_button = 2131951902;

    public static int accessibility_video = 2131951976;

    public static int app_name = 2131952466;

    public static int back_button = 2131952761;

    public static int bold_tag = 2131952876;

    public static int done = 2131953712;

    public static int empty_string = 2131953818;

    public static int event_filter_set_date = 2131953865;

    public static int event_filter_set_time = 2131953870;

    public static int exit = 2131953879;

    public static int force_bypass_description = 2131954031;

    /**
     * The three generic_dialog_ strings are separate from generic_unexpected_error and
     * passcode_toast_unexpected_error.
     */
    public static int generic_dialog_cancel = 2131954067;

    public static int generic_dialog_dismiss = 2131954069;

    public static int generic_dialog_token_error = 2131954079;

    public static int generic_unexpected_error = 2131954084;

    public static int launch_retry_seamless_login_button_positive = 2131954387;

    public static int lorem_ipsum_long = 2131954583;

    public static int lorem_ipsum_short = 2131954584;

    public static int okay = 2131955205;

    public static int passcode_toast_unexpected_error = 2131955292;

    public static int permission_go_to_settings = 2131955322;

    public static int request_storage_permission = 2131955455;

    public static int shortcuts_invalid_message = 2131955861;

    public static int tools_text = 2131956134;

    public static int unverified_signature = 2131956228;
}
