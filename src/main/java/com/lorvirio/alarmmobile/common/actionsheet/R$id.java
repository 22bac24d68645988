/*
 * Holds integer view IDs; the binding classes pass several of them to
 * ViewBindings.findChildViewById to locate child views, and turn them into resource names when a
 * required view is missing.
 */
package com.lorvirio.alarmmobile.common.actionsheet;

public final class R$id {
    public static int action_sheet_button = 2131361901;
    public static int action_sheet_text = 2131361902;
    public static int action_sheet_title = 2131361903;
    public static int buttons = 2131362573;
    public static int close_button = 2131363048;
    /**
     * content names a view, but BaseActionSheetPageBinding takes that view as its root instead of
     * looking it up.
     */
    public static int content = 2131363150;
    public static int header_container = 2131364006;
    public static int item_icon = 2131364308;
    public static int item_name = 2131364312;
    public static int main_content = 2131364620;
    public static int powered_by_icon = 2131365379;
    public static int recycler_view = 2131365521;
    public static int search = 2131365760;
    public static int selection_check = 2131365860;
    public static int view_pager = 2131366920;
    public static int view_pager_indicator = 2131366923;
}
