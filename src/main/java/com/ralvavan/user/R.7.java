package com.ralvavan.user;

public final class R {
	public static final class string {
		public static final int click_to_add=0x7f090127;
        public static final int continue_add=0x7f090128;

        /**
		 * 个人类型界面使用的文字
		 * */
		public static final  int mine_info=0x7f090137;
		public static final  int mine_device=0x7f090139;
		public static final  int mine_integral=0x7f090138;
		public static final  int mine_friends=0x7f09013a;
		public static final  int mine_friends_add=0x7f09013b;
		public static final  int mine_order=0x7f09013c;
		public static final  int mine_records=0x7f09013d;
		public static final  int mine_collects=0x7f09013e;
		public static final  int mine_settings=0x7f09013f;
		
		/*
		 * 设置界面
		 */
		public static final int  mine_setting_gps=0x7f090141;
		public static final int mine_setting_push = 0x7f090142;
		public static final int mine_setting_feedback = 0x7f090143;
		public static final int mine_setting_versionupdate = 0x7f090144;
		public static final int mine_setting_clearcache = 0x7f090145;
		public static final int mine_setting_aboutus= 0x7f090146;
		
		
		/**
		 * 基本信息中奖惩轨迹界面
		 * */
		public static final  int mine_info_reward=0x7f090147;
		public static final  int mine_info_basic=0x7f090148;
		public static final  int mine_info_detail=0x7f090149;
		public static final  int mine_info_ques=0x7f09014a;
		public static final  int mine_info_nickname=0x7f09014b;
		public static final  int mine_info_sex=0x7f09014c;
		public static final  int mine_info_year=0x7f09014d;
		public static final  int mine_info_height=0x7f09014e;
		public static final  int mine_info_weight=0x7f09014f;
		public static final  int mine_info_name=0x7f090150;
		public static final  int mine_info_id=0x7f090151;
		public static final  int mine_info_diabates_type=0x7f090152;
		public static final  int mine_info_diagnose=0x7f090153;
		public static final  int mine_info_onset_type=0x7f090154;
		public static final  int mine_info_onset_symptom=0x7f090155;
		public static final  int mine_info_health_injsurance=0x7f090156;
		public static final  int mine_info_add_diagnosis=0x7f090157;
		public static final  int mine_info_services_tips=0x7f090158;
		public static final  int mine_info_nodata=0x7f090159;
		public static final  int mine_info_degree=0x7f090140;
        
        
        /**
		 * 血糖
		 * */
		public static  final  int sugar_chart=0x7f0900b7;
		public static  final  int hba1c_title=0x7f0900b8;
		public static  final  int hba1c_recordlegend=0x7f0900b9;
		public static  final  int hba1c_unit=0x7f0900ba;
		public static  final  int bloodpressure_title=0x7f0900bb;
		public static  final  int bloodpressure_high=0x7f0900bc;
		public static  final  int bloodpressure_low=0x7f0900bd;
		public static  final  int bloodpressure_mmhg=0x7f0900be;
		public static  final  int bloodpressure_high_format=0x7f0900bf;
		public static  final  int bloodpressure_low_format=0x7f0900c0;
		
		
		
		public static  final  int clickArea=0x7f0900b6;
		public static  final  int mmol_l=0x7f0900b4;
		public static  final  int mmol2mg=0x7f0900b5;
		
		public static  final  int signrecord_rule_title=0x7f09015a;
		public static  final  int signrecord_rule=0x7f09015b;
		
		public static final int order_goodsname=0x7f09015c;
		public static final int order_ordertime=0x7f09015d;
		public static final int order_orderstate=0x7f09015e;
		
		/**
		 * 群组
		 * */
		public static final int group_title=0x7f09015f;
		public static final int group_online=0x7f090160;
		public static final int group_edu=0x7f090161;
		public static final int group_friend=0x7f090162;
		public static final int group_create=0x7f090163;
		public static final int group_allgroup=0x7f090164;
		public static final int group_contact=0x7f090165;
		public static final int group_contact_title=0x7f090169;
		public static final int creategroup_create=0x7f090166;
		public static final int creategroup_title=0x7f090167;
		public static final int creategroup_tips=0x7f090168;

