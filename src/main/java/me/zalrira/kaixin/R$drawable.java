package me.zalrira.kaixin;

/**
 * Drawable resource IDs in type 0x02, numbered consecutively in alphabetical order from
 * bg_round_corner_panel at index 0 through umeng_analyse_write_feedback_selector at index 0x34.
 */
public final class R$drawable {
    public static final int bg_round_corner_panel=0x7f020000;
    public static final int btn_light=0x7f020001;
    public static final int btn_light_disable=0x7f020002;
    public static final int btn_light_normal=0x7f020003;
    public static final int btn_light_press=0x7f020004;
    public static final int channel_bar=0x7f020005;
    public static final int del=0x7f020006;
    public static final int grid_selector_background=0x7f020007;
    public static final int grid_selector_background_focus=0x7f020008;
    public static final int grid_selector_background_pressed=0x7f020009;
    public static final int guidance_bg=0x7f02000a;
    public static final int home_button_cai=0x7f02000b;
    public static final int home_button_cidian=0x7f02000c;
    public static final int home_button_fav=0x7f02000d;
    public static final int home_button_joke=0x7f02000e;
    public static final int home_button_local=0x7f02000f;
    public static final int home_button_more=0x7f020010;
    public static final int home_button_qiu=0x7f020011;
    public static final int home_button_remove=0x7f020012;
    public static final int home_button_rp=0x7f020013;
    public static final int home_button_sms=0x7f020014;
    public static final int icon=0x7f020015;
    public static final int list_item=0x7f020016;
    public static final int list_item_border=0x7f020017;
    public static final int list_item_selected_color=0x7f020018;
    public static final int list_item_selected_color_border=0x7f020019;
    public static final int list_item_unselected_color=0x7f02001a;
    public static final int list_item_unselected_color_border=0x7f02001b;
    public static final int notify=0x7f02001c;
    /**
     * The old_ prefixed feedback drawables are separate resources from the
     * umeng_analyse_write_feedback ones further down and do not replace them.
     */
    public static final int old_umeng_analyse_write_feedback_normal=0x7f02001d;
    public static final int old_umeng_analyse_write_feedback_pressed=0x7f02001e;
    public static final int title_background=0x7f02001f;
    public static final int umeng_analyse_blank_selector=0x7f020020;
    public static final int umeng_analyse_bottom_banner=0x7f020021;
    public static final int umeng_analyse_dev_bubble=0x7f020022;
    public static final int umeng_analyse_feedback_bar_bg=0x7f020023;
    public static final int umeng_analyse_feedback_list_item=0x7f020024;
    public static final int umeng_analyse_feedback_list_item_pressed=0x7f020025;
    public static final int umeng_analyse_feedback_list_item_selector=0x7f020026;
    public static final int umeng_analyse_gradient_green=0x7f020027;
    public static final int umeng_analyse_gradient_orange=0x7f020028;
    public static final int umeng_analyse_gray_frame=0x7f020029;
    public static final int umeng_analyse_point_new=0x7f02002a;
    public static final int umeng_analyse_point_normal=0x7f02002b;
    public static final int umeng_analyse_see_list_normal=0x7f02002c;
    public static final int umeng_analyse_see_list_pressed=0x7f02002d;
    public static final int umeng_analyse_see_list_selector=0x7f02002e;
    public static final int umeng_analyse_submit_selector=0x7f02002f;
    public static final int umeng_analyse_top_banner=0x7f020030;
    public static final int umeng_analyse_user_bubble=0x7f020031;
    public static final int umeng_analyse_write_feedback_normal=0x7f020032;
    public static final int umeng_analyse_write_feedback_pressed=0x7f020033;
    public static final int umeng_analyse_write_feedback_selector=0x7f020034;
}
