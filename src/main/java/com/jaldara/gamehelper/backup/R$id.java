/*
 * Holds the integer resource IDs that view lookups such as findViewById use to reach views and
 * items declared in the app's XML resources. Each value follows the Android resource ID layout
 * 0xPPTTEEEE: package byte 0x7f for the application, type byte 0x06 shared by every constant here,
 * and a 16-bit entry index. The class has no logic or mutable state beyond its 268 constants, and
 * other code only reads them.
 */
package com.jaldara.gamehelper.backup;

/**
 * Final with only static fields, so it is not subclassed and members are read as R$id.name. Each
 * field is a compile-time constant, so javac copies the number into every class that reads it, and
 * a changed value only reaches those callers once they are recompiled as well.
 */
public final class R$id {
    /**
     * Worked example: 0x7f06010b splits into package 0x7f, type 0x06 and entry 0x010b, which is
     * 267 in decimal. The constants are not listed in entry order, so a field's position in this
     * class says nothing about its value.
     */
    public static final int action_settings=0x7f06010b;
    /**
     * The names here are listed alphabetically, not by value: disabled is entry 0, pullFromStart
     * 1, pullFromEnd 2, both 3, manualOnly 4, pullDownFromTop 5, pullUpFromBottom 6, rotate 7 and
     * flip 8, and gridview, webview and scrollview follow with 9, 0x0a and 0x0b.
     */
    public static final int both=0x7f060003;
    public static final int disabled=0x7f060000;
    public static final int flip=0x7f060008;
    public static final int gridview=0x7f060009;
    public static final int manualOnly=0x7f060004;
    public static final int pullDownFromTop=0x7f060005;
    public static final int pullFromEnd=0x7f060002;
    public static final int pullFromStart=0x7f060001;
    public static final int pullUpFromBottom=0x7f060006;
    /**
     * The four pull_to_refresh_ ids hold entries 0x00c7 to 0x00ca. text (0x00c9) is declared after
     * sub_text (0x00ca), which makes no difference because only the value is used.
     */
    public static final int pull_to_refresh_image=0x7f0600c7;
    public static final int pull_to_refresh_progress=0x7f0600c8;
    public static final int pull_to_refresh_sub_text=0x7f0600ca;
    public static final int pull_to_refresh_text=0x7f0600c9;
    public static final int rotate=0x7f060007;
    public static final int scrollview=0x7f06000b;
    public static final int webview=0x7f06000a;
    /**
     * icon_image (0x000c), icon_img (0x0017) and game_icon_image (0x0060) are three separate ids.
     * A lookup with one of them in a layout that declares another returns a different view or
     * null, so near-identical names must be matched exactly.
     */
    public static final int icon_image=0x7f06000c;
    public static final int appname_text=0x7f06000d;
    public static final int content_text=0x7f06000e;
    public static final int content2_text=0x7f06000f;
    public static final int company_text=0x7f060011;
    public static final int declare_btn=0x7f060010;
    public static final int reserved_text=0x7f060012;
    public static final int non_root_layout=0x7f06001a;
    public static final int app_list=0x7f060016;
    public static final int versionname_text=0x7f06001b;
    public static final int more_image=0x7f060019;
    public static final int sf_count_text=0x7f060015;
    public static final int circle_layout=0x7f060014;
    public static final int main_title_RelativeLayout=0x7f060013;
    public static final int icon_img=0x7f060017;
    public static final int name_line=0x7f060018;
    /**
     * name (0x001d) is one entry above image (0x001c) even though it is declared first.
     */
    public static final int name=0x7f06001d;
    public static final int image=0x7f06001c;
    public static final int download_count=0x7f06001f;
    public static final int like=0x7f06001e;
    public static final int like_image=0x7f060020;
    public static final int like_count=0x7f060021;
    public static final int version=0x7f060022;
    public static final int size=0x7f060023;
    public static final int author=0x7f060024;
    public static final int time=0x7f060025;
    public static final int description=0x7f060026;
    public static final int comments=0x7f060028;
    public static final int details_list=0x7f060029;
    public static final int left_layout=0x7f06002a;
    public static final int left_text=0x7f06002c;
    public static final int left_image=0x7f06002b;
    public static final int right_layout=0x7f06002d;
    public static final int right_text=0x7f06002f;
    public static final int right_image=0x7f06002e;
    public static final int archive_list=0x7f060030;
    public static final int delete_layout=0x7f060031;
    public static final int delete_btn=0x7f060032;
    public static final int archive_item=0x7f060033;
    public static final int upload_image=0x7f060034;
    public static final int filesize_text=0x7f060035;
    public static final int download_btn=0x7f060036;
    public static final int download_bar=0x7f060037;
    public static final int recovery_btn=0x7f060038;
    public static final int progress_text=0x7f060039;
    public static final int check_box=0x7f06003a;
    public static final int description_text=0x7f06003b;
    public static final int blank_layout=0x7f06003c;
    public static final int my_archive=0x7f06003d;
    public static final int share_archive=0x7f06003e;
    public static final int cursor=0x7f06003f;
    public static final int view_pager=0x7f060040;
    public static final int backup_progress=0x7f060042;
    public static final int backup_progressbar=0x7f060043;
    public static final int backup_result=0x7f060044;
    public static final int ok=0x7f060045;
    public static final int backup=0x7f06004a;
    public static final int cancel=0x7f060049;
    public static final int share_friends=0x7f060048;
    public static final int local_game_list=0x7f06004b;
    public static final int backup_title=0x7f060041;
    public static final int archive_title=0x7f060046;
    public static final int archive_desc=0x7f060047;
    public static final int title_left_btn=0x7f06004c;
    public static final int title_left_text=0x7f06004d;
    public static final int main_title_TextView=0x7f06004e;
    public static final int title_right_btn=0x7f06004f;
    public static final int title_right_text=0x7f060050;
    public static final int search_edit=0x7f060051;
    public static final int tips_text=0x7f06005c;
    public static final int main_layout=0x7f06009e;
    public static final int main_detail_FrameLayout=0x7f06009f;
    public static final int bottom_fragment=0x7f0600a0;
    public static final int divider_line=0x7f0600a1;
    public static final int home_menu_layout=0x7f0600a3;
    public static final int home_user_menu_layout=0x7f0600a4;
    public static final int home_update_menu_layout=0x7f0600a5;
    public static final int home_feedback_menu_layout=0x7f0600a6;
    public static final int home_about_menu_layout=0x7f0600a7;
    public static final int nickname_tips_text=0x7f0600a8;
    public static final int nickname_edit=0x7f0600a9;
    public static final int nickname_error_img=0x7f0600aa;
    public static final int current_password_tips_text=0x7f0600ac;
    public static final int current_password_edit=0x7f0600ad;
    public static final int current_password_error_img=0x7f0600ae;
    public static final int confirm_password_tips_text=0x7f0600af;
    public static final int confirm_password_edit=0x7f0600b0;
    public static final int cpassword_error_img=0x7f0600b1;
    public static final int user_info=0x7f0600b2;
    public static final int user_icon=0x7f0600b3;
    public static final int user_name=0x7f0600b4;
    public static final int update=0x7f0600b5;
    public static final int feedback=0x7f0600b8;
    public static final int about=0x7f0600ba;
    /**
     * textView1 (0x00b6) and textView2 (0x00b9) are not adjacent: update_img holds 0x00b7 and
     * feedback holds 0x00b8 between them, so entries do not follow name patterns.
     */
    public static final int textView1=0x7f0600b6;
    public static final int update_img=0x7f0600b7;
    public static final int textView2=0x7f0600b9;
    public static final int hint_text=0x7f0600cf;
    public static final int declare2_text=0x7f060055;
    public static final int declare3_text=0x7f060056;
    public static final int declare4_text=0x7f060057;
    public static final int declare5_text=0x7f060058;
    public static final int amplify_layout=0x7f06005a;
    public static final int dialog_title_text=0x7f06005b;
    public static final int tips_o_text=0x7f0600cc;
    /**
     * left_button (0x00d0) and right_button (0x00d1) differ from left_btn (0x005d), right_btn
     * (0x005e) and the title_left_btn and title_right_btn pair. Each value names its own view.
     */
    public static final int left_button=0x7f0600d0;
    public static final int right_button=0x7f0600d1;
    public static final int hint_content=0x7f0600ce;
    public static final int framework_content=0x7f0600cd;
    public static final int finish_layout=0x7f0600cb;
    public static final int fl_inner=0x7f0600c6;
    public static final int arrow2=0x7f060105;
    public static final int arrow1=0x7f060102;
    public static final int download_speed_text=0x7f06006c;
    public static final int install_speed_text=0x7f060065;
    public static final int backup_btn=0x7f0600d3;
    public static final int search_history_list=0x7f0600d8;
    public static final int title_return=0x7f0600d9;
    public static final int title_return_image=0x7f0600da;
    public static final int title_return_text=0x7f0600db;
    public static final int title_function=0x7f0600dc;
    public static final int title_function_image=0x7f0600dd;
    public static final int title_function_text=0x7f0600de;
    public static final int user_comments=0x7f060027;
    /**
     * The thirty umeng_ prefixed ids take the consecutive entries 0x00df through 0x00fc, in the
     * same order they are declared.
     */
    public static final int umeng_common_icon_view=0x7f0600df;
    public static final int umeng_common_notification_controller=0x7f0600e0;
    public static final int umeng_common_rich_notification_continue=0x7f0600e1;
    public static final int umeng_common_rich_notification_cancel=0x7f0600e2;
    public static final int umeng_common_notification=0x7f0600e3;
    public static final int umeng_common_title=0x7f0600e4;
    public static final int umeng_common_progress_text=0x7f0600e5;
    public static final int umeng_common_progress_bar=0x7f0600e6;
    public static final int umeng_fb_contact_header=0x7f0600e7;
    public static final int umeng_fb_back=0x7f0600e8;
    public static final int umeng_fb_save=0x7f0600e9;
    public static final int umeng_fb_contact_info=0x7f0600ea;
    public static final int umeng_fb_contact_update_at=0x7f0600eb;
    public static final int umeng_fb_conversation_header=0x7f0600ec;
    public static final int umeng_fb_conversation_contact_entry=0x7f0600ed;
    public static final int umeng_fb_conversation_list_wrapper=0x7f0600ee;
    public static final int umeng_fb_reply_list=0x7f0600ef;
    public static final int umeng_fb_reply_content_wrapper=0x7f0600f0;
    public static final int umeng_fb_send=0x7f0600f1;
    public static final int umeng_fb_reply_content=0x7f0600f2;
    public static final int umeng_fb_conversation_umeng_logo=0x7f0600f3;
    public static final int umeng_fb_list_reply_header=0x7f0600f4;
    public static final int umeng_fb_reply_date=0x7f0600f5;
    public static final int umeng_update_wifi_indicator=0x7f0600f6;
    public static final int umeng_update_id_close=0x7f0600f7;
    public static final int umeng_update_content=0x7f0600f8;
    public static final int umeng_update_id_check=0x7f0600f9;
    public static final int umeng_update_id_ok=0x7f0600fa;
    public static final int umeng_update_id_cancel=0x7f0600fb;
    public static final int umeng_update_id_ignore=0x7f0600fc;
    /**
     * After that run the entries go on without a gap, from backup_upload_title at 0x00fd up to
     * handler_progressbar at 0x0100.
     */
    public static final int backup_upload_title=0x7f0600fd;
    public static final int upload_progress=0x7f0600fe;
    public static final int upload_speed=0x7f0600ff;
    public static final int handler_progressbar=0x7f060100;
    public static final int nickname_text=0x7f060106;
    public static final int password=0x7f060107;
    public static final int slogan_img=0x7f060108;
    public static final int union_img=0x7f060109;
    public static final int union_text=0x7f06010a;
    public static final int headicon=0x7f060101;
    public static final int headicon_img=0x7f060103;
    public static final int nickname=0x7f060104;
    public static final int password_tips_text=0x7f060096;
    public static final int password_edit=0x7f060097;
    public static final int password_error_img=0x7f060098;
    public static final int login_btn=0x7f06009a;
    public static final int register_btn=0x7f060099;
    public static final int game_list=0x7f060086;
    public static final int title_bar=0x7f060090;
    public static final int game_item_image=0x7f060092;
    public static final int game_item_name=0x7f060093;
    public static final int game_item_checkbox=0x7f060094;
    public static final int game_item_description=0x7f060095;
    public static final int backup_text=0x7f060083;
    public static final int fragment_bottom_backup=0x7f060081;
    public static final int backup_image=0x7f060082;
    public static final int hot_text=0x7f060080;
    public static final int hot_image=0x7f06007f;
    public static final int fragment_bottom_hot=0x7f06007e;
    public static final int same_image=0x7f06007c;
    public static final int same_text=0x7f06007d;
    public static final int download_finish_list=0x7f06006f;
    /**
     * These are application ids in package 0x7f, entries 0x0072 and 0x0073. They are distinct from
     * the platform's android.R.id.text1 and text2, which live in package 0x01, so a view declared
     * with one form is not found by the other.
     */
    public static final int text1=0x7f060072;
    public static final int text2=0x7f060073;
    public static final int download_progress_list=0x7f060075;
    public static final int null_img=0x7f060076;
    public static final int forget_password_text=0x7f06009b;
    public static final int history_layout=0x7f060087;
    public static final int clear_history_text=0x7f060088;
    public static final int input_comments=0x7f06008a;
    public static final int backup_item=0x7f0600be;
    public static final int imageView=0x7f06008b;
    public static final int rate=0x7f06008d;
    public static final int fileName=0x7f06008c;
    public static final int loading_img=0x7f06008e;
    public static final int backup_list=0x7f060089;
    public static final int game_icon_image=0x7f060060;
    public static final int game_title_text=0x7f060061;
    public static final int game_size_text=0x7f060064;
    public static final int progress_layout=0x7f060063;
    public static final int install_progress=0x7f060062;
    public static final int state_layout=0x7f060066;
    public static final int state_text=0x7f060067;
    public static final int finish_button=0x7f060068;
    public static final int sprit=0x7f06006a;
    public static final int download_speed_progress=0x7f060069;
    public static final int state_layout_text=0x7f06006d;
    public static final int file_size_text=0x7f06006b;
    public static final int download_button=0x7f06006e;
    public static final int null2_img=0x7f060070;
    public static final int linearLayout1=0x7f060071;
    public static final int download_count_text=0x7f0600c2;
    public static final int hot_backup_item=0x7f0600c3;
    public static final int null_hint_layout=0x7f0600bd;
    public static final int go_hot_btn=0x7f0600bc;
    public static final int null_layout=0x7f0600bb;
    public static final int division1=0x7f0600c0;
    public static final int division2=0x7f0600c1;
    public static final int title_text=0x7f0600bf;
    public static final int null_hint_image=0x7f0600c4;
    public static final int null_hint_text=0x7f0600c5;
    public static final int sf_list=0x7f0600d4;
    public static final int search_history_text=0x7f0600d5;
    public static final int search_list=0x7f0600d7;
    public static final int backup_layout=0x7f0600a2;
    public static final int cancel_btn=0x7f0600ab;
    public static final int confirm_btn=0x7f06007a;
    public static final int content_image=0x7f060085;
    public static final int declare_text=0x7f060054;
    public static final int delete_box=0x7f060059;
    public static final int desc_op_tv=0x7f060053;
    public static final int desc_tv=0x7f060052;
    public static final int fragment_bottom_manage=0x7f060084;
    public static final int fragment_bottom_mygame=0x7f06007b;
    public static final int game_item=0x7f060091;
    public static final int left_btn=0x7f06005d;
    public static final int other_text=0x7f06009c;
    public static final int result_item=0x7f0600d6;
    public static final int right_btn=0x7f06005e;
    public static final int start_btn=0x7f0600d2;
    public static final int test=0x7f06005f;
    public static final int use_btn=0x7f06008f;
    public static final int username_edit=0x7f060078;
    public static final int username_error_img=0x7f060079;
    public static final int username_tips_text=0x7f060077;
    /**
     * vPager (0x0074) and view_pager (0x0040) are two different ids. Each matches only the view
     * that declares it.
     */
    public static final int vPager=0x7f060074;
    public static final int weibo_img=0x7f06009d;
}