		/**
		 * 用药
		 * */
		public static  final  int medicine_add_medical=0x7f0900cb;
		public static  final  int medicine_name_med=0x7f0900cc;
		public static  final  int medicine_set_day=0x7f0900cd;
		public static  final  int medicine_choose=0x7f0900ce;
		public static  final  int medicine_time=0x7f0900cf;
		public static  final  int medicine_click=0x7f0900d0;

		
		


		public static  final  int BMI=0x7f090087;
		/**
		 * table1 表一中的相关字符
		 * */
		public static  final  int table1_basicinfo=0x7f090184;
		public static  final  int table1_visitbyphone=0x7f090183;
		public static  final  int table1_phone=0x7f090182;
		public static  final  int table1_name=0x7f090181;
		public static  final  int table1_date=0x7f090180;
		public static  final  int table1_legend=0x7f09017f;
		public static  final  int table1_sex=0x7f090185;
		public static  final  int table1_marriage=0x7f090186;
		public static  final  int table1_edu=0x7f090187;
		public static  final  int table1_job=0x7f090188;
		public static  final  int table1_cig=0x7f090189;
		public static  final  int table1_drink=0x7f09018a;
		public static  final  int table1_medicalhistory=0x7f09018c;
		public static  final  int table1_medicalhistory_title=0x7f09018b;
		public static  final  int table1_oral=0x7f09018d;
		public static  final  int table1_insulin=0x7f09018e;
		public static  final  int table1_lowprotein=0x7f09018f;
		public static  final  int table1_medicalhis_tips=0x7f090190;
		public static  final  int table1_medicaledu=0x7f090191;
		public static  final  int table1_medicaledu_ever=0x7f090192;
		public static  final  int table1_medicaledu_type=0x7f090193;

		public static  final  int sugar_more=0x7f090084;
		
		public static  final  int time_format_10=0x7f09017c;
		public static  final  int time_format_16=0x7f09017d;
		public static  final  int time_format_19=0x7f09017e;

		
		public static  final  int sugar_addbs_remark=0x7f0900b2;
		public static  final  int sugar_addbs_unit=0x7f0900b1;

		public static  final  int sugar_addbs_common=0x7f0900b3;
		
		public static  final  int login=0x7f090094;
		public static  final  int viewpager_indicator=0x7f09007b;
		public static  final  int sugar_addbs=0x7f09007e;

		

		
		public final static int new_message_more = 0x7f090062;
		/**
		 * 询医问诊聊天界面使用的文字
		 */
		public static final  int ask_et_question=  0x7f0900e2;
		public static final  int ask_evaluate_title=  0x7f0900e3;
		public static final  int ask_evaluate=  0x7f0900e5;
		public static final  int submit=0x7f0900e4;
		public static final int approve = 0x7f0900e6;
		public final static int rc_public_data_process = 0x7f090063;
		public final static int rc_notification_contact = 0x7f090008;
		public final static int notification_custom_service = 0x7f090061;
		public static final  int doctor_ask=0x7f0900e8;
		public static final  int doctor_ask_for=0x7f0900e7;
		public static final  int doctor_experience=0x7f0900e9;
		public static final  int doctor_speciality=0x7f0900ea;
		public static final  int shop_submit_order=0x7f0900eb;
		public static final  int shop_good_name=0x7f0900ec;
		public static final int  shop_good_kind= 0x7f0900ed;
		public static final  int shop_good_price=0x7f0900ee;
		public static final int  shop_express_price= 0x7f0900ef;
		public static final  int shop_pay_kind=0x7f0900f0;
		public static final  int shop_good_address=0x7f0900f1;
		public static final  int shop_contact=0x7f0900f2;
		public static final  int shop_coupon=0x7f0900f3;
		public static final  int shop_click_coupon=0x7f0900f4;
		public static final  int shop_store=0x7f0900f5;
		

