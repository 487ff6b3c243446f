package me.zalrira.kaixin;

/**
 * Layout resource IDs in type 0x03, numbered alphabetically from about at index 0 to wheal_config
 * at index 0x1c.
 */
public final class R$layout {
    public static final int about=0x7f030000;
    public static final int activity_label_item=0x7f030001;
    public static final int cai_content_item=0x7f030002;
    public static final int cidian=0x7f030003;
    public static final int config_item=0x7f030004;
    public static final int exit_main_dialog=0x7f030005;
    public static final int gen_content_item=0x7f030006;
    public static final int list_divider=0x7f030007;
    public static final int main=0x7f030008;
    public static final int more=0x7f030009;
    public static final int more_icon_list_item=0x7f03000a;
    public static final int push_setting=0x7f03000b;
    public static final int qiu_content_item=0x7f03000c;
    public static final int renpin=0x7f03000d;
    public static final int show_content=0x7f03000e;
    public static final int sms_list=0x7f03000f;
    public static final int splash_screen=0x7f030010;
    public static final int time_picker=0x7f030011;
    public static final int umeng_analyse_download_notification=0x7f030012;
    public static final int umeng_analyse_feedback_atom=0x7f030013;
    public static final int umeng_analyse_feedback_conversation=0x7f030014;
    public static final int umeng_analyse_feedback_conversation_item=0x7f030015;
    public static final int umeng_analyse_feedback_conversations=0x7f030016;
    public static final int umeng_analyse_feedback_conversations_item=0x7f030017;
    public static final int umeng_analyse_feedback_list_item=0x7f030018;
    public static final int umeng_analyse_new_reply_alert_dialog=0x7f030019;
    public static final int umeng_analyse_send_feedback=0x7f03001a;
    public static final int wheal=0x7f03001b;
    public static final int wheal_config=0x7f03001c;
}
