/*
 * Holds integer string resource identifiers as static fields, one per text entry, so code can pass
 * a single int to Android resource lookups instead of the text itself. The fields are not final,
 * so they are not compile-time constants and are never inlined. Each read returns whatever value
 * the field holds at that moment.
 */
package com.lorvirio.alarmmobile.common.aisearch;

public final class R$string {
    public static int ai_search_ask_about_activity = 2131952122;
    public static int ai_search_dialog_close_action = 2131952125;
    public static int ai_search_dictate_your_question = 2131952126;
    public static int ai_search_example_question_message = 2131952128;
    public static int ai_search_legal_disclaimer_title = 2131952129;
    /**
     * Four entries cover the microphone permission: a title and message for the request, and a
     * separate title and message for the rationale.
     */
    public static int ai_search_microphone_permission_message = 2131952130;
    public static int ai_search_microphone_permission_rationale_message = 2131952131;
    public static int ai_search_microphone_permission_rationale_title = 2131952132;
    public static int ai_search_microphone_permission_title = 2131952133;
    public static int ai_search_processing_message = 2131952134;
    public static int ai_search_request_failed = 2131952135;
    public static int ai_search_reset_filters = 2131952136;
    public static int ai_search_send_message = 2131952137;
    public static int ai_search_speech_recognition_error = 2131952138;
    public static int ai_search_stop_dictation = 2131952139;
    public static int ai_search_suggestion_generic = 2131952140;
    public static int ai_search_suggestion_non_video = 2131952141;
    public static int ai_search_suggestion_video = 2131952142;
    public static int ai_search_system_message = 2131952143;
    public static int ai_search_you_asked = 2131952144;
}