		public static final  int shop_click_store=0x7f0900f6;
		public static final  int shop_order_price=0x7f0900f7;
		public static final  int shop_order_time=0x7f0900f8;
		public static final  int shop_express_name=0x7f0900f9;
		public static final  int shop_express_num=0x7f0900fa;
		public static final  int shop_order_state=0x7f0900fb;

		

		
		/**
		*shop
		*/
		

		public static final int sc_market_price=0x7f0900fc;

		
		public static final  int sc_shop_price=0x7f0900fd;

		
		public static final  int sc_shopcar=0x7f0900fe;

		
		public static final  int sc_addressmanager=0x7f0900ff;

		
		public static final  int sc_edit=0x7f090100;

		
		public static final  int sc_addnewaddress=0x7f090101;

		
		public static final  int sc_address_click_province=0x7f090102;
		public static final  int sc_input_street=0x7f090103;
		public static final  int sc_input_name=0x7f090104;
		public static final  int sc_input_phone=0x7f090105;
		
		
		
		public static final  int sugar_report_title=0x7f090106;
		
		public static final  int sugar_report_line=0x7f090107;
		
		public static final  int sugar_report_record=0x7f090108;
		
		public static final  int sugar_report_judge=0x7f090109;
		
		public static final  int sugar_report_sugar=0x7f09010a;
		
		public static final  int sugar_report_diet=0x7f09010b;
		
		public static final  int sugar_report_sport=0x7f09010c;
		
		public static final  int sugar_report_medical=0x7f09010d;
		
		public static final  int sugar_report_status_error=0x7f09010e;
		
		public static final  int sugar_report_status_analysing=0x7f09010f;
		
		public static final  int sugar_report_progress=0x7f090110;
		
		public static final  int sugar_report_last=0x7f090111;
		

		public static final  int diet_title=0x7f090113;

		public static final  int diet_doc=0x7f090115;
		
		public static final  int diet_menu=0x7f090114;
		
		public static final  int diet_record=0x7f090116;
		
		public static final  int diet_time_moring=0x7f090117;
		
		public static final  int diet_time_noon=0x7f090118;
		

		public static final  int diet_time_night=0x7f090119;
		

		public static final  int diet_click_add=0x7f09011a;
		

		public static final  int diet_recipe_dietitian_catering=0x7f09011b;
		

		public static final  int diet_recipe_sc_recommend=0x7f09011c;


		public static final  int diet_food_lib=0x7f09011d;


		public static final  int diet_recipe_title=0x7f09011e;
		

		public static final  int diet_intake_sugar=0x7f09011f;
		

		public static final  int diet_intake_hot=0x7f090120;
		

		public static final  int takeaphoto=0x7f090121;


		public static final  int diet_add_rice=0x7f090122;
		public static final  int diet_add_greens=0x7f090123;
		public static final  int diet_add_meat=0x7f090124;
		public static final  int diet_add_fruit=0x7f090125;
		public static final  int diet_add_drink=0x7f090126;


		public static final  int diet_foodmaterial_title=0x7f090129;
		

		public static final int  diet_fmlib_tips_sugar=0x7f09012a;

		public static final int  diet_fmlib_tips_hot=0x7f09012b;

		public static final int  diet_fmlib_rating=0x7f09012c;
		

		public static final int knowledge_picSave=0x7f090136;
		

		public static final int knowledgelib_title=0x7f09012d;

		public static final int knowledgelib_edu=0x7f090132;

		public static final int knowledgelib_monitor=0x7f090131;

		public static final int knowledgelib_medical=0x7f090130;

		public static final int knowledgelib_sport=0x7f09012f;

		public static final int knowledgelib_food=0x7f09012e;

		public static final int knowledgelib_fmlib=0x7f090135;
		
		public static final int knowledgelib_glu_director=0x7f090134;
		public static final int knowledgelib_medical_director=0x7f090133;
		
