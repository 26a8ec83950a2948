package com.ralvavan.user;

/**
 * Holds the nested style and styleable resource id classes, which define theme style ids
 * and the attribute index arrays used by custom views.
 */
public final class R {

    public static final class style {
        public static final int AppTheme = 2131034113;

        public static final int AppBaseTheme = 2131034112;

        public static final int PromptDialogStyle = 2131034114;

        public static final int RcTheme = 2131034115;

        public static final int RcTheme_ActionBar = 2131034117;

        public static final int RcTheme_ActionBar_Back = 2131034120;

        public static final int RcTheme_ActionBar_Button = 2131034118;

        public static final int RcTheme_ActionBar_Title = 2131034119;

        public static final int RcTheme_Setting = 2131034121;

        public static final int RcTheme_Setting_Submit = 2131034122;

        public static final int RcTheme_Setting_HighLight = 2131034123;

        public static final int RcTheme_Toolbar = 2131034124;

        public static final int CustomTabPageIndicator_Text = 2131034140;

        public static final int Theme_PageIndicatorDefaults = 2131034144;

        public static final int Widget = 2131034145;

        public static final int CustomTabPageIndicator = 2131034139;
        public static final int NoTitleDialog = 2131034137;
        public static final int RcDialog = 2131034116;
        public static final int StyledIndicators = 2131034138;
        public static final int TextAppearance_TabPageIndicator = 2131034147;
        public static final int Transparent = 2131034143;
        public static final int Widget_IconPageIndicator = 2131034148;
        public static final int Widget_TabPageIndicator = 2131034146;
        public static final int dialog = 2131034127;
        public static final int fmlib_rating = 2131034142;
        public static final int list_noscrollbar_transparent = 2131034136;
        public static final int loading_dialog = 2131034125;
        public static final int loading_dialog1 = 2131034126;
        public static final int match = 2131034133;
        public static final int match_wrap = 2131034132;
        public static final int popwin_animation = 2131034128;
        public static final int roomRatingBar = 2131034141;
        public static final int scv_noscrollbar = 2131034134;
        public static final int scv_noscrollbar_match = 2131034135;
        public static final int tallerBarStyle = 2131034129;
        public static final int wrap = 2131034130;
        public static final int wrap_match = 2131034131;
    }

    public static final class styleable {

        public static final int AsyncImageView_shape = 0;
        public static final int AsyncImageView_defDrawable = 1;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textSize = 4;
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_style = 6;
        public static final int RoundProgressBar_showTextOrProgress = 7;

        /**
         * 开始角度
         */
        public static final int RoundProgressBar_startAngle = 9;
        public static final int RoundProgressBar_distance = 8;
        public static final int RoundProgressBar_goal = 10;
        public static final int RoundProgressBar_bitmap = 11;

        public static final int SlipButton_slipButtonOn = 2;
        public static final int SlipButton_slipButtonOff = 1;
        public static final int SlipButton_slipButtonBG = 0;
        public static final int SwitchGroup_pinned_view = 1;
        public static final int SwitchGroup_pinned_item = 2;
        public static final int SwitchGroup_pinned_item_array = 3;
        public static final int SwitchGroup_orientation = 0;

        public static final int FlowLayout_android_gravity = 0;
        public static final int FlowLayout_android_orientation = 1;

        public static final int FlowLayout_layoutDirection = 2;

        /**
         * 是否显示所有行的边线
         */
        public static final int FlowLayout_debugDraw = 3;
        public static final int FlowLayout_weightDefault = 4;

        public static final int FlowLayout_LayoutParams_android_layout_gravity = 0;
        public static final int FlowLayout_LayoutParams_layout_newLine = 1;
        public static final int FlowLayout_LayoutParams_layout_weight = 2;

        public static final int PullLayout_pull_limit = 0;
        public static final int PullLayout_support_over = 1;
        public static final int PullLayout_hold_adjust_type = 2;

        public static final int CoverFrameLayout_coverView = 0;
        public static final int CoverFrameLayout_triggerView = 1;
        public static final int CoverFrameLayout_triggerLimit = 2;

        //Style for a ViewPagerIndicator's CirclePageIndicator. 
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        //Style for a ViewPagerIndicator's IconPageIndicator. 
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        //Style for a ViewPagerIndicator's LinePageIndicator. 
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        //Style for a ViewPagerIndicator's TitlePageIndicator. 
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        //Style for a ViewPagerIndicator's TabPageIndicator. 
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        //Style for a ViewPagerIndicator's UnderlinePageIndicator. 
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrDrawableBottom = 18;

        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered_ = 2;
        public static final int CirclePageIndicator_strokeWidth_ = 3;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius_ = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;

        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered_ = 1;
        public static final int LinePageIndicator_selectedColor_ = 2;
        public static final int LinePageIndicator_strokeWidth_ = 3;
        public static final int LinePageIndicator_unselectedColor_ = 4;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_selectedColor_ = 1;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_selectedColor_ = 3;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;

        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_overlay = 2;
        public static final int CircleImageView_border_width = 0;

        public static final int[] AsyncImageView = {2130772014, 2130772015};
        public static final int[] CircleImageView = {2130771980, 2130771981, 2130771982};
        public static final int[] CirclePageIndicator = {16842948, 16842964, 2130772028, 2130772030, 2130772032,
                2130772033, 2130772034, 2130772035, 2130772036};
        public static final int[] CoverFrameLayout = {2130772019, 2130772020, 2130772021};
        public static final int[] FlowLayout = {16842927, 16842948, 2130772002, 2130772003, 2130772004};
        public static final int[] FlowLayout_LayoutParams = {16842931, 2130772005, 2130772006};
        public static final int[] LinePageIndicator = {16842964, 2130772028, 2130772029, 2130772030, 2130772031,
                2130772039, 2130772040};
        public static final int[] PullLayout = {2130772011, 2130772012, 2130772013};
        public static final int[] PullToRefresh = {2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
                2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995,
                2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001};
        public static final int[] RoundProgressBar = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
                2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979};
        public static final int[] SlipButton = {2130772016, 2130772017, 2130772018};
        public static final int[] SwitchGroup = {2130772007, 2130772008, 2130772009, 2130772010};
        public static final int[] TitlePageIndicator = {16842901, 16842904, 16842964, 2130772029, 2130772041,
                2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049,
                2130772050, 2130772051};
        public static final int[] UnderlinePageIndicator = {16842964, 2130772029, 2130772052, 2130772053, 2130772054};
        public static final int[] ViewPagerIndicator = {2130772022, 2130772023, 2130772024, 2130772025, 2130772026,
                2130772027};
    }
}
