/*
 * Maps each layout resource name to the integer ID taken by inflation calls such as setContentView
 * or LayoutInflater.inflate. All 72 constants share package 0x7f and type 0x03, and they run
 * through the consecutive entries 0x0000 to 0x0047 in alphabetical order of name, from about at 0
 * to welcome at 0x47. The fields are compile-time constants, so readers get the number inlined
 * when they are compiled.
 */
package com.jaldara.gamehelper.backup;

public final class R$layout {
    public static final int about=0x7f030000;
    public static final int app_list=0x7f030001;
    public static final int app_list_item=0x7f030002;
    public static final int archive_details_head=0x7f030003;
    public static final int archive_details_item=0x7f030004;
    public static final int archive_details_layout=0x7f030005;
    public static final int archive_details_null=0x7f030006;
    public static final int archive_list=0x7f030007;
    public static final int archive_list_item=0x7f030008;
    public static final int archive_manage=0x7f030009;
    public static final int backup_dialog_layout=0x7f03000a;
    public static final int backup_edit=0x7f03000b;
    public static final int backup_list=0x7f03000c;
    public static final int backup_title=0x7f03000d;
    public static final int collapsible_textview=0x7f03000e;
    public static final int declare=0x7f03000f;
    public static final int delete_backup_item=0x7f030010;
    public static final int delete_dialog=0x7f030011;
    public static final int delete_finish_item=0x7f030012;
    public static final int delete_progress_item=0x7f030013;
    public static final int download_finish_item=0x7f030014;
    public static final int download_finish_pager=0x7f030015;
    public static final int download_manage=0x7f030016;
    public static final int download_progress_item=0x7f030017;
    public static final int download_progress_pager=0x7f030018;
    public static final int forget_password=0x7f030019;
    public static final int fragment_bottom=0x7f03001a;
    public static final int game_manage_list=0x7f03001b;
    public static final int history_bottom=0x7f03001c;
    public static final int hot=0x7f03001d;
    public static final int input_comments=0x7f03001e;
    public static final int install_notification=0x7f03001f;
    public static final int list_footer_view=0x7f030020;
    public static final int loading_dialog=0x7f030021;
    public static final int local_backup_item=0x7f030022;
    public static final int local_list=0x7f030023;
    public static final int local_list_item=0x7f030024;
    public static final int login=0x7f030025;
    public static final int main=0x7f030026;
    public static final int manage_list_item=0x7f030027;
    public static final int menu=0x7f030028;
    public static final int modify_nickname=0x7f030029;
    public static final int modify_password=0x7f03002a;
    public static final int more_view=0x7f03002b;
    public static final int my_game=0x7f03002c;
    /**
     * Worked example: mzw_game_backup_item is 0x7f03002d. Its entry 0x2d is 45 in decimal, which
     * is its zero-based position in the sorted list.
     */
    public static final int mzw_game_backup_item=0x7f03002d;
    public static final int mzw_hot_backup_item=0x7f03002e;
    public static final int mzw_search_backup=0x7f03002f;
    public static final int null_hint=0x7f030030;
    public static final int pull_to_refresh_header_horizontal=0x7f030031;
    public static final int pull_to_refresh_header_vertical=0x7f030032;
    public static final int recovery_dialog=0x7f030033;
    public static final int register=0x7f030034;
    public static final int restore_framework=0x7f030035;
    public static final int restore_hint=0x7f030036;
    public static final int restore_progress=0x7f030037;
    public static final int same_view=0x7f030038;
    public static final int search_history_item=0x7f030039;
    public static final int search_result_item=0x7f03003a;
    public static final int search_view=0x7f03003b;
    public static final int sub_backup_title=0x7f03003c;
    public static final int title=0x7f03003d;
    /**
     * The seven umeng_ prefixed layouts hold the consecutive entries 0x3e through 0x44.
     */
    public static final int umeng_common_download_notification=0x7f03003e;
    public static final int umeng_fb_activity_contact=0x7f03003f;
    public static final int umeng_fb_activity_conversation=0x7f030040;
    public static final int umeng_fb_list_header=0x7f030041;
    public static final int umeng_fb_list_item=0x7f030042;
    public static final int umeng_fb_new_reply_alert_dialog=0x7f030043;
    public static final int umeng_update_dialog=0x7f030044;
    public static final int upload_archive=0x7f030045;
    public static final int user_center=0x7f030046;
    public static final int welcome=0x7f030047;
}