		/**
		 * 运动模块
		 * */
		public static  final int  sport_tv_aim=0x7f0900da;
		public static  final int  sport_tv_time=0x7f0900d6;
		public static  final int  sport_tv_distance=0x7f0900d5;
		public static  final int sport_tv_heat=0x7f0900d4;
		public static  final int sport_tv_heat_unit=0x7f0900d7;
		public static  final int sport_tv_distance_unit=0x7f0900d8;
		public static  final int sport_tv_time_unit=0x7f0900d9;
		public static  final int sport_tv_set_time=0x7f0900db;
		public static  final int sport_tv_set_day=0x7f0900dc;
		public static  final int sport_tv_remark=0x7f0900dd;
		public static  final int sport_et_remark=0x7f0900df;
		public static  final int sport_tv_clock=0x7f0900de;
		public static  final int sport_add_anim=0x7f0900e1;
		public static  final int remind_toggle=0x7f0900e0;
		
		/*
		 * 仪器接入界面相关
		 */
		public static  final int hw_title= 0x7f0900c1;
		public static  final int hw_height= 0x7f0900c2;
		public static  final int hw_weight= 0x7f0900c3;
		public static  final int hw_cm= 0x7f0900c4;
		public static  final int hw_kg= 0x7f0900c5;
		public static final  int hw_height_format= 0x7f0900c6;
		public static  final int hw_weight_format= 0x7f0900c7;
		public static  final int hw_bmi_format= 0x7f0900c8;
		public static  final int discomfirt_fortmat= 0x7f0900c9;
		
		public static final  int  medicine_kind1= 0x7f0901b0;
		public static final  int  medicine_kind2= 0x7f0901b1;
		public static final  int  medicine_kind3= 0x7f0901b2;
		public static final  int  medicine_kind4= 0x7f0901b3;
		
		public static final  int  et_hint_creategroup_name= 0x7f0901ad;
		public static final  int  et_hint_creategroup_content= 0x7f0901ae;
		public static final  int  et_hint_feedback_content= 0x7f0901af;
		public static final  int  et_hint_knowledgelib= 0x7f0901ab;
		public static final  int  et_hint_myfriend= 0x7f0901ac;
		public static final  int  service_terms= 0x7f0901b4;

		
		/**
		 * 与share和pushsdk相关
		 */
		public static final int share_success = 0x7f0901a7;
        public static final int share_fail = 0x7f0901a8;
        public static final int share_deny = 0x7f0901a9;
        public static final int share_cancel = 0x7f0901aa;
        public static final int channelID = 0x7f090074;
        public static final int channelIDForWe = 0x7f090075;
        
        public static  final  int  timer_format= 0x7f0901b5;
		public static  final  int  timer_format1= 0x7f0901b6;
		
		
		
		public static  final  int  xlistview_header_hint_normal= 0x7f0901b7;
		public static  final  int  xlistview_header_hint_ready= 0x7f0901b8;
		public static  final  int  xlistview_header_hint_loading= 0x7f0901b9;
		public static  final  int  xlistview_header_last_time= 0x7f0901ba;
		public static  final  int  xlistview_footer_hint_normal= 0x7f0901bb;
		public static  final  int  xlistview_footer_hint_ready= 0x7f0901bc;

		/**
		 * 语音的字符。
		 */
		public static final int  recording= 	0x7f09019f; 
		public static final int  recording_stopped= 	0x7f0901a0;

		public static  final  int  rc_notification_msg = 	0x7f090007;
		public static  final  int  rc_notification_send= 	0x7f090006;
		public static  final  int rc_notification_ticker_text= 	0x7f090009;
		public static  final  int  pull_to_refresh_pull_label= 	0x7f090000;
		public static  final  int  pull_to_refresh_release_label = 	0x7f090001;
		public static  final  int  pull_to_refresh_refreshing_label= 	0x7f090002;
		public static  final  int  pull_to_refresh_refresh_time= 	0x7f090003;
		public static  final  int  pull_to_refresh_from_bottom_pull_label= 	0x7f090004;
		public static  final  int  pull_to_refresh_from_bottom_release_label= 	0x7f090005;
		
