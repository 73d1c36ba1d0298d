package com.prirato.androidanz;

public final class R {
    public static final class anim {
        public static final int sightlocation_fade=0x7f040000;
    }
    public static final class array {
        public static final int howKnowArray=0x7f0a0001;
        public static final int protocol_array=0x7f0a0000;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
        public static final int cameraBearing=0x7f010003;
        public static final int cameraTargetLat=0x7f010004;
        public static final int cameraTargetLng=0x7f010005;
        public static final int cameraTilt=0x7f010006;
        public static final int cameraZoom=0x7f010007;
        public static final int mapType=0x7f010002;
        public static final int uiCompass=0x7f010008;
        public static final int uiRotateGestures=0x7f010009;
        public static final int uiScrollGestures=0x7f01000a;
        public static final int uiTiltGestures=0x7f01000b;
        public static final int uiZoomControls=0x7f01000c;
        public static final int uiZoomGestures=0x7f01000d;
        public static final int useViewLifecycle=0x7f01000e;
        public static final int zOrderOnTop=0x7f01000f;
    }
    public static final class color {
        public static final int all_back_color=0x7f050010;
        public static final int black_color=0x7f05000f;
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f050013;
        public static final int common_signin_btn_text_light=0x7f050014;
        public static final int green_color=0x7f05000e;
        public static final int group_header_bg_color=0x7f05000a;
        public static final int header_bg=0x7f05000c;
        public static final int main_menu_clicked=0x7f050011;
        public static final int main_menu_separator_color=0x7f05000b;
        public static final int main_screen_processing_text_color=0x7f050012;
        public static final int white_color=0x7f05000d;
    }
    public static final class drawable {
        public static final int about_feedback_btn=0x7f020000;
        public static final int about_feedback_hilite_btn=0x7f020001;
        public static final int about_helpfaq_btn=0x7f020002;
        public static final int about_helpfaq_hilite_btn=0x7f020003;
        public static final int aboutezbird_img=0x7f020004;
        public static final int aboutus_faq=0x7f020005;
        public static final int aboutus_feedback=0x7f020006;
        public static final int abs_all_btn=0x7f020007;
        public static final int abs_all_hilite_btn=0x7f020008;
        public static final int abs_auto_calc=0x7f020009;
        public static final int abs_calculate_btn=0x7f02000a;
        public static final int abs_calculate_hilite_btn=0x7f02000b;
        public static final int abs_checkcomm_btn=0x7f02000c;
        public static final int abs_checkcomm_hilite_btn=0x7f02000d;
        public static final int abs_ebirdsubmit_btn=0x7f02000e;
        public static final int abs_ebirdsubmit_hilite_btn=0x7f02000f;
        public static final int abs_help_btn=0x7f020010;
        public static final int abs_help_hilite_btn=0x7f020011;
        public static final int abs_likely_btn=0x7f020012;
        public static final int abs_likely_hilite_btn=0x7f020013;
        public static final int abs_location=0x7f020014;
        public static final int abs_location_highlight=0x7f020015;
        public static final int abs_no_btn=0x7f020016;
        public static final int abs_no_hilite_btn=0x7f020017;
        public static final int abs_qty_field=0x7f020018;
        public static final int abs_save_btn=0x7f020019;
        public static final int abs_save_button=0x7f02001a;
        public static final int abs_save_hilite_btn=0x7f02001b;
        public static final int abs_share_button=0x7f02001c;
        public static final int abs_sharechklst_btn=0x7f02001d;
        public static final int abs_sharechklst_hilite_btn=0x7f02001e;
        public static final int abs_subchechklst_here__hilite_btn=0x7f02001f;
        public static final int abs_subchechklst_here_btn=0x7f020020;
        public static final int abs_submit_btn=0x7f020021;
        public static final int abs_submit_button=0x7f020022;
        public static final int abs_submit_cntr_btn=0x7f020023;
        public static final int abs_submit_counter_hilite_btn=0x7f020024;
        public static final int abs_submit_hilite_btn=0x7f020025;
        public static final int abs_yes_btn=0x7f020026;
        public static final int abs_yes_hilite_btn=0x7f020027;
        public static final int account_test_button=0x7f020028;
        public static final int acnt_test_btn=0x7f020029;
        public static final int acnt_test_hilite_btn=0x7f02002a;
        public static final int add_button_bg=0x7f02002b;
        public static final int add_image=0x7f02002c;
        public static final int add_image_50_50=0x7f02002d;
        public static final int add_image_pressed=0x7f02002e;
        public static final int add_image_pressed_50_50=0x7f02002f;
        public static final int arrow_icon=0x7f020030;
        public static final int asc=0x7f020031;
        public static final int back_button_selector=0x7f020032;
        public static final int backgroundarrow=0x7f020033;
        public static final int bird_shadow=0x7f020034;
        public static final int birdseye_title=0x7f020035;
        public static final int blackarrow=0x7f020036;
        public static final int blue_button=0x7f020037;
        public static final int blue_map_big_pin=0x7f020038;
        public static final int blue_map_pin=0x7f020039;
        public static final int blue_map_pin_thumb=0x7f02003a;
        public static final int blur_bg=0x7f02003b;
        public static final int btn_toggle_off=0x7f02003c;
        public static final int btn_toggle_on=0x7f02003d;
        public static final int button_aboutez=0x7f02003e;
        public static final int button_abs_auto_populate=0x7f02003f;
        public static final int button_abs_checklistcomment=0x7f020040;
        public static final int button_add_another_email=0x7f020041;
        public static final int button_add_email=0x7f020042;
        public static final int button_add_fb=0x7f020043;
        public static final int button_add_twitter=0x7f020044;
        public static final int button_ebs=0x7f020045;
        public static final int button_mbs=0x7f020046;
        public static final int button_myaccount=0x7f020047;
        public static final int button_share=0x7f020048;
        public static final int cancel_button_selector=0x7f020049;
        public static final int checkbox=0x7f02004a;
        public static final int checkbox_background=0x7f02004b;
        public static final int checkbox_label_background=0x7f02004c;
        public static final int checkbox_off_background=0x7f02004d;
        public static final int checkbox_off_background_focus_yellow=0x7f02004e;
        public static final int checkbox_on_background=0x7f02004f;
        public static final int checkbox_on_background_focus_yellow=0x7f020050;
        public static final int close=0x7f020051;
        public static final int close_image=0x7f020052;
        public static final int collapse_arrow=0x7f020053;
        public static final int common_signin_btn_icon_dark=0x7f020054;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020055;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020056;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020057;
        public static final int common_signin_btn_icon_disabled_light=0x7f020058;
        public static final int common_signin_btn_icon_focus_dark=0x7f020059;
        public static final int common_signin_btn_icon_focus_light=0x7f02005a;
        public static final int common_signin_btn_icon_light=0x7f02005b;
        public static final int common_signin_btn_icon_normal_dark=0x7f02005c;
        public static final int common_signin_btn_icon_normal_light=0x7f02005d;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02005e;
        public static final int common_signin_btn_icon_pressed_light=0x7f02005f;
        public static final int common_signin_btn_text_dark=0x7f020060;
        public static final int common_signin_btn_text_disabled_dark=0x7f020061;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020062;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020063;
        public static final int common_signin_btn_text_disabled_light=0x7f020064;
        public static final int common_signin_btn_text_focus_dark=0x7f020065;
        public static final int common_signin_btn_text_focus_light=0x7f020066;
        public static final int common_signin_btn_text_light=0x7f020067;
        public static final int common_signin_btn_text_normal_dark=0x7f020068;
        public static final int common_signin_btn_text_normal_light=0x7f020069;
        public static final int common_signin_btn_text_pressed_dark=0x7f02006a;
        public static final int common_signin_btn_text_pressed_light=0x7f02006b;
        public static final int completed_img=0x7f02006c;
        public static final int confirm_asc=0x7f02006d;
        public static final int confirm_desc=0x7f02006e;
        public static final int counter_abs_submit_button=0x7f02006f;
        public static final int customedittext_location_textview=0x7f020070;
        public static final int customedittext_qty_textview=0x7f020071;
        public static final int customedittext_textview=0x7f020072;
        public static final int customedittext_time_textview=0x7f020073;
        public static final int date_asc=0x7f020074;
        public static final int date_desc=0x7f020075;
        public static final int default_no_logo=0x7f020076;
        public static final int defaultlogo=0x7f020077;
        public static final int desc=0x7f020078;
        public static final int detail_add_location=0x7f020079;
        public static final int detail_addcrntloc_btn=0x7f02007a;
        public static final int detail_addcrntloc_hilite_btn=0x7f02007b;
        public static final int detail_share_sight_button=0x7f02007c;
        public static final int detail_sharesiting_btn=0x7f02007d;
        public static final int detail_sharesiting_hilite_btn=0x7f02007e;
        public static final int divider=0x7f02007f;
        public static final int downloadlist_img=0x7f020080;
        public static final int editbox_background_focus_yellow=0x7f020081;
        public static final int enterbirdsighting_img=0x7f020082;
        public static final int error_icon=0x7f020083;
        public static final int error_img=0x7f020084;
        public static final int expand_arrow=0x7f020085;
        public static final int prirato_icon=0x7f020086;
        public static final int facebook_icon=0x7f020087;
        public static final int facebook_logo=0x7f020088;
        public static final int gbbc_bakground=0x7f020089;
        public static final int gbbc_separater=0x7f02008a;
        public static final int gbbc_tick=0x7f02008b;
        public static final int gray_arrow=0x7f02008c;
        public static final int grey_button=0x7f02008d;
        public static final int grn_plus_btn=0x7f02008e;
        public static final int grn_plus_btn_hilite=0x7f02008f;
        public static final int header_bg=0x7f020090;
        public static final int help_tellfriend_btn=0x7f020091;
        public static final int help_tellfriend_hilite_btn=0x7f020092;
        public static final int helpbutton=0x7f020093;
        public static final int home_btn=0x7f020094;
        public static final int home_hilite_btn=0x7f020095;
        public static final int home_image=0x7f020096;
        public static final int homebutton_selector=0x7f020097;
        public static final int hourglass_icon=0x7f020098;
        public static final int ic_action_search=0x7f020099;
        public static final int ic_launcher=0x7f02009a;
        public static final int ic_plusone_medium_off_client=0x7f02009b;
        public static final int ic_plusone_small_off_client=0x7f02009c;
        public static final int ic_plusone_standard_off_client=0x7f02009d;
        public static final int ic_plusone_tall_off_client=0x7f02009e;
        public static final int icon=0x7f02009f;
        public static final int inprogress_icon=0x7f0200a0;
        public static final int justaclose=0x7f0200a1;
        public static final int left_green_arrow=0x7f0200a2;
        public static final int loc_continue_btn=0x7f0200a3;
        public static final int loc_continue_hilite_btn=0x7f0200a4;
        public static final int loc_findloc_btn=0x7f0200a5;
        public static final int loc_findloc_hilite_btn=0x7f0200a6;
        public static final int location_asc=0x7f0200a7;
        public static final int location_desc=0x7f0200a8;
        public static final int long_continue=0x7f0200a9;
        public static final int long_find_loc=0x7f0200aa;
        public static final int main_about_btn=0x7f0200ab;
        public static final int main_about_hilite_btn=0x7f0200ac;
        public static final int main_abs_btn=0x7f0200ad;
        public static final int main_abs_hilite_btn=0x7f0200ae;
        public static final int main_account_btn=0x7f0200af;
        public static final int main_account_hilite_btn=0x7f0200b0;
        public static final int main_bckgrnd=0x7f0200b1;
        public static final int main_mbs_btn=0x7f0200b2;
        public static final int main_mbs_hilite_btn=0x7f0200b3;
        public static final int main_title_btn=0x7f0200b4;
        public static final int main_titlebar=0x7f0200b5;
        public static final int mainscreen_bg=0x7f0200b6;
        public static final int mbs_refresh=0x7f0200b7;
        public static final int mbs_refresh_hilite=0x7f0200b8;
        public static final int monkey_close=0x7f0200b9;
        public static final int myaccount_img=0x7f0200ba;
        public static final int mybirdsighting_img=0x7f0200bb;
        public static final int nonetconn=0x7f0200bc;
        public static final int nonetconn_chklst=0x7f0200bd;
        public static final int openchecklist=0x7f0200be;
        public static final int orange_button=0x7f0200bf;
        public static final int qty_asc=0x7f0200c0;
        public static final int qty_desc=0x7f0200c1;
        public static final int red_map_big_pin=0x7f0200c2;
        public static final int red_map_pin=0x7f0200c3;
        public static final int red_map_pin_thumb=0x7f0200c4;
        public static final int refresh_button_bg=0x7f0200c5;
        public static final int refresh_image=0x7f0200c6;
        public static final int refresh_image_thumb=0x7f0200c7;
        public static final int register_back_btn=0x7f0200c8;
        public static final int register_back_btn_dwn=0x7f0200c9;
        public static final int round_button_bg=0x7f0200ca;
        public static final int round_corner=0x7f0200cb;
        public static final int round_corner_button=0x7f0200cc;
        public static final int round_corner_button_pressed=0x7f0200cd;
        public static final int round_corner_button_selected=0x7f0200ce;
        public static final int round_corner_green_button=0x7f0200cf;
        public static final int round_corner_red_button=0x7f0200d0;
        public static final int round_corner_table=0x7f0200d1;
        public static final int round_corner_white_table=0x7f0200d2;
        public static final int roundtablebg=0x7f0200d3;
        public static final int rows=0x7f0200d4;
        public static final int save_button_selector=0x7f0200d5;
        public static final int save_cancel_button=0x7f0200d6;
        public static final int screen_bg=0x7f0200d7;
        public static final int screen_bottom=0x7f0200d8;
        public static final int searchbox_bg=0x7f0200d9;
        public static final int searchglass=0x7f0200da;
        public static final int seperator=0x7f0200db;
        public static final int sight_addemail_btn=0x7f0200dc;
        public static final int sight_addemail_hilite_btn=0x7f0200dd;
        public static final int sight_addfb_btn=0x7f0200de;
        public static final int sight_addfb_hilite_btn=0x7f0200df;
        public static final int sight_addtwitr_btn=0x7f0200e0;
        public static final int sight_addtwitr_hilite_btn=0x7f0200e1;
        public static final int sight_anotheremail_btn=0x7f0200e2;
        public static final int sight_anotheremail_hilite_btn=0x7f0200e3;
        public static final int sight_sharesight_btn=0x7f0200e4;
        public static final int sight_sharesight_hilite_btn=0x7f0200e5;
        public static final int sightloc_bluepin=0x7f0200e6;
        public static final int sightloc_bluepin_lg=0x7f0200e7;
        public static final int sightloc_cancel_btn=0x7f0200e8;
        public static final int sightloc_cancel_hilite_btn=0x7f0200e9;
        public static final int sightloc_currentloc=0x7f0200ea;
        public static final int sightloc_greenpin=0x7f0200eb;
        public static final int sightloc_greenpin_lg=0x7f0200ec;
        public static final int sightloc_hotspot=0x7f0200ed;
        public static final int sightloc_locpins=0x7f0200ee;
        public static final int sightloc_newloc=0x7f0200ef;
        public static final int sightloc_persloc=0x7f0200f0;
        public static final int sightloc_redpin=0x7f0200f1;
        public static final int sightloc_redpin_lg=0x7f0200f2;
        public static final int sightloc_save_btn=0x7f0200f3;
        public static final int sightloc_save_hilite_btn=0x7f0200f4;
        public static final int sightloc_yellowpin=0x7f0200f5;
        public static final int sightloc_yellowpin_lg=0x7f0200f6;
        public static final int speciesname_asc=0x7f0200f7;
        public static final int speciesname_desc=0x7f0200f8;
        public static final int splash_gbbc=0x7f0200f9;
        public static final int square_button=0x7f0200fa;
        public static final int square_button_selected=0x7f0200fb;
        public static final int status_asc=0x7f0200fc;
        public static final int status_desc=0x7f0200fd;
        public static final int success_icon=0x7f0200fe;
        public static final int table_round_bg=0x7f0200ff;
        public static final int tellafriend=0x7f020100;
        public static final int textfield_default=0x7f020101;
        public static final int textfield_default_org=0x7f020102;
        public static final int textfield_disabled=0x7f020103;
        public static final int textfield_disabled_selected=0x7f020104;
        public static final int textfield_disabled_selected_new=0x7f020105;
        public static final int textfield_location_default=0x7f020106;
        public static final int textfield_location_pressed=0x7f020107;
        public static final int textfield_location_selected=0x7f020108;
        public static final int textfield_pressed=0x7f020109;
        public static final int textfield_pressed_new=0x7f02010a;
        public static final int textfield_qty_default=0x7f02010b;
        public static final int textfield_qty_default_with_border=0x7f02010c;
        public static final int textfield_qty_pressed=0x7f02010d;
        public static final int textfield_qty_selected=0x7f02010e;
        public static final int textfield_selected=0x7f02010f;
        public static final int textfield_selected_new=0x7f020110;
        public static final int textfield_time_default=0x7f020111;
        public static final int textfield_time_pressed=0x7f020112;
        public static final int textfield_time_pressed_new=0x7f020113;
        public static final int textfield_time_selected=0x7f020114;
        public static final int textview_bg=0x7f020115;
        public static final int timer_img=0x7f020116;
        public static final int title_repeat=0x7f020117;
        public static final int title_repeat_main=0x7f020118;
        public static final int titlebar=0x7f020119;
        public static final int twitter_logo=0x7f02011a;
        public static final int upper_gradient=0x7f02011b;
        public static final int upper_gradient_down=0x7f02011c;
        public static final int yellow_map_pin=0x7f02011d;
        public static final int yellow_map_pin_thumb=0x7f02011e;
    }
    public static final class id {
        public static final int EditLocation=0x7f0600cb;
        public static final int EnterBirdSightingListRootView=0x7f060050;
        public static final int MainScreenRootView=0x7f060096;
        public static final int MyBirdSightingsRootView=0x7f06009f;
        public static final int MyTripSummaryRootView=0x7f0600b1;
        public static final int Navigation=0x7f060005;
        public static final int QtyField=0x7f060036;
        public static final int SightingLocationRootView=0x7f0600c5;
        public static final int TableRow03=0x7f06009d;
        public static final int _cancel=0x7f06006e;
        public static final int _display=0x7f06005c;
        public static final int abs_button_holder=0x7f060054;
        public static final int abs_complete_help_button=0x7f060084;
        public static final int abs_link_text=0x7f060057;
        public static final int abs_mode_help_button=0x7f060085;
        public static final int abs_quick_help_button=0x7f060053;
        public static final int abs_share_checklist=0x7f06008c;
        public static final int abs_text_holder=0x7f060056;
        public static final int addEmailAdd=0x7f0600bb;
        public static final int add_button=0x7f0600a1;
        public static final int anotherEmailAdd=0x7f0600bc;
        public static final int autoPopulate=0x7f060087;
        public static final int back_button=0x7f0600d7;
        public static final int birdlist_table=0x7f06004b;
        public static final int blur_screen=0x7f06004e;
        public static final int btnAddAnotherEmail=0x7f06008b;
        public static final int btnAddCurrentLocation=0x7f06003b;
        public static final int btnAllBird=0x7f060043;
        public static final int btnChangePassword=0x7f060017;
        public static final int btnClose=0x7f0600dc;
        public static final int btnCommentDone=0x7f060038;
        public static final int btnComments=0x7f060088;
        public static final int btnCompleteCheckListNo=0x7f060083;
        public static final int btnCompleteCheckListYes=0x7f060082;
        public static final int btnHideProcessScreen=0x7f060095;
        public static final int btnHome=0x7f0600db;
        public static final int btnRareBird=0x7f060045;
        public static final int btnRareBird_counter=0x7f060055;
        public static final int btnRecentBird=0x7f060044;
        public static final int btnRefresh=0x7f0600ad;
        public static final int btnRemoveMe=0x7f0600c3;
        public static final int btnSaveBirdSighting=0x7f06002a;
        public static final int btnShareSighting=0x7f06003c;
        public static final int btnShareSightingMessageDone=0x7f0600c1;
        public static final int btnSubmitBirdSighting=0x7f06002b;
        public static final int btnsendtofacebook=0x7f0600be;
        public static final int btnsendtotwitter=0x7f0600bd;
        public static final int btnsharesight=0x7f0600c2;
        public static final int buttom_nav_buttons=0x7f0600dd;
        public static final int button_0=0x7f06006b;
        public static final int button_1=0x7f06005e;
        public static final int button_2=0x7f06005f;
        public static final int button_3=0x7f060060;
        public static final int button_4=0x7f060063;
        public static final int button_5=0x7f060064;
        public static final int button_6=0x7f060065;
        public static final int button_7=0x7f060068;
        public static final int button_8=0x7f060069;
        public static final int button_9=0x7f06006a;
        public static final int button_DEL=0x7f060066;
        public static final int button_DONE=0x7f06006d;
        public static final int button_X=0x7f060061;
        public static final int button_aboutez=0x7f06009c;
        public static final int button_ebs=0x7f060099;
        public static final int button_mbs=0x7f06009a;
        public static final int button_myaccount=0x7f06009b;
        public static final int button_tbs=0x7f06009e;
        public static final int buttons_holder_layout=0x7f060006;
        public static final int cancel_sighting=0x7f0600d6;
        public static final int cancel_sighting_detail=0x7f060039;
        public static final int cell_birdname=0x7f060024;
        public static final int cell_confirm=0x7f06002f;
        public static final int cell_date=0x7f0600af;
        public static final int cell_group_header=0x7f06002c;
        public static final int cell_location=0x7f0600b0;
        public static final int cell_quantity=0x7f06002d;
        public static final int cell_speciesname=0x7f06002e;
        public static final int cell_status=0x7f0600ae;
        public static final int checklist_table=0x7f0600a6;
        public static final int checklistcomment=0x7f06003d;
        public static final int chkChangePassword=0x7f060013;
        public static final int chkKms=0x7f06001d;
        public static final int chkMiles=0x7f06001e;
        public static final int chkReceiveNews=0x7f06001a;
        public static final int chkSendEmail=0x7f060019;
        public static final int choosemap=0x7f0600d1;
        public static final int choosemap_help=0x7f0600d2;
        public static final int chooseoffline=0x7f0600d3;
        public static final int chooseoffline_help=0x7f0600d4;
        public static final int chooserecent=0x7f0600cf;
        public static final int chooserecent_help=0x7f0600d0;
        public static final int cmbProtocol=0x7f060026;
        public static final int collapse=0x7f06007d;
        public static final int confirmColumnHeader=0x7f060049;
        public static final int customKeyBoartRoot=0x7f06005a;
        public static final int dateColumnHeader=0x7f0600a5;
        public static final int date_dialog_date=0x7f06003f;
        public static final int date_dialog_time=0x7f060040;
        public static final int downPanel=0x7f060031;
        public static final int emptySpace=0x7f0600a2;
        public static final int emptySpace_last=0x7f0600a0;
        public static final int expand=0x7f06007e;
        public static final int faq_link=0x7f060008;
        public static final int foot_date=0x7f06007f;
        public static final int foot_time=0x7f060080;
        public static final int frs_submit=0x7f060079;
        public static final int fs_chkReveiceNews=0x7f060078;
        public static final int goBackButton=0x7f060032;
        public static final int howSpin=0x7f060077;
        public static final int hybrid=0x7f060004;
        public static final int imageView1=0x7f060058;
        public static final int imageView_bird=0x7f060007;
        public static final int imageView_line=0x7f060089;
        public static final int img=0x7f06007b;
        public static final int imgNoMessage1=0x7f0600aa;
        public static final int innserliniershare=0x7f0600b9;
        public static final int label_one=0x7f06001c;
        public static final int languageSpinner=0x7f06001b;
        public static final int lblAppName=0x7f06008d;
        public static final int lblBlank=0x7f06004d;
        public static final int lblCompleteListOfBird=0x7f060081;
        public static final int lblDateAndLocation=0x7f06004c;
        public static final int lblMyBirdListingMenu=0x7f06008f;
        public static final int lblNoMessage1=0x7f0600a9;
        public static final int lblNoMessage2=0x7f0600ab;
        public static final int lblNoMessage3=0x7f0600ac;
        public static final int lblProcessingText=0x7f060094;
        public static final int lblScreenHeader=0x7f0600d8;
        public static final int lblScreenHeader_first=0x7f0600d9;
        public static final int linearLayout1=0x7f06003e;
        public static final int linearLayout2=0x7f06000c;
        public static final int link1=0x7f060022;
        public static final int link2=0x7f060021;
        public static final int link3=0x7f060023;
        public static final int llInvisibleFocus=0x7f060051;
        public static final int lnkRegistration=0x7f06007a;
        public static final int locationmapview=0x7f0600c9;
        public static final int locationmapview_web=0x7f0600cd;
        public static final int loginbox_table1=0x7f060071;
        public static final int loginfaqButton=0x7f060076;
        public static final int long_continue=0x7f0600de;
        public static final int long_find=0x7f0600df;
        public static final int lstBirdList=0x7f060059;
        public static final int lstMyBirdSightings=0x7f0600a7;
        public static final int lstMyTripSummary=0x7f0600b6;
        public static final int mapHolder=0x7f0600c6;
        public static final int mapLegends=0x7f0600c7;
        public static final int nameView1=0x7f060097;
        public static final int navbarMainLayout=0x7f0600d5;
        public static final int no_mybirdsighting=0x7f0600a8;
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int offlineBirdList=0x7f060033;
        public static final int offlineView=0x7f0600c8;
        public static final int pin1=0x7f0600cc;
        public static final int pin2=0x7f0600ce;
        public static final int quantityColumnHeader=0x7f060047;
        public static final int quickTextHolder=0x7f060052;
        public static final int quick_name=0x7f060035;
        public static final int refreshItem=0x7f0600e0;
        public static final int registerWebView=0x7f060030;
        public static final int rndTable=0x7f060070;
        public static final int rowAboutPriraTo=0x7f060092;
        public static final int rowChangePassword=0x7f060014;
        public static final int rowCompleteListConfirmation=0x7f060025;
        public static final int rowEnterBirdSightings=0x7f060090;
        public static final int rowMyAccountSettings=0x7f060091;
        public static final int rowMyBirdSightings=0x7f06008e;
        public static final int satellite=0x7f060002;
        public static final int save_sightings=0x7f0600da;
        public static final int save_sightings_detail=0x7f06003a;
        public static final int scientific_name=0x7f060034;
        public static final int scrollView1=0x7f06000e;
        public static final int send_us_feedback=0x7f060009;
        public static final int slAccountSettings=0x7f060012;
        public static final int slMyBirdSightings=0x7f060041;
        public static final int slMyTripSummary=0x7f0600b2;
        public static final int speciesnameColumnHeader=0x7f060048;
        public static final int svBirdList=0x7f06004a;
        public static final int svCSVProcessing=0x7f060093;
        public static final int table1=0x7f06001f;
        public static final int tableLayout1=0x7f06005b;
        public static final int tableRow1=0x7f06005d;
        public static final int tableRow2=0x7f060062;
        public static final int tableRow3=0x7f060067;
        public static final int tableRow4=0x7f06006c;
        public static final int tblBirdList=0x7f060046;
        public static final int tblCheckList=0x7f0600a4;
        public static final int tblEmailAddressContainer=0x7f0600ba;
        public static final int tblLoginInformation=0x7f060072;
        public static final int tblMain=0x7f06000f;
        public static final int tblShareViaEmail=0x7f06008a;
        public static final int tellAfren=0x7f06000a;
        public static final int tempText=0x7f060020;
        public static final int terrain=0x7f060003;
        public static final int testloginButton=0x7f060075;
        public static final int textView1=0x7f0600b4;
        public static final int textView1_aboutus=0x7f06000d;
        public static final int textView3=0x7f0600b8;
        public static final int textView4=0x7f0600b7;
        public static final int textViewHolder=0x7f0600ca;
        public static final int title=0x7f06007c;
        public static final int tripsumfromdate=0x7f0600b3;
        public static final int tripsumtodate=0x7f0600b5;
        public static final int txtAnotherEMailAddress=0x7f0600c4;
        public static final int txtBirdSightingComment=0x7f060037;
        public static final int txtConfirmPassword=0x7f060016;
        public static final int txtDistanceArea=0x7f060027;
        public static final int txtDuration=0x7f060086;
        public static final int txtEditQuantity=0x7f06004f;
        public static final int txtEmail=0x7f060018;
        public static final int txtFirstName=0x7f060073;
        public static final int txtIntroText=0x7f06006f;
        public static final int txtNewPassword=0x7f060015;
        public static final int txtNumberOfObservation=0x7f060028;
        public static final int txtPassword=0x7f060011;
        public static final int txtQuickEntry=0x7f060042;
        public static final int txtSearch=0x7f0600a3;
        public static final int txtShareChecklistEmail=0x7f060029;
        public static final int txtShareSightingMessage=0x7f0600c0;
        public static final int txtSubject=0x7f0600bf;
        public static final int txtUsername=0x7f060010;
        public static final int txtlastName=0x7f060074;
        public static final int view1=0x7f060098;
        public static final int webView1=0x7f06000b;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class layout {
        public static final int aboutezbird=0x7f030000;
        public static final int accountsettings=0x7f030001;
        public static final int birdlist_filter_list_item=0x7f030002;
        public static final int birdlist_table_footer_row=0x7f030003;
        public static final int birdlist_table_group_header_row_item=0x7f030004;
        public static final int birdlist_table_row_item=0x7f030005;
        public static final int birdlog_register_screen=0x7f030006;
        public static final int birdsearchdblist=0x7f030007;
        public static final int birdsightingdetail=0x7f030008;
        public static final int checklistcomment=0x7f030009;
        public static final int date_time_dialog=0x7f03000a;
        public static final int enterbirdsightings=0x7f03000b;
        public static final int enterbirdsightingslist=0x7f03000c;
        public static final int ezkeyboard=0x7f03000d;
        public static final int firstrunscreen=0x7f03000e;
        public static final int list=0x7f03000f;
        public static final int list_item=0x7f030010;
        public static final int list_item_footer=0x7f030011;
        public static final int main=0x7f030012;
        public static final int mainscreen=0x7f030013;
        public static final int mainscreen_all=0x7f030014;
        public static final int mybirdsightings=0x7f030015;
        public static final int mylist_item=0x7f030016;
        public static final int mytripsummary=0x7f030017;
        public static final int sharesighting=0x7f030018;
        public static final int sharesighting_email_table_row=0x7f030019;
        public static final int sightinglocation=0x7f03001a;
        public static final int sightinglocationwebview=0x7f03001b;
        public static final int splash_screen=0x7f03001c;
        public static final int startchecklist=0x7f03001d;
        public static final int topnavigation=0x7f03001e;
    }
    public static final class menu {
        public static final int mybirdrefresh=0x7f0b0000;
    }
    public static final class string {
        public static final int BITH_API_REGISTER_USER=0x7f07009a;
        public static final int BITH_API_SERVER_LOGIN=0x7f070097;
        public static final int BITH_API_TAXONOMY_UPDATE_URL=0x7f070098;
        public static final int BITH_APP_VARIENT_NAME=0x7f070099;
        public static final int BITH_API_UPDATE_USER=0x7f07009b;
        public static final int BITH_LOCALE=0x7f07009c;
        public static final int BITH_REGION=0x7f07009d;
        public static final int GBBC_BUILT=0x7f0700a1;
        public static final int aboutezbird_click=0x7f070025;
        public static final int aboutezbird_main_manu_text=0x7f070021;
        public static final int aboutezbird_screen_header=0x7f070088;
        public static final int accountsettings_screen_header=0x7f07006b;
        public static final int addcommentlabel_text=0x7f07005d;
        public static final int addcurrentlocationlabel_text=0x7f07005e;
        public static final int addemaillabel_text=0x7f070064;
        public static final int addtwitterfeedlabel_text=0x7f070065;
        public static final int allbirds_text=0x7f07003b;
        public static final int americanlabel_text=0x7f070079;
        public static final int app_name=0x7f07007d;
        public static final int attachphotobutton_text=0x7f070069;
        public static final int auth_client_needs_enabling_title=0x7f070015;
        public static final int auth_client_needs_installation_title=0x7f070016;
        public static final int auth_client_needs_update_title=0x7f070017;
        public static final int auth_client_play_services_err_notification_msg=0x7f070018;
        public static final int auth_client_requested_by_msg=0x7f070019;
        public static final int auth_client_using_bad_version_title=0x7f070014;
        public static final int birdlistallbirds_click=0x7f07003c;
        public static final int birdlistconfirmheader_click=0x7f07003a;
        public static final int birdlistlikelybirds_click=0x7f07003e;
        public static final int birdlistquantityheader_click=0x7f070038;
        public static final int birdlistspeciesnameheader_click=0x7f070039;
        public static final int birdlisttodaybirds_click=0x7f070040;
        public static final int birdsightingdetail_screen_header=0x7f070058;
        public static final int btnaddanotheremail_click=0x7f070048;
        public static final int btnaddnewentry_click=0x7f070027;
        public static final int btnaddquickentry_click=0x7f070034;
        public static final int btnback_click=0x7f070080;
        public static final int btncancel_click=0x7f07005b;
        public static final int btnclose_click=0x7f07001c;
        public static final int btncommentdone_click=0x7f070061;
        public static final int btndone_click=0x7f07005c;
        public static final int btnhome_click=0x7f07001b;
        public static final int btnrefresh_click=0x7f07001d;
        public static final int btnsavebirdsightingclick=0x7f070051;
        public static final int btnsharesightingmessagedone_click=0x7f07006a;
        public static final int btnsubmitbirdsightingclick=0x7f070052;
        public static final int cancelbutton_text=0x7f070059;
        public static final int changebutton_text=0x7f070073;
        public static final int changepasswordheaderlabel_text=0x7f070070;
        public static final int checklistdateheader_click=0x7f07002d;
        public static final int checklistlocationheader_click=0x7f07002e;
        public static final int checkliststatusheader_click=0x7f07002c;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_invalid_account_text=0x7f07000c;
        public static final int common_google_play_services_invalid_account_title=0x7f07000b;
        public static final int common_google_play_services_network_error_text=0x7f07000a;
        public static final int common_google_play_services_network_error_title=0x7f070009;
        public static final int common_google_play_services_unknown_issue=0x7f07000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f070010;
        public static final int common_google_play_services_unsupported_text=0x7f07000f;
        public static final int common_google_play_services_unsupported_title=0x7f07000e;
        public static final int common_google_play_services_update_button=0x7f070011;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f070012;
        public static final int common_signin_button_text_long=0x7f070013;
        public static final int complete_checklist_no_click=0x7f07004d;
        public static final int complete_checklist_no_text=0x7f07004b;
        public static final int complete_checklist_yes_click=0x7f07004c;
        public static final int complete_checklist_yes_text=0x7f07004a;
        public static final int completelistofbirds_text=0x7f070043;
        public static final int confirmheader_text=0x7f070037;
        public static final int confirmpasswordlabel_text=0x7f070072;
        public static final int create_account_link=0x7f07008b;
        public static final int create_account_text=0x7f07008a;
        public static final int dateheader_text=0x7f07002a;
        public static final int distance_hint_text=0x7f07004e;
        public static final int donebutton_text=0x7f07005a;
        public static final int duration_hint_text=0x7f07004f;
        public static final int duration_text=0x7f070050;
        public static final int email_label_text=0x7f070090;
        public static final int endlabel_text=0x7f070086;
        public static final int enterbirdsightings_click=0x7f070023;
        public static final int enterbirdsightings_main_manu_text=0x7f07001f;
        public static final int enterbirdsightings_screen_header=0x7f070032;
        public static final int googlemap_key=0x7f070087;
        public static final int hotspotlabel_text=0x7f070084;
        public static final int internationalunitlabel_text=0x7f07007a;
        public static final int intro_text=0x7f070089;
        public static final int language=0x7f070095;
        public static final int link1=0x7f07009f;
        public static final int link2=0x7f07009e;
        public static final int link3=0x7f0700a0;
        public static final int locationheader_text=0x7f07002b;
        public static final int locationnamelabel_text=0x7f070081;
        public static final int login_header_text=0x7f07008c;
        public static final int login_help_test_button_text=0x7f070094;
        public static final int login_test_button_text=0x7f07008f;
        public static final int logininformationlabel_text=0x7f07006c;
        public static final int messagelabel_text=0x7f070067;
        public static final int moreBirds=0x7f070093;
        public static final int myaccount_main_manu_text=0x7f070020;
        public static final int myaccountsavebutton_text=0x7f07007b;
        public static final int myaccountsettings_click=0x7f070024;
        public static final int mybirdsightings_click=0x7f070022;
        public static final int mybirdsightings_main_menu_text=0x7f07001e;
        public static final int mybirdsightings_screen_header=0x7f070026;
        public static final int myemaillabel_text=0x7f070074;
        public static final int mytripsummary_screen_header=0x7f070096;
        public static final int newlocationlabel_text=0x7f070082;
        public static final int newpasswordlabel_text=0x7f070071;
        public static final int no_mybirdsighting_message1=0x7f07002f;
        public static final int no_mybirdsighting_message2=0x7f070030;
        public static final int no_mybirdsighting_message3=0x7f070031;
        public static final int numberofobservation_text=0x7f070047;
        public static final int onsubmitcompletelisterrormessage_text=0x7f070055;
        public static final int onsubmitconfirmationerrormessage_text=0x7f070053;
        public static final int onsubmitmissinguserdetailerrormessage_text=0x7f070056;
        public static final int password_label_text=0x7f07008e;
        public static final int passwordlabel_text=0x7f07006e;
        public static final int personallocationlabel_text=0x7f070083;
        public static final int processing_label_text=0x7f07001a;
        public static final int protocol_prompt_text=0x7f070046;
        public static final int quantityheader_text=0x7f070035;
        public static final int quickentry_error_text=0x7f070042;
        public static final int quickentryhint_text=0x7f070033;
        public static final int rarebirds_text=0x7f07003f;
        public static final int receive_news_label_text=0x7f070091;
        public static final int receivenewslabel_text=0x7f070077;
        public static final int recentbirds_text=0x7f07003d;
        public static final int region=0x7f07007e;
        public static final int requireconfirmation_text=0x7f070054;
        public static final int savebutton_text=0x7f070044;
        public static final int searchheader_text=0x7f070029;
        public static final int searchhint_text=0x7f070028;
        public static final int sendcopylabel_text=0x7f070076;
        public static final int sharesighting_c_button_text=0x7f070068;
        public static final int sharesighting_email_subject_text=0x7f070057;
        public static final int sharesighting_screen_header=0x7f070062;
        public static final int sharesightingbutton_text=0x7f07005f;
        public static final int sharesightinglabel_text=0x7f070060;
        public static final int sharethischecklist_text=0x7f070049;
        public static final int shareyoursightinglabel_text=0x7f070063;
        public static final int sightinglocation_screen_header=0x7f07007f;
        public static final int speciesnameheader_text=0x7f070036;
        public static final int startlabel_text=0x7f070085;
        public static final int subjectlabel_text=0x7f070066;
        public static final int submit_button_text=0x7f070092;
        public static final int submitbutton_text=0x7f070045;
        public static final int testbutton_text=0x7f07006f;
        public static final int txtmsglabel_text=0x7f070075;
        public static final int txtquantity_click=0x7f070041;
        public static final int uselabel_text=0x7f070078;
        public static final int username_label_text=0x7f07008d;
        public static final int usernamelabel_text=0x7f07006d;
        public static final int versionnumber=0x7f07007c;
    }
    public static final class style {
        /** Application theme. */
        public static final int AppTheme=0x7f09001c;
        public static final int ConfirmationTitle=0x7f090007;
        public static final int HeaderTitle=0x7f090006;
        public static final int NoMyBirdListMessageFont=0x7f090008;
        public static final int TopNavigationScreenTitle=0x7f090010;
        public static final int TopNavigationScreenTitle_first=0x7f090011;
        public static final int birdlistFont=0x7f090009;
        public static final int birdlistFontLink=0x7f09000b;
        public static final int birdlistFontSmall=0x7f09000a;
        public static final int birdlistitemFont=0x7f090017;
        public static final int birdlistquantityFont=0x7f09000c;
        public static final int checklistFont=0x7f090002;
        public static final int checklistFont_up=0x7f090000;
        public static final int confirmationHeaderFont=0x7f090018;
        public static final int counterButton=0x7f090003;
        public static final int custom_edittext_location_textview=0x7f090014;
        public static final int custom_edittext_qty_textview=0x7f090015;
        public static final int custom_edittext_qty_textview_disable=0x7f090016;
        public static final int custom_edittext_textview=0x7f090012;
        public static final int custom_edittext_time_textview=0x7f090013;
        public static final int custom_textview=0x7f09001b;
        public static final int hintMediumFont=0x7f090019;
        public static final int home_button=0x7f090005;
        public static final int keyboard_text=0x7f090001;
        public static final int main_menu_label=0x7f09000e;
        public static final int main_screen_app_name_label=0x7f09000d;
        public static final int row=0x7f09000f;
        public static final int smallFont=0x7f09001a;
        public static final int varient_name=0x7f090004;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
       @see #AdsAttrs_adSize
       @see #AdsAttrs_adUnitId
     */
        public static final int[] AdsAttrs={
                0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.prirato.androidanz:adSize
        */
        public static final int AdsAttrs_adSize=0;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.prirato.androidanz:adUnitId
        */
        public static final int AdsAttrs_adUnitId=1;
        /** Attributes that can be used with a MapAttrs.
       @see #MapAttrs_cameraBearing
       @see #MapAttrs_cameraTargetLat
       @see #MapAttrs_cameraTargetLng
       @see #MapAttrs_cameraTilt
       @see #MapAttrs_cameraZoom
       @see #MapAttrs_mapType
       @see #MapAttrs_uiCompass
       @see #MapAttrs_uiRotateGestures
       @see #MapAttrs_uiScrollGestures
       @see #MapAttrs_uiTiltGestures
       @see #MapAttrs_uiZoomControls
       @see #MapAttrs_uiZoomGestures
       @see #MapAttrs_useViewLifecycle
       @see #MapAttrs_zOrderOnTop
     */
        public static final int[] MapAttrs={
                0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
                0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
                0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
                0x7f01000e, 0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:cameraBearing
        */
        public static final int MapAttrs_cameraBearing=1;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat=2;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng=3;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:cameraTilt
        */
        public static final int MapAttrs_cameraTilt=4;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:cameraZoom
        */
        public static final int MapAttrs_cameraZoom=5;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:mapType
        */
        public static final int MapAttrs_mapType=0;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:uiCompass
        */
        public static final int MapAttrs_uiCompass=6;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures=7;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures=8;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures=9;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls=10;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures=11;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle=12;
        /**
          <p>This symbol is the offset where the {@link com.prirato.androidanz.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.prirato.androidanz:zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop=13;
    }
}
