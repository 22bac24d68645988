/*
 * Holds five integer color resource identifiers, numbered ai_search_gradient_color_1 through
 * ai_search_gradient_color_5, as plain static fields.
 */
package com.lorvirio.alarmmobile.common.aisearch;

public final class R$color {
    public static int ai_search_gradient_color_1 = 2131099755;
    public static int ai_search_gradient_color_2 = 2131099756;
    public static int ai_search_gradient_color_3 = 2131099757;
    public static int ai_search_gradient_color_4 = 2131099758;
    public static int ai_search_gradient_color_5 = 2131099759;
}