		public final static int default_name = 0x7f090064;
		public final static int alter_dialog_confirm = 0x7f090065;
		public final static int alter_dialog_cancel = 0x7f090066;
		public final static int conntect_state_prompt_disconnect = 0x7f090054;
		public final static int conntect_state_prompt_other_device_login = 0x7f090055;
		public final static int conntect_state_prompt_unknow_error = 0x7f090056;
		public final static int conntect_state_prompt_auth_unavailable = 0x7f090059;
		public final static int conntect_state_prompt_network_unavailable = 0x7f090057;
		public final static int conntect_state_prompt_service_unavailable = 0x7f090058;
		public final static int connect_auto_reconnect = 0x7f09005a;
		public final static int connect_auto_success = 0x7f09005b;
		public final static int connect_auto_fail = 0x7f09005c;
		public final static int notification_message_discussion_rename = 0x7f090067;
		public final static int notification_message_discussion_added = 0x7f090068;
		public final static int notification_message_discussion_add = 0x7f090069;
		public final static int notification_message_discussion_exit = 0x7f09006a;
		public final static int notification_message_discussion_removed = 0x7f09006b;
		public final static int notification_message_discussion_who_removed = 0x7f09006c;
		public final static int notification_message_discussion_is_open_invite = 0x7f09006d;
		public final static int notification_new_message = 0x7f09005d;
		public final static int notification_new_message_one_p = 0x7f09005e;
		public final static int notification_new_message_many_p = 0x7f09005f;
		public final static int notification_new_message_one_p_one = 0x7f090060;
		public static final int rc_voice_unauthorized = 0x7f090053;
		public static final int voice_dialog_collect = 0x7f090050;
		public static final int voice_dialog_cancel_send = 0x7f090051;
		public static final int voice_dialog_time_short = 0x7f090052;
		public final static int rc_image_load_fail = 0x7f09004f;
		public static final int friend_multi_choice_people_max_prompt = 0x7f09004e;
		public static final int show_download_image_title = 0x7f09004c;
		public static final int show_download_image_loading = 0x7f09004d;
		public final static int friend_list_multi_choice_title = 0x7f09004b;
		public final static int friend_list_multi_choice_comfirt_btn = 0x7f09004a;
		public final static int rc_group_conversation_list_name = 0x7f090049;
		public final static int conversation_setting_title = 0x7f090025;
		public final static int conversation_setting_istop = 0x7f090026;
		public final static int conversation_setting_notify = 0x7f090027;
		public final static int conversation_setting_set_bg = 0x7f090028;
		public final static int conversation_setting_history_message = 0x7f090029;
		public final static int conversation_setting_clear_messages = 0x7f09002a;
		public final static int conversation_setting_discussion_exit = 0x7f09002b;
		public final static int conversation_setting_discussion_exit_failure = 0x7f09002c;
		public final static int conversation_setting_get_info_failure = 0x7f09002d;
		public final static int conversation_setting_exit_prompt = 0x7f09002e;
		public final static int discussion_create_failure = 0x7f090038;
		public final static int discussion_create_loading_title = 0x7f090039;
		public final static int discussion_remove_member_failure = 0x7f09003a;
		public final static int default_discussion_name = 0x7f09003b;
		public final static int rc_create_chatroom_notice = 0x7f09003c;
		public final static int rc_create_chatroom_fail = 0x7f09003d;
		public final static int converastion_list_notify_load_data = 0x7f090046;
		public final static int voice_length = 0x7f09003e;
		public final static int list_converastion_emtpy_prompt = 0x7f09003f;
		public final static int dialog_converastion_title = 0x7f090040;
		public final static int dialog_converastion_istop = 0x7f090041;
		public final static int dialog_converastion_istop_cancel = 0x7f090042;
		public final static int dialog_converastion_cope_message = 0x7f090043;
		public final static int dialog_converastion_delete_message = 0x7f090044;
		public final static int dialog_converastion_remove = 0x7f090045;
		public final static int conversation_list_set_top_cancel = 0x7f090047;
		public final static int conversation_list_set_top = 0x7f090048;
		public final static int image_out_of_memeroy = 0x7f090018;
		public final static int loading= 0x7f09000f;
		public final static int conversation_list_action_bar_title = 0x7f090010;
		public final static int message_image_send_fail = 0x7f090024;
		public final static int rc_conversation_setting_clear_messages_prompt = 0x7f09002f;
		public final static int rc_conversation_setting_discussion_name = 0x7f090030;
		public final static int rc_conversation_setting_discussion_open_invite = 0x7f090031;
		public final static int rc_conversation_setting_new_message_receive = 0x7f090032;
		public final static int rc_conversation_setting_update_discussion_name = 0x7f090033;
		public final static int rc_conversation_setting_exit_discussion_failure = 0x7f090034;
		public final static int rc_conversation_setting_add_discussion_member_failure = 0x7f090036;
		public final static int rc_conversation_setting_remove_discussion_member_failure = 0x7f090035;
		public final static int rc_conversation_setting_update_discussion_name_failure = 0x7f090037;
		public final static int rc_default_discussion_name = 0x7f090071;
		public final static int rc_default_group_name = 0x7f090070;
		public final static int rc_location_handler = 0x7f09006e;
		public final static int rc_location_fail = 0x7f09006f;
		public final static int rc_rejected_by_blacklist_prompt = 0x7f090072;
		public final static int rc_rejected_by_blacklist_voice_prompt = 0x7f090073;
		public final static int rc_appkey_release = 0x7f090077;
		public final static int rc_appkey_develop = 0x7f090078;
		
