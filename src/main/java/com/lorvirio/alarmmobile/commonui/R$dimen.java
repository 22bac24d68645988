/*
 * Maps dimension names to distinct int resource identifiers. The int is not a size: get pixels
 * with Resources.getDimensionPixelSize or getDimension. The fields are public static but not
 * final, so they cannot be case labels. Names are in text order, and values strictly rise in the
 * same order.
 */
package com.lorvirio.alarmmobile.commonui;

public final class R$dimen {
    /**
     * The six card_ fields hold the consecutive values 2131165520 to 2131165525.
     */
    public static int card_device_glyph = 2131165520;

    public static int card_device_pager_default_height = 2131165521;

    public static int card_tab_mediator_dots_height = 2131165522;

    public static int card_tile_icon = 2131165523;

    public static int card_tile_spacing = 2131165524;

    public static int card_tile_width = 2131165525;

    /**
     * glyph_size_button_extra_large (2131165722) and glyph_size_extra_large_button (2131165728)
     * are different identifiers despite sharing words.
     */
    public static int glyph_size_button = 2131165721;

    public static int glyph_size_button_extra_large = 2131165722;

    public static int glyph_size_button_large = 2131165723;

    public static int glyph_size_button_medium = 2131165724;

    public static int glyph_size_extra_extra_large = 2131165725;

    public static int glyph_size_extra_extra_small = 2131165726;

    public static int glyph_size_extra_large = 2131165727;

    public static int glyph_size_extra_large_button = 2131165728;

    public static int glyph_size_extra_small = 2131165729;

    public static int glyph_size_large = 2131165730;

    public static int glyph_size_medium = 2131165731;

    public static int glyph_size_small = 2131165732;

    /**
     * margin_ names sort as text (big, extra_big, huge, medium, micro), so position in the list
     * gives no size ranking.
     */
    public static int margin_big = 2131166168;

    public static int margin_extra_big = 2131166169;

    public static int margin_huge = 2131166170;

    public static int margin_medium = 2131166171;

    public static int margin_micro = 2131166172;

    public static int margin_normal = 2131166173;

    public static int margin_pico = 2131166174;

    public static int margin_small = 2131166175;

    /**
     * match_constraint sits among the margin_ names only because of text order.
     */
    public static int match_constraint = 2131166176;

    /**
     * simple_dimen_ suffixes sort as text: _1 is 2131166620, _10 is 2131166621, _100 and _12
     * follow, and _2 comes only after _18.
     */
    public static int simple_dimen_0 = 2131166619;

    public static int simple_dimen_1 = 2131166620;

    public static int simple_dimen_10 = 2131166621;

    public static int simple_dimen_100 = 2131166622;

    public static int simple_dimen_12 = 2131166623;

    public static int simple_dimen_14 = 2131166624;

    public static int simple_dimen_16 = 2131166625;

    public static int simple_dimen_17 = 2131166626;

    public static int simple_dimen_18 = 2131166627;

    public static int simple_dimen_2 = 2131166628;

    public static int simple_dimen_20 = 2131166629;

    public static int simple_dimen_24 = 2131166630;

    public static int simple_dimen_26 = 2131166631;

    public static int simple_dimen_28 = 2131166632;

    public static int simple_dimen_3 = 2131166633;

    public static int simple_dimen_32 = 2131166634;

    public static int simple_dimen_320 = 2131166635;

    public static int simple_dimen_36 = 2131166636;

    public static int simple_dimen_4 = 2131166637;

    public static int simple_dimen_40 = 2131166638;

    public static int simple_dimen_48 = 2131166639;

    public static int simple_dimen_52 = 2131166640;

    public static int simple_dimen_6 = 2131166641;

    public static int simple_dimen_68 = 2131166642;

    public static int simple_dimen_8 = 2131166643;

    public static int simple_dimen_96 = 2131166644;

    public static int simple_image_action_sheet_image_height = 2131166645;

    public static int simple_image_radius = 2131166646;

    /**
     * The three snackbar_ dimensions hold the consecutive values 2131166661 to 2131166663.
     */
    public static int snackbar_extra_spacing_horizontal = 2131166661;

    public static int snackbar_padding_horizontal = 2131166662;

    public static int snackbar_padding_vertical = 2131166663;

    public static int spinner_dropdown_item = 2131166673;

    public static int spinner_item_width = 2131166674;

    /**
     * The four standard_card_ dimensions hold the consecutive values 2131166676 to 2131166679.
     */
    public static int standard_card_border_width = 2131166676;

    public static int standard_card_corner_radius = 2131166677;

    public static int standard_card_drop_shadow = 2131166678;

    public static int standard_card_top_bottom_margin = 2131166679;

    public static int stroke_width_rounded_rectangle = 2131166680;

    /**
     * text_size_ names follow text order as well: extra_extra_large precedes extra_large, and
     * xxx_large comes after xx_small.
     */
    public static int text_size_extra_extra_large = 2131166688;

    public static int text_size_extra_large = 2131166689;

    public static int text_size_extra_large_medium = 2131166690;

    public static int text_size_footnote = 2131166691;

    public static int text_size_large = 2131166692;

    public static int text_size_medium = 2131166693;

    public static int text_size_medium_large = 2131166694;

    public static int text_size_small = 2131166695;

    public static int text_size_x_small = 2131166696;

    public static int text_size_xx_small = 2131166697;

    public static int text_size_xxx_large = 2131166698;

    public static int text_size_xxxx_large = 2131166699;
}
