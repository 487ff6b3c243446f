package me.zalrira.kaixin;

/**
 * View ID constants in type 0x04; layouts and code find views by these values, so an ID must stay
 * unique within a view hierarchy for findViewById to return the intended view.
 */
public final class R$id {
    public static final int activity_name=0x7f040005;
    public static final int adLayout=0x7f040018;
    /**
     * btn_anwser is spelt this way in the layout resources, and lookups depend on that exact name.
     */
    public static final int btn_anwser=0x7f04000c;
    public static final int btn_next=0x7f040015;
    public static final int btn_reply=0x7f040014;
    public static final int btn_send=0x7f04000d;
    public static final int btn_share=0x7f04001d;
    public static final int btn_tellFriend=0x7f040004;
    public static final int cfg_item_del=0x7f04001b;
    public static final int cfg_item_text=0x7f04001a;
    public static final int cfg_item_title=0x7f040019;
    public static final int cfg_items_layout=0x7f04005f;
    public static final int cfg_num_del=0x7f04005e;
    public static final int cfg_text_num=0x7f04005d;
    public static final int checkbox=0x7f040022;
    public static final int content_item_layout=0x7f040006;
    public static final int exit_dialog_checkbox=0x7f04001c;
    /**
     * fill and stroke take the two lowest IDs because they are enum values for the indicator
     * attributes rather than real views.
     */
    public static final int fill=0x7f040001;
    public static final int group_items=0x7f040012;
    public static final int item_answer=0x7f04000a;
    public static final int item_content=0x7f040008;
    public static final int item_title=0x7f040007;
    public static final int listview_item=0x7f040060;
    public static final int more_list=0x7f04001f;
    public static final int my_ad=0x7f040017;
    public static final int my_content=0x7f040032;
    public static final int my_grid=0x7f04001e;
    public static final int my_result=0x7f04005c;
    public static final int my_title=0x7f040002;
    /**
     * my_wheal and wheal_set use the spelling wheal, matching the wheal layout names.
     */
    public static final int my_wheal=0x7f04005b;
    public static final int push_time_window=0x7f040023;
    public static final int renpin_answer_layout=0x7f040029;
    public static final int renpin_btn_clear=0x7f040028;
    public static final int renpin_btn_get=0x7f040027;
    public static final int renpin_btn_sms=0x7f04002f;
    public static final int renpin_edit_name=0x7f040026;
    public static final int renpin_star=0x7f04002c;
    public static final int renpin_text_comment=0x7f04002d;
    public static final int renpin_text_name=0x7f04002a;
    public static final int renpin_text_rp=0x7f04002b;
    public static final int renpin_text_today=0x7f04002e;
    public static final int show_content=0x7f040030;
    public static final int sms_list=0x7f040035;
    /**
     * stroke at index 0 and fill at index 1 are the two constants that activeType and inactiveType
     * can hold.
     */
    public static final int stroke=0x7f040000;
    public static final int text_flag=0x7f040021;
    public static final int text_operation=0x7f040020;
    public static final int title_btn_more=0x7f040031;
    public static final int title_btn_text=0x7f040003;
    public static final int time_begin=0x7f040036;
    public static final int time_end=0x7f040037;
    public static final int tool_bar=0x7f04000b;
    public static final int tool_bar_answer=0x7f040009;
    public static final int txt_cur_score=0x7f04000f;
    public static final int txt_info=0x7f040025;
    public static final int txt_question=0x7f040011;
    public static final int txt_question_result=0x7f040013;
    public static final int txt_set_push_time=0x7f040024;
    public static final int txt_timer=0x7f040010;
    public static final int txt_tips=0x7f040016;
    public static final int txt_top_score=0x7f04000e;
    public static final int umeng_analyse_app=0x7f040038;
    public static final int umeng_analyse_appIcon=0x7f040039;
    public static final int umeng_analyse_atomLinearLayout=0x7f04003f;
    public static final int umeng_analyse_atom_left_margin=0x7f040040;
    public static final int umeng_analyse_atom_right_margin=0x7f040044;
    public static final int umeng_analyse_atomtxt=0x7f040042;
    public static final int umeng_analyse_bottom_sub=0x7f040046;
    public static final int umeng_analyse_btnSendFb=0x7f040048;
    public static final int umeng_analyse_bubble=0x7f040041;
    public static final int umeng_analyse_description=0x7f04003d;
    public static final int umeng_analyse_dev_reply=0x7f04004d;
    public static final int umeng_analyse_editTxtFb=0x7f040047;
    public static final int umeng_analyse_exitBtn=0x7f040051;
    public static final int umeng_analyse_feedback_age_spinner=0x7f040057;
    public static final int umeng_analyse_feedback_content=0x7f040056;
    public static final int umeng_analyse_feedback_conversation_title=0x7f040045;
    public static final int umeng_analyse_feedback_gender_spinner=0x7f040058;
    public static final int umeng_analyse_feedback_see_list_btn=0x7f040055;
    public static final int umeng_analyse_feedback_submit=0x7f040059;
    public static final int umeng_analyse_feedback_umeng_title=0x7f040054;
    public static final int umeng_analyse_feedbackpreview=0x7f04004c;
    public static final int umeng_analyse_imgBtn_submitFb=0x7f04004a;
    public static final int umeng_analyse_new_dev_reply_box=0x7f040050;
    public static final int umeng_analyse_new_reply_alert_title=0x7f04004f;
    public static final int umeng_analyse_new_reply_notifier=0x7f04004b;
    public static final int umeng_analyse_notification=0x7f04003b;
    public static final int umeng_analyse_progress_bar=0x7f04003e;
    public static final int umeng_analyse_progress_text=0x7f04003a;
    public static final int umeng_analyse_rootId=0x7f040053;
    public static final int umeng_analyse_see_detail_btn=0x7f040052;
    public static final int umeng_analyse_stateOrTime=0x7f040043;
    public static final int umeng_analyse_state_or_date=0x7f04004e;
    public static final int umeng_analyse_title=0x7f04003c;
    public static final int umeng_analyse_um_feedbacklist_title=0x7f040049;
    public static final int view_flow=0x7f040033;
    public static final int view_flow_indic=0x7f040034;
    public static final int wheal_set=0x7f04005a;
}