		/**注册界面**/
		public final static int login_slogan= 0x7f090091;
		public final static int login_username= 0x7f090092;
		public final static int login_password= 0x7f090093;
		public final static int login_forget= 0x7f090095;
		public final static int login_register= 0x7f090096;
		public final static int regist_title= 0x7f090098;
		public final static int login_other_login= 0x7f090097;
		
		public final static int  regist_information_title= 0x7f090099;
		public final static int regist_warn = 0x7f09009a;
		public final static int regist_information_warn = 0x7f09009b;
		public final static int  regist_photo_title= 0x7f09009c;
		public final static int regist_photo_title_click = 0x7f09009d;
		public final static int regist_photo_warn = 0x7f09009e;
		public final static int regist_phone = 0x7f09009f;
		public final static int regist_username = 0x7f0900a0;
		public final static int regist_password = 0x7f0900a1;
		public final static int regist_code = 0x7f0900a2;
		public final static int regist_next = 0x7f0900a3;

		public final static int regist_weight = 0x7f0900a4;
		public final static int regist_height = 0x7f0900a5;
		public final static int regist_year = 0x7f0900a6;
		public final static int regist_over = 0x7f0900a7;
		public final static int regist_click_code = 0x7f0900a8;
		public final static int regist_info = 0x7f0900a9;
		public final static int error_mediadb_new_record = 0x7f090196;
		public final static int error_sdcard_access = 0x7f090194;
		public final static int error_app_internal = 0x7f090195;
		public final static int delete_dialog_title = 0x7f090197;
		public final static int overwrite_dialog_title = 0x7f090198;
		public final static int sd_card_not_available = 0x7f09019c;
		public final static int notification_recording= 0x7f090199;
		public final static int notification_stopped = 0x7f09019a;
		public final static int notification_warning = 0x7f09019b;
		public final static int insert_sd_card = 0x7f0901a3;
		public final static int storage_is_full = 0x7f0901a1;
		public final static int max_length_reached = 0x7f0901a2;
		public final static int wx_login_cancel = 0x7f0901a4;
		public final static int wx_login_deny = 0x7f0901a5;
		public final static int wx_login_fail = 0x7f0901a6;
		
