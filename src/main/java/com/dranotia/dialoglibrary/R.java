package com.dranotia.dialoglibrary;

public final class R {

    public static final class anim {
        public static final int actionsheet_dialog_in = 2130771980;
        public static final int actionsheet_dialog_out = 2130771981;
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130903183;
        public static final int font = 2130903243;
        public static final int fontProviderAuthority = 2130903245;
        public static final int fontProviderCerts = 2130903246;
        public static final int fontProviderFetchStrategy = 2130903247;
        public static final int fontProviderFetchTimeout = 2130903248;
        public static final int fontProviderPackage = 2130903249;
        public static final int fontProviderQuery = 2130903250;
        public static final int fontStyle = 2130903251;
        public static final int fontWeight = 2130903252;
        public static final int keylines = 2130903302;
        public static final int layout_anchor = 2130903305;
        public static final int layout_anchorGravity = 2130903306;
        public static final int layout_behavior = 2130903307;
        public static final int layout_dodgeInsetEdges = 2130903351;
        public static final int layout_insetEdge = 2130903362;
        public static final int layout_keyline = 2130903363;
        public static final int statusBarBackground = 2130903516;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        public static final int colorAccent = 2131034172;
        public static final int colorPrimary = 2131034173;
        public static final int colorPrimaryDark = 2131034174;
        public static final int notification_action_color_filter = 2131034229;
        public static final int notification_icon_bg_color = 2131034230;
        public static final int notification_material_background_media_default_color = 2131034231;
        public static final int primary_text_default_material_dark = 2131034247;
        public static final int ripple_material_light = 2131034258;
        public static final int secondary_text_default_material_dark = 2131034265;
        public static final int secondary_text_default_material_light = 2131034266;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099723;
        public static final int activity_vertical_margin = 2131099724;
        public static final int compat_button_inset_horizontal_material = 2131099749;
        public static final int compat_button_inset_vertical_material = 2131099750;
        public static final int compat_button_padding_horizontal_material = 2131099751;
        public static final int compat_button_padding_vertical_material = 2131099752;
        public static final int compat_control_corner_material = 2131099753;
        public static final int notification_action_icon_size = 2131099814;
        public static final int notification_action_text_size = 2131099815;
        public static final int notification_big_circle_margin = 2131099816;
        public static final int notification_content_margin_start = 2131099817;
        public static final int notification_large_icon_height = 2131099818;
        public static final int notification_large_icon_width = 2131099819;
        public static final int notification_main_column_padding_top = 2131099820;
        public static final int notification_media_narrow_margin = 2131099821;
        public static final int notification_right_icon_size = 2131099822;
        public static final int notification_right_side_padding_top = 2131099823;
        public static final int notification_small_icon_background_padding = 2131099824;
        public static final int notification_small_icon_size_as_large = 2131099825;
        public static final int notification_subtext_size = 2131099826;
        public static final int notification_top_pad = 2131099827;
        public static final int notification_top_pad_large_text = 2131099828;
    }

    public static final class drawable {
        public static final int divider_horizontal = 2131165361;
        public static final int notification_action_background = 2131165493;
        public static final int notification_bg = 2131165494;
        public static final int notification_bg_low = 2131165495;
        public static final int notification_bg_low_normal = 2131165496;
        public static final int notification_bg_low_pressed = 2131165497;
        public static final int notification_bg_normal = 2131165498;
        public static final int notification_bg_normal_pressed = 2131165499;
        public static final int notification_icon_background = 2131165500;
        public static final int notification_template_icon_bg = 2131165501;
        public static final int notification_template_icon_low_bg = 2131165502;
        public static final int notification_tile_bg = 2131165503;
        public static final int notify_panel_notification_icon_bg = 2131165504;
        public static final int shap_simple_dialog = 2131165527;
    }

