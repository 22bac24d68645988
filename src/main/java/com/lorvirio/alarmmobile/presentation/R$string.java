/*
 * Holds integer identifiers of string resources, which code passes to resource lookups to get
 * localized text at run time, such as dialog messages and button labels.
 */
package com.lorvirio.alarmmobile.presentation;

public final class R$string {
    public static int alert_dialog_request_failed = 2131952198;

    public static int exit_button = 2131953880;

    public static int google_play_services_dismiss = 2131954105;

    public static int google_play_services_never_ask_again = 2131954106;

    public static int google_play_services_outdated = 2131954107;

    public static int google_play_services_unavailable_message = 2131954108;

    public static int google_play_services_update = 2131954109;

    public static int google_play_services_updated_disclaimer = 2131954110;

    public static int open_full_list_of_options_and_actions = 2131955210;

    public static int reset_date = 2131955462;

    public static int update_google_play_service = 2131956229;

    public static int view_more_text = 2131956377;
}