		public final static int prefDefault_recordType = 0x7f09019e;
		public final static int alert_message_delete_record = 0x7f09019d;
		

		
		public static  final  int sugar_knowledge=0x7f090083;
		public static  final  int sugar_medical=0x7f090082;
		public static  final  int sugar_sport=0x7f090081;
		public static  final  int sugar_diet=0x7f090080;
		public static  final  int sugar_report=0x7f09007f;
		public static  final  int sugar_hba1c=0x7f090088;
		public static  final int week1=0x7f09008a;
		public static  final int week2=0x7f09008b;
		public static  final int week3=0x7f09008c;
		public static  final int week4=0x7f09008d;
		public static  final int week5=0x7f09008e;
		public static  final int week6=0x7f09008f;
		public static  final int week7=0x7f090090;
		public static  final int date=0x7f090089;
		public static  final int weight=0x7f090086;
		public static  final int height=0x7f090085;
		public static  final int record_sugar=0x7f090112;
		
		
		public static  final  int title_activity_about=0x7f09007c;
		public static  final  int title_activity_show_picture=0x7f09007d;
		public static  final int content_description=0x7f09000b;
		
		
		public static  final int sys_resource_dir=0x7f09000a;
		
		
		public static  final int rich_icon_take_photo_txt=0x7f090013;
		public static  final int rich_icon_location_txt=0x7f090014;
		public static  final int rich_icon_phone_txt=0x7f090015;
		public static  final int tag_id=0x7f090023;
		public static  final int rich_icon_image_txt=0x7f090012;
		public static  final int message_type_image_text_content=0x7f090020;
		public static  final int message_type_location_content=0x7f090021;
		public static  final int message_type_video_content=0x7f09001f;
		public static  final int message_type_voice_content=0x7f09001e;
		public static  final int message_type_image_content=0x7f09001d;
		public static  final int message_type_draft_content=0x7f090022;
		
		
		
		
		public static  final int title_activity_medicine=0x7f0900ca;
		public static  final int title_activity_sport=0x7f0900d1;
		public static  final int title_activity_sport_record=0x7f0900d2;
		public static  final int title_activity_sport_setting=0x7f0900d3;
		
		
		
		public static  final int sugar_more_hba1c=0x7f0900aa;
		public static  final int sugar_more_bloodpressure=0x7f0900ab;
		public static  final int sugar_more_labsheet=0x7f0900ad;
		public static  final int sugar_more_medical=0x7f0900ac;
		public static  final int sugar_more_rx=0x7f0900ae;
		public static  final int sugar_more_weight=0x7f0900af;
		public static  final int sugar_more_dis=0x7f0900b0;
		
		
		public static  final int show_image_reselect=0x7f090016;
		public static  final int show_image_comfirm=0x7f090017;
		public static  final int show_image_save=0x7f090019;
		public static  final int show_image_save_success=0x7f09001a;
		public static  final int show_image_save_failure=0x7f09001b;
		public static  final int show_image_download_failure=0x7f09001c;


		public static  final int app_name=0x7f090079;
		public static  final int hello_world=0x7f09007a;
		public static  final int re_start_app=0x7f090011;
		public static  final int result=0x7f090076;
		public static  final int view_message_bar_send=0x7f09000c;
		public static  final int view_message_bar_voice_speak=0x7f09000d;
		public static  final int view_message_bar_voice_speak_end=0x7f09000e;

		public static  final int basic_confirm=0x7f09016a;
		public static  final int basic_cancel=0x7f09016b;
		public static  final int basic_finish=0x7f09016c;
		public static  final int basic_agree=0x7f09016d;
		public static  final int basic_back=0x7f09016e;
		public static  final int basic_save=0x7f09016f;
		public static  final int basic_change=0x7f090170;
		public static  final int basic_time=0x7f090171;
		public static  final int basic_upload=0x7f090172;
		public static  final int basic_delete=0x7f090173;
		public static  final int basic_more=0x7f090174;
		public static  final int basic_loading=0x7f090175;
		public static  final int basic_set_time=0x7f090176;
		public static  final int basic_set_routing=0x7f090177;
		public static  final int basic_pic_camera=0x7f090178;
		public static  final int basic_pic_gallery=0x7f090179;
		public static  final int basic_loading_error=0x7f09017a;
		public static  final int basic_norecord_tips=0x7f09017b;
	}
}