    public static final class id {
        public static final int action0 = 2131230734;
        public static final int action_container = 2131230755;
        public static final int action_divider = 2131230760;
        public static final int action_image = 2131230763;
        public static final int action_text = 2131230782;
        public static final int actions = 2131230786;
        public static final int async = 2131230804;
        public static final int blocking = 2131230819;
        public static final int bottom = 2131230820;
        public static final int cancel_action = 2131230841;
        public static final int chronometer = 2131230851;
        public static final int end = 2131230916;
        public static final int end_padder = 2131230917;
        public static final int forever = 2131230953;
        public static final int icon = 2131230982;
        public static final int icon_group = 2131230986;
        public static final int info = 2131231007;
        public static final int italic = 2131231023;
        public static final int left = 2131231122;
        public static final int line1 = 2131231123;
        public static final int line3 = 2131231124;
        public static final int ll_content;
        public static final int ll_dialog_content;
        public static final int ll_layout_btn;
        public static final int media_actions = 2131231214;
        public static final int none = 2131231226;
        public static final int normal = 2131231227;
        public static final int notification_background = 2131231229;
        public static final int notification_main_column = 2131231230;
        public static final int notification_main_column_container = 2131231231;
        public static final int right = 2131231305;
        public static final int right_icon = 2131231306;
        public static final int right_side = 2131231307;
        public static final int sl_dialog_content;
        public static final int start = 2131231394;
        public static final int status_bar_latest_event_content = 2131231401;
        public static final int tag_transition_group = 2131231412;
        public static final int text = 2131231413;
        public static final int text2 = 2131231414;
        public static final int time = 2131231426;
        public static final int title = 2131231432;
        public static final int top = 2131231439;
        public static final int tv_content;
        public static final int tv_no;
        public static final int tv_title;
        public static final int tv_yes;

        static {
            ll_layout_btn = 2131231167;
            ll_dialog_content = 2131231155;
            tv_yes = 2131231652;
            tv_no = 2131231544;
            ll_content = 2131231148;
            tv_title = 2131231638;
            sl_dialog_content = 2131231378;
            tv_content = 2131231468;
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296261;
        public static final int status_bar_notification_info_maxnum = 2131296266;
    }

    public static final class layout {
        public static final int notification_action = 2131361982;
        public static final int notification_action_tombstone = 2131361983;
        public static final int notification_media_action = 2131361984;
        public static final int notification_media_cancel_action = 2131361985;
        public static final int notification_template_big_media = 2131361986;
        public static final int notification_template_big_media_custom = 2131361987;
        public static final int notification_template_big_media_narrow = 2131361988;
        public static final int notification_template_big_media_narrow_custom = 2131361989;
        public static final int notification_template_custom_big = 2131361990;
        public static final int notification_template_icon_group = 2131361991;
        public static final int notification_template_lines_media = 2131361992;
        public static final int notification_template_media = 2131361993;
        public static final int notification_template_media_custom = 2131361994;
        public static final int notification_template_part_chronometer = 2131361995;
        public static final int notification_template_part_time = 2131361996;
        public static final int view_fullscreen_dialog;
        public static final int view_phone_content;
        public static final int view_simpledialog;

        static {
            view_phone_content = 2131362015;
            view_fullscreen_dialog = 2131362014;
            view_simpledialog = 2131362016;
        }
    }

    public static final class string {
        public static final int app_name = 2131689527;
        public static final int status_bar_notification_info_overflow = 2131689553;
    }

    public static final class style {
        public static final int ActionSheetDialogAnimation = 2131755009;
        public static final int ActionSheetDialogStyle = 2131755010;
        public static final int SimpleDialogStyle;
        public static final int TextAppearance_Compat_Notification = 2131755294;
        public static final int TextAppearance_Compat_Notification_Info = 2131755295;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755296;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755297;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755298;
        public static final int TextAppearance_Compat_Notification_Media = 2131755299;
        public static final int TextAppearance_Compat_Notification_Time = 2131755300;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755301;
        public static final int TextAppearance_Compat_Notification_Title = 2131755302;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755303;
        public static final int Widget_Compat_NotificationActionContainer = 2131755423;
        public static final int Widget_Compat_NotificationActionText = 2131755424;
        public static final int Widget_Support_CoordinatorLayout = 2131755436;

        static {
            SimpleDialogStyle = 2131755244;
        }
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = new int[]{2130903302, 2130903516};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = new int[]{16842931, 2130903305, 2130903306, 2130903307, 2130903351, 2130903362, 2130903363};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily = new int[]{2130903245, 2130903246, 2130903247, 2130903248, 2130903249, 2130903250};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130903243, 2130903251, 2130903252};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
