package gen._content._public._android._content_main_dex_java__assetres.srcjar;

public final class R {

    public static void onResourcesLoaded(int packageId) { }

    public static class xml {
    }

    public static class transition {
    }

    public static class styleable {
        public static int AsyncViewStub_layout = 1;
        public static int ButtonCompat_borderColor = 1;
        public static int ButtonCompat_borderWidth = 1;
        public static int ButtonCompat_buttonColor = 1;
        public static int ButtonCompat_buttonRaised = 1;
        public static int ButtonCompat_buttonTextColor = 1;
        public static int ButtonCompat_rippleColor = 1;
        public static int ButtonCompat_rippleCornerRadiusBottomEnd = 1;
        public static int ButtonCompat_rippleCornerRadiusBottomStart = 1;
        public static int ButtonCompat_rippleCornerRadiusTopEnd = 1;
        public static int ButtonCompat_rippleCornerRadiusTopStart = 1;
        public static int ButtonCompat_verticalInset = 1;
        public static int TextViewWithLeading_leading = 1;

        public static int[] AsyncViewStub = {2130771969};
        public static int[] ButtonCompat = {2130771969};
        public static int[] TextViewWithLeading = {2130771969};
    }

    public static class style {
        public static int ButtonCompatBase = 2130771969;
        public static int ColorOverlay_Ui = 2130771969;
        public static int ColorOverlay_Ui_DayNight = 2130771969;
        public static int DropdownPopupWindow = 2130771969;
        public static int FilledButton = 2130771969;
        public static int FilledButtonThemeOverlay = 2130771969;
        public static int FilledButtonThemeOverlay_Flat = 2130771969;
        public static int FilledButton_Flat = 2130771969;
        public static int HorizontalDivider = 2130771969;
        public static int OutlinedButton = 2130771969;
        public static int SelectActionMenuShare = 2130771969;
        public static int SelectActionMenuWebSearch = 2130771969;
        public static int SelectPopupDialog = 2130771969;
        public static int TextAppearance = 2130771969;
        public static int TextAppearance_AccentMediumStyle = 2130771969;
        public static int TextAppearance_Button_Text_Blue = 2130771969;
        public static int TextAppearance_Button_Text_Blue_Dark = 2130771969;
        public static int TextAppearance_Button_Text_Filled = 2130771969;
        public static int TextAppearance_Button_Text_Filled_Baseline_Dark = 2130771969;
        public static int TextAppearance_Button_Text_Inverse = 2130771969;
        public static int TextAppearance_ErrorCaption = 2130771969;
        public static int TextAppearance_Headline = 2130771969;
        public static int TextAppearance_HeadlineThick = 2130771969;
        public static int TextAppearance_HeadlineThick_Primary_Baseline = 2130771969;
        public static int TextAppearance_HeadlineThick_Primary_Baseline_Light = 2130771969;
        public static int TextAppearance_Headline_Primary_Baseline = 2130771969;
        public static int TextAppearance_Headline_Primary_Baseline_Dark = 2130771969;
        public static int TextAppearance_Headline_Primary_Baseline_Light = 2130771969;
        public static int TextAppearance_MenuChip_Text_Blue = 2130771969;
        public static int TextAppearance_RobotoMediumStyle = 2130771969;
        public static int TextAppearance_SuggestionPrefixOrSuffix = 2130771969;
        public static int TextAppearance_TextAccentMediumThick = 2130771969;
        public static int TextAppearance_TextLarge = 2130771969;
        public static int TextAppearance_TextLarge_Blue_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextLarge_Disabled_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextLarge_Disabled_Baseline_Light = 2130771969;
        public static int TextAppearance_TextLarge_Primary_Baseline = 2130771969;
        public static int TextAppearance_TextLarge_Primary_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextLarge_Primary_Baseline_Light = 2130771969;
        public static int TextAppearance_TextLarge_Secondary_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextLarge_Secondary_Baseline_Light = 2130771969;
        public static int TextAppearance_TextMedium = 2130771969;
        public static int TextAppearance_TextMediumThick = 2130771969;
        public static int TextAppearance_TextMediumThick_Blue_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextMediumThick_Blue_Baseline_Light = 2130771969;
        public static int TextAppearance_TextMediumThick_Green = 2130771969;
        public static int TextAppearance_TextMediumThick_Green_Dark = 2130771969;
        public static int TextAppearance_TextMediumThick_Primary_Baseline = 2130771969;
        public static int TextAppearance_TextMediumThick_Primary_Baseline_Light = 2130771969;
        public static int TextAppearance_TextMediumThick_Secondary_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextMediumThick_Secondary_Baseline_Light = 2130771969;
        public static int TextAppearance_TextMedium_Blue_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextMedium_Blue_Baseline_Light = 2130771969;
        public static int TextAppearance_TextMedium_Disabled_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextMedium_Primary_Baseline = 2130771969;
        public static int TextAppearance_TextMedium_Primary_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextMedium_Primary_Baseline_Light = 2130771969;
        public static int TextAppearance_TextMedium_Secondary_Baseline = 2130771969;
        public static int TextAppearance_TextMedium_Secondary_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextMedium_Secondary_Baseline_Light = 2130771969;
        public static int TextAppearance_TextSmall = 2130771969;
        public static int TextAppearance_TextSmallThick_Secondary_Baseline_Light = 2130771969;
        public static int TextAppearance_TextSmall_Blue_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextSmall_Disabled_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextSmall_Disabled_Baseline_Light = 2130771969;
        public static int TextAppearance_TextSmall_Primary_Baseline = 2130771969;
        public static int TextAppearance_TextSmall_Primary_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextSmall_Primary_Baseline_Light = 2130771969;
        public static int TextAppearance_TextSmall_Secondary_Baseline = 2130771969;
        public static int TextAppearance_TextSmall_Secondary_Baseline_Dark = 2130771969;
        public static int TextAppearance_TextSuggestionButton = 2130771969;
        public static int TextAppearance_TextSuggestionButtonText = 2130771969;
        public static int TextAppearance_Toast = 2130771969;
        public static int TextAppearance_WhiteLink = 2130771969;
        public static int TextButton = 2130771969;
        public static int TextButtonThemeOverlay = 2130771969;
        public static int ThemeOverlay_UI_SelectionHandle = 2130771969;
        public static int VerticalDivider = 2130771969;
    }

    public static class string {
        public static int accessibility_date_picker_month = 2130771969;
        public static int accessibility_date_picker_week = 2130771969;
        public static int accessibility_date_picker_year = 2130771969;
        public static int accessibility_datetime_picker_date = 2130771969;
        public static int accessibility_datetime_picker_time = 2130771969;
        public static int accessibility_time_picker_ampm = 2130771969;
        public static int accessibility_time_picker_hour = 2130771969;
        public static int accessibility_time_picker_milli = 2130771969;
        public static int accessibility_time_picker_minute = 2130771969;
        public static int accessibility_time_picker_second = 2130771969;
        public static int actionbar_share = 2130771969;
        public static int actionbar_textselection_title = 2130771969;
        public static int actionbar_web_search = 2130771969;
        public static int add_to_dictionary = 2130771969;
        public static int copy_to_clipboard_failure_message = 2130771969;
        public static int date_picker_dialog_clear = 2130771969;
        public static int date_picker_dialog_other_button_label = 2130771969;
        public static int date_picker_dialog_set = 2130771969;
        public static int date_picker_dialog_title = 2130771969;
        public static int date_time_picker_dialog_title = 2130771969;
        public static int delete_suggestion_text = 2130771969;
        public static int link_copied = 2130771969;
        public static int low_memory_error = 2130771969;
        public static int month_picker_dialog_title = 2130771969;
        public static int opening_android_media_picker = 2130771969;
        public static int opening_file_error = 2130771969;
        public static int permission_denied_error = 2130771969;
        public static int profiler_error_toast = 2130771969;
        public static int profiler_no_storage_toast = 2130771969;
        public static int profiler_started_toast = 2130771969;
        public static int profiler_stopped_toast = 2130771969;
        public static int speech_recognition_service_not_found = 2130771969;
        public static int time_picker_dialog_am = 2130771969;
        public static int time_picker_dialog_hour_minute_separator = 2130771969;
        public static int time_picker_dialog_minute_second_separator = 2130771969;
        public static int time_picker_dialog_pm = 2130771969;
        public static int time_picker_dialog_second_subsecond_separator = 2130771969;
        public static int time_picker_dialog_title = 2130771969;
        public static int week_picker_dialog_title = 2130771969;
    }

    public static class raw {
    }

    public static class plurals {
    }

    public static class mipmap {
    }

    public static class menu {
        public static int select_action_menu = 2130771969;
    }

    public static class macro {
    }

    public static class layout {
        public static int custom_toast_layout = 2130771969;
        public static int date_time_picker_dialog = 2130771969;
        public static int date_time_suggestion = 2130771969;
        public static int dropdown_footer_wrapper_jellybean = 2130771969;
        public static int dropdown_item = 2130771969;
        public static int dropdown_window = 2130771969;
        public static int multi_field_time_picker_dialog = 2130771969;
        public static int text_edit_suggestion_container = 2130771969;
        public static int text_edit_suggestion_item = 2130771969;
        public static int text_edit_suggestion_list_footer = 2130771969;
        public static int two_field_date_picker = 2130771969;
    }

    public static class interpolator {
    }

    public static class integer {
        public static int expand_more_horizontal_rotation_degree = 2130771969;
        public static int min_screen_width_bucket = 2130771969;
    }

    public static class id {
        public static int addToDictionaryButton = 2130771969;
        public static int ampm = 2130771969;
        public static int chip_cancel_btn = 2130771969;
        public static int date_picker = 2130771969;
        public static int date_time_suggestion = 2130771969;
        public static int date_time_suggestion_label = 2130771969;
        public static int date_time_suggestion_value = 2130771969;
        public static int deleteButton = 2130771969;
        public static int divider = 2130771969;
        public static int dropdown_body_footer_divider = 2130771969;
        public static int dropdown_body_list = 2130771969;
        public static int dropdown_footer = 2130771969;
        public static int dropdown_label = 2130771969;
        public static int dropdown_label_wrapper = 2130771969;
        public static int dropdown_layout = 2130771969;
        public static int dropdown_popup_window = 2130771969;
        public static int dropdown_sublabel = 2130771969;
        public static int end_dropdown_icon = 2130771969;
        public static int hour = 2130771969;
        public static int milli = 2130771969;
        public static int minute = 2130771969;
        public static int pickers = 2130771969;
        public static int position_in_year = 2130771969;
        public static int second = 2130771969;
        public static int second_colon = 2130771969;
        public static int second_dot = 2130771969;
        public static int select_action_menu_assist_items = 2130771969;
        public static int select_action_menu_copy = 2130771969;
        public static int select_action_menu_cut = 2130771969;
        public static int select_action_menu_default_items = 2130771969;
        public static int select_action_menu_paste = 2130771969;
        public static int select_action_menu_paste_as_plain_text = 2130771969;
        public static int select_action_menu_select_all = 2130771969;
        public static int select_action_menu_share = 2130771969;
        public static int select_action_menu_text_processing_menus = 2130771969;
        public static int select_action_menu_web_search = 2130771969;
        public static int start_dropdown_icon = 2130771969;
        public static int suggestionContainer = 2130771969;
        public static int time_picker = 2130771969;
        public static int toast_text = 2130771969;
        public static int view_mcp = 2130771969;
        public static int view_model = 2130771969;
        public static int view_type = 2130771969;
        public static int year = 2130771969;
    }

    public static class fraction {
    }

    public static class font {
        public static int accent_font = 2130771969;
    }

    public static class drawable {
        public static int btn_close = 2130771969;
        public static int custom_toast_background = 2130771969;
        public static int dialog_bg_baseline = 2130771969;
        public static int drag_handlebar = 2130771969;
        public static int drag_shadow_background = 2130771969;
        public static int floating_popup_background = 2130771969;
        public static int ic_apps_blue_24dp = 2130771969;
        public static int ic_expand_less_black_24dp = 2130771969;
        public static int ic_expand_more_black_24dp = 2130771969;
        public static int ic_expand_more_horizontal_black_24dp = 2130771969;
        public static int ic_globe_24dp = 2130771969;
        public static int ic_menu_share_holo_light = 2130771969;
        public static int ic_search = 2130771969;
        public static int menu_bg_baseline = 2130771969;
        public static int popup_bg = 2130771969;
        public static int transition_expand_less_expand_more_black_24dp = 2130771969;
        public static int transition_expand_more_expand_less_black_24dp = 2130771969;
    }

    public static class dimen {
        public static int button_bg_vertical_inset = 2130771969;
        public static int button_compat_corner_radius = 2130771969;
        public static int button_min_width = 2130771969;
        public static int button_outlined_border_width = 2130771969;
        public static int card_elevation = 2130771969;
        public static int chrome_bullet_gap = 2130771969;
        public static int chrome_bullet_leading_offset = 2130771969;
        public static int config_min_scaling_span = 2130771969;
        public static int default_disabled_alpha = 2130771969;
        public static int default_elevation_0 = 2130771969;
        public static int default_elevation_1 = 2130771969;
        public static int default_elevation_2 = 2130771969;
        public static int default_elevation_3 = 2130771969;
        public static int default_elevation_4 = 2130771969;
        public static int default_elevation_5 = 2130771969;
        public static int default_elevation_6 = 2130771969;
        public static int default_focused_alpha = 2130771969;
        public static int default_focused_hovered_alpha = 2130771969;
        public static int default_hovered_alpha = 2130771969;
        public static int default_icon_pressed_alpha = 2130771969;
        public static int default_pressed_alpha = 2130771969;
        public static int default_ripple_background_border_size = 2130771969;
        public static int default_shadow_length_elev_2 = 2130771969;
        public static int divider_height = 2130771969;
        public static int drag_shadow_border_corner_radius = 2130771969;
        public static int drag_shadow_border_size = 2130771969;
        public static int drag_shadow_max_size_to_window_ratio = 2130771969;
        public static int drag_shadow_min_size = 2130771969;
        public static int drag_shadow_resize_ratio = 2130771969;
        public static int dropdown_elevation = 2130771969;
        public static int dropdown_icon_margin = 2130771969;
        public static int dropdown_item_divider_height = 2130771969;
        public static int dropdown_item_height = 2130771969;
        public static int dropdown_item_label_margin = 2130771969;
        public static int dropdown_vertical_margin = 2130771969;
        public static int headline_size = 2130771969;
        public static int headline_size_leading = 2130771969;
        public static int menu_footer_chip_end_padding = 2130771969;
        public static int menu_footer_chip_icon_size = 2130771969;
        public static int menu_footer_chip_vertical_inset = 2130771969;
        public static int min_touch_target_size = 2130771969;
        public static int popup_bg_corner_radius = 2130771969;
        public static int text_edit_suggestion_item_layout_height = 2130771969;
        public static int text_size_large = 2130771969;
        public static int text_size_large_leading = 2130771969;
        public static int text_size_medium = 2130771969;
        public static int text_size_medium_leading = 2130771969;
        public static int text_size_small = 2130771969;
        public static int text_size_small_leading = 2130771969;
        public static int text_suggestion_popup_elevation = 2130771969;
        public static int text_suggestion_popup_vertical_margin = 2130771969;
        public static int toast_elevation = 2130771969;
    }

    public static class color {
        public static int adaptive_toolbar_preference_header_background = 2130771969;
        public static int adaptive_toolbar_preference_header_background_dark = 2130771969;
        public static int adaptive_toolbar_preference_header_background_light = 2130771969;
        public static int adaptive_toolbar_preference_header_blue = 2130771969;
        public static int adaptive_toolbar_preference_header_blue_dark = 2130771969;
        public static int adaptive_toolbar_preference_header_blue_light = 2130771969;
        public static int adaptive_toolbar_preference_header_line = 2130771969;
        public static int adaptive_toolbar_preference_header_line_dark = 2130771969;
        public static int adaptive_toolbar_preference_header_line_light = 2130771969;
        public static int adaptive_toolbar_preference_header_omnibox = 2130771969;
        public static int adaptive_toolbar_preference_header_omnibox_dark = 2130771969;
        public static int adaptive_toolbar_preference_header_omnibox_light = 2130771969;
        public static int baseline_error_200 = 2130771969;
        public static int baseline_error_600 = 2130771969;
        public static int baseline_neutral_0 = 2130771969;
        public static int baseline_neutral_0_with_neutral_600_alpha_11_with_primary_600_2 = 2130771969;
        public static int baseline_neutral_0_with_neutral_600_alpha_12_with_primary_600_2 = 2130771969;
        public static int baseline_neutral_0_with_neutral_600_alpha_14_with_primary_600_2 = 2130771969;
        public static int baseline_neutral_0_with_neutral_600_alpha_20_with_primary_600_2 = 2130771969;
        public static int baseline_neutral_0_with_neutral_600_alpha_5_with_primary_600_2 = 2130771969;
        public static int baseline_neutral_0_with_neutral_600_alpha_8_with_primary_600_2 = 2130771969;
        public static int baseline_neutral_10 = 2130771969;
        public static int baseline_neutral_100 = 2130771969;
        public static int baseline_neutral_1000 = 2130771969;
        public static int baseline_neutral_100_alpha_10 = 2130771969;
        public static int baseline_neutral_100_alpha_12 = 2130771969;
        public static int baseline_neutral_100_alpha_38 = 2130771969;
        public static int baseline_neutral_200 = 2130771969;
        public static int baseline_neutral_300 = 2130771969;
        public static int baseline_neutral_300_alpha_38 = 2130771969;
        public static int baseline_neutral_400 = 2130771969;
        public static int baseline_neutral_50 = 2130771969;
        public static int baseline_neutral_500 = 2130771969;
        public static int baseline_neutral_600 = 2130771969;
        public static int baseline_neutral_700 = 2130771969;
        public static int baseline_neutral_800 = 2130771969;
        public static int baseline_neutral_800_alpha_38 = 2130771969;
        public static int baseline_neutral_900 = 2130771969;
        public static int baseline_neutral_900_alpha_10 = 2130771969;
        public static int baseline_neutral_900_alpha_12 = 2130771969;
        public static int baseline_neutral_900_alpha_38 = 2130771969;
        public static int baseline_neutral_900_with_neutral_1000_alpha_30 = 2130771969;
        public static int baseline_neutral_900_with_neutral_1000_alpha_30_with_neutral_variant_400_alpha_15 = 2130771969;
        public static int baseline_neutral_900_with_neutral_100_alpha_38 = 2130771969;
        public static int baseline_neutral_900_with_neutral_200_alpha_11_with_primary_200_alpha_2 = 2130771969;
        public static int baseline_neutral_900_with_neutral_200_alpha_12_with_primary_200_alpha_2 = 2130771969;
        public static int baseline_neutral_900_with_neutral_200_alpha_14_with_primary_200_alpha_2 = 2130771969;
        public static int baseline_neutral_900_with_neutral_200_alpha_20_with_primary_200_alpha_2 = 2130771969;
        public static int baseline_neutral_900_with_neutral_200_alpha_5_with_primary_200_alpha_2 = 2130771969;
        public static int baseline_neutral_900_with_neutral_200_alpha_8_with_primary_200_alpha_2 = 2130771969;
        public static int baseline_neutral_variant_100 = 2130771969;
        public static int baseline_neutral_variant_100_alpha_20 = 2130771969;
        public static int baseline_neutral_variant_200 = 2130771969;
        public static int baseline_neutral_variant_200_alpha_15 = 2130771969;
        public static int baseline_neutral_variant_400 = 2130771969;
        public static int baseline_neutral_variant_500 = 2130771969;
        public static int baseline_neutral_variant_700 = 2130771969;
        public static int baseline_primary_0 = 2130771969;
        public static int baseline_primary_100 = 2130771969;
        public static int baseline_primary_200 = 2130771969;
        public static int baseline_primary_200_alpha_10 = 2130771969;
        public static int baseline_primary_200_alpha_20 = 2130771969;
        public static int baseline_primary_200_alpha_50 = 2130771969;
        public static int baseline_primary_600 = 2130771969;
        public static int baseline_primary_600_alpha_10 = 2130771969;
        public static int baseline_primary_600_alpha_12 = 2130771969;
        public static int baseline_primary_600_alpha_6 = 2130771969;
        public static int baseline_primary_600_alpha_65 = 2130771969;
        public static int baseline_primary_700 = 2130771969;
        public static int baseline_primary_800 = 2130771969;
        public static int baseline_primary_900 = 2130771969;
        public static int baseline_secondary_100 = 2130771969;
        public static int baseline_secondary_100_with_neutral_900_alpha_24 = 2130771969;
        public static int baseline_secondary_100_with_neutral_900_alpha_8 = 2130771969;
        public static int baseline_secondary_300 = 2130771969;
        public static int baseline_secondary_300_with_neutral_100_alpha_24 = 2130771969;
        public static int baseline_secondary_300_with_neutral_100_alpha_8 = 2130771969;
        public static int baseline_secondary_700 = 2130771969;
        public static int baseline_secondary_900 = 2130771969;
        public static int baseline_tertiary_100 = 2130771969;
        public static int baseline_tertiary_200 = 2130771969;
        public static int baseline_tertiary_600 = 2130771969;
        public static int baseline_tertiary_700 = 2130771969;
        public static int black_alpha_11 = 2130771969;
        public static int black_alpha_12 = 2130771969;
        public static int black_alpha_20 = 2130771969;
        public static int black_alpha_30 = 2130771969;
        public static int black_alpha_38 = 2130771969;
        public static int black_alpha_5 = 2130771969;
        public static int black_alpha_65 = 2130771969;
        public static int blue_when_enabled_dark = 2130771969;
        public static int blue_when_enabled_list = 2130771969;
        public static int default_bg_color_baseline = 2130771969;
        public static int default_bg_color_blue = 2130771969;
        public static int default_bg_color_blue_dark = 2130771969;
        public static int default_bg_color_blue_light = 2130771969;
        public static int default_bg_color_dark = 2130771969;
        public static int default_bg_color_dark_elev_1_baseline = 2130771969;
        public static int default_bg_color_dark_elev_2_baseline = 2130771969;
        public static int default_bg_color_dark_elev_3_baseline = 2130771969;
        public static int default_bg_color_dark_elev_4_baseline = 2130771969;
        public static int default_bg_color_dark_elev_5_baseline = 2130771969;
        public static int default_bg_color_dark_elev_6_baseline = 2130771969;
        public static int default_bg_color_elev_1_baseline = 2130771969;
        public static int default_bg_color_elev_2_baseline = 2130771969;
        public static int default_bg_color_elev_3_baseline = 2130771969;
        public static int default_bg_color_elev_4_baseline = 2130771969;
        public static int default_bg_color_elev_5_baseline = 2130771969;
        public static int default_bg_color_elev_6_baseline = 2130771969;
        public static int default_bg_color_light = 2130771969;
        public static int default_bg_color_light_elev_1_baseline = 2130771969;
        public static int default_bg_color_light_elev_2_baseline = 2130771969;
        public static int default_bg_color_light_elev_3_baseline = 2130771969;
        public static int default_bg_color_light_elev_4_baseline = 2130771969;
        public static int default_bg_color_light_elev_5_baseline = 2130771969;
        public static int default_bg_color_light_elev_6_baseline = 2130771969;
        public static int default_bg_color_secondary = 2130771969;
        public static int default_bg_color_secondary_dark = 2130771969;
        public static int default_bg_color_secondary_light = 2130771969;
        public static int default_control_color_active_baseline = 2130771969;
        public static int default_control_color_active_dark = 2130771969;
        public static int default_control_color_active_light = 2130771969;
        public static int default_control_color_highlight_dark = 2130771969;
        public static int default_control_color_highlight_light = 2130771969;
        public static int default_control_color_normal_baseline = 2130771969;
        public static int default_control_color_normal_dark = 2130771969;
        public static int default_control_color_normal_light = 2130771969;
        public static int default_green = 2130771969;
        public static int default_green_dark = 2130771969;
        public static int default_green_light = 2130771969;
        public static int default_icon_color_accent1_baseline = 2130771969;
        public static int default_icon_color_baseline = 2130771969;
        public static int default_icon_color_blue_dark = 2130771969;
        public static int default_icon_color_blue_light = 2130771969;
        public static int default_icon_color_dark = 2130771969;
        public static int default_icon_color_disabled_baseline = 2130771969;
        public static int default_icon_color_disabled_dark = 2130771969;
        public static int default_icon_color_disabled_inverse_baseline = 2130771969;
        public static int default_icon_color_disabled_light = 2130771969;
        public static int default_icon_color_inverse_baseline = 2130771969;
        public static int default_icon_color_inverse_dark = 2130771969;
        public static int default_icon_color_inverse_light = 2130771969;
        public static int default_icon_color_light = 2130771969;
        public static int default_icon_color_on_accent1_baseline = 2130771969;
        public static int default_icon_color_on_accent1_dark = 2130771969;
        public static int default_icon_color_on_accent1_light = 2130771969;
        public static int default_icon_color_secondary_baseline = 2130771969;
        public static int default_icon_color_secondary_dark = 2130771969;
        public static int default_icon_color_secondary_light = 2130771969;
        public static int default_red = 2130771969;
        public static int default_red_dark = 2130771969;
        public static int default_red_light = 2130771969;
        public static int default_scrim_color = 2130771969;
        public static int default_text_color_baseline = 2130771969;
        public static int default_text_color_blue_baseline = 2130771969;
        public static int default_text_color_blue_dark = 2130771969;
        public static int default_text_color_blue_light = 2130771969;
        public static int default_text_color_dark = 2130771969;
        public static int default_text_color_disabled_dark = 2130771969;
        public static int default_text_color_disabled_light = 2130771969;
        public static int default_text_color_error = 2130771969;
        public static int default_text_color_error_dark = 2130771969;
        public static int default_text_color_error_light = 2130771969;
        public static int default_text_color_light = 2130771969;
        public static int default_text_color_light_list = 2130771969;
        public static int default_text_color_link_baseline = 2130771969;
        public static int default_text_color_link_dark = 2130771969;
        public static int default_text_color_link_disabled_baseline = 2130771969;
        public static int default_text_color_link_disabled_dark = 2130771969;
        public static int default_text_color_link_disabled_light = 2130771969;
        public static int default_text_color_link_light = 2130771969;
        public static int default_text_color_list_baseline = 2130771969;
        public static int default_text_color_on_accent1_baseline = 2130771969;
        public static int default_text_color_on_accent1_baseline_list = 2130771969;
        public static int default_text_color_on_accent1_dark = 2130771969;
        public static int default_text_color_on_accent1_disabled_baseline = 2130771969;
        public static int default_text_color_on_accent1_light = 2130771969;
        public static int default_text_color_on_accent2_container_baseline = 2130771969;
        public static int default_text_color_secondary_baseline = 2130771969;
        public static int default_text_color_secondary_dark = 2130771969;
        public static int default_text_color_secondary_light = 2130771969;
        public static int default_text_color_secondary_light_list = 2130771969;
        public static int default_text_color_secondary_list_baseline = 2130771969;
        public static int dialog_bg_color_baseline = 2130771969;
        public static int dialog_bg_color_dark_baseline = 2130771969;
        public static int dialog_bg_color_light_baseline = 2130771969;
        public static int divider_line_bg_color_baseline = 2130771969;
        public static int divider_line_bg_color_dark = 2130771969;
        public static int divider_line_bg_color_light = 2130771969;
        public static int drag_handlebar_color_baseline = 2130771969;
        public static int dropdown_dark_divider_color = 2130771969;
        public static int dropdown_divider_color = 2130771969;
        public static int filled_button_bg = 2130771969;
        public static int filled_button_bg_color = 2130771969;
        public static int filled_button_bg_color_dark = 2130771969;
        public static int filled_button_bg_color_disabled = 2130771969;
        public static int filled_button_bg_color_disabled_dark = 2130771969;
        public static int filled_button_bg_color_disabled_light = 2130771969;
        public static int filled_button_bg_color_light = 2130771969;
        public static int filled_button_ripple_color = 2130771969;
        public static int find_result_bar_active = 2130771969;
        public static int find_result_bar_active_border = 2130771969;
        public static int find_result_bar_result = 2130771969;
        public static int find_result_bar_result_border = 2130771969;
        public static int google_blue_50 = 2130771969;
        public static int google_blue_grey_500 = 2130771969;
        public static int google_blue_grey_900 = 2130771969;
        public static int google_green_300 = 2130771969;
        public static int google_green_600 = 2130771969;
        public static int google_red_300 = 2130771969;
        public static int google_red_600 = 2130771969;
        public static int green_50 = 2130771969;
        public static int hairline_stroke_color_baseline = 2130771969;
        public static int hairline_stroke_color_dark = 2130771969;
        public static int hairline_stroke_color_light = 2130771969;
        public static int header_background_dark = 2130771969;
        public static int highlight_color_on_dark_text = 2130771969;
        public static int highlight_color_on_light_text = 2130771969;
        public static int image_loading_color = 2130771969;
        public static int image_loading_color_dark = 2130771969;
        public static int image_loading_color_light = 2130771969;
        public static int incognito_card_bg_color = 2130771969;
        public static int incognito_history_placeholder_bottom_circle_color = 2130771969;
        public static int incognito_history_placeholder_stroke_color = 2130771969;
        public static int incognito_icon_filled_bg_color = 2130771969;
        public static int incognito_icon_filled_bg_color_dark = 2130771969;
        public static int incognito_icon_filled_bg_color_light = 2130771969;
        public static int infobar_background_color = 2130771969;
        public static int iph_highlight_blue = 2130771969;
        public static int iph_highlight_blue_dark = 2130771969;
        public static int iph_highlight_blue_light = 2130771969;
        public static int legacy_bg_color_dark_elev_1 = 2130771969;
        public static int legacy_bg_color_dark_elev_4 = 2130771969;
        public static int legacy_bg_color_elev_1 = 2130771969;
        public static int legacy_bg_color_elev_4 = 2130771969;
        public static int legacy_bg_color_light_elev_1 = 2130771969;
        public static int legacy_bg_color_light_elev_4 = 2130771969;
        public static int menu_action_bar_bg_color_baseline = 2130771969;
        public static int menu_action_bar_bg_color_dark_baseline = 2130771969;
        public static int menu_action_bar_bg_color_light_baseline = 2130771969;
        public static int menu_item_bg_color = 2130771969;
        public static int menu_item_bg_color_baseline = 2130771969;
        public static int menu_item_bg_color_dark_baseline = 2130771969;
        public static int menu_item_bg_color_light_baseline = 2130771969;
        public static int modern_blue_300 = 2130771969;
        public static int modern_blue_300_alpha_10 = 2130771969;
        public static int modern_blue_300_alpha_50 = 2130771969;
        public static int modern_blue_600 = 2130771969;
        public static int modern_blue_600_alpha_10 = 2130771969;
        public static int modern_blue_600_alpha_12 = 2130771969;
        public static int modern_blue_600_alpha_6 = 2130771969;
        public static int modern_blue_600_alpha_65 = 2130771969;
        public static int modern_blue_700 = 2130771969;
        public static int modern_blue_800 = 2130771969;
        public static int modern_grey_100 = 2130771969;
        public static int modern_grey_100_alpha_38 = 2130771969;
        public static int modern_grey_200 = 2130771969;
        public static int modern_grey_300 = 2130771969;
        public static int modern_grey_300_alpha_38 = 2130771969;
        public static int modern_grey_400 = 2130771969;
        public static int modern_grey_50 = 2130771969;
        public static int modern_grey_500 = 2130771969;
        public static int modern_grey_600 = 2130771969;
        public static int modern_grey_700 = 2130771969;
        public static int modern_grey_800 = 2130771969;
        public static int modern_grey_800_alpha_38 = 2130771969;
        public static int modern_grey_900 = 2130771969;
        public static int modern_grey_900_alpha_38 = 2130771969;
        public static int modern_grey_900_with_grey_200_alpha_11 = 2130771969;
        public static int modern_white = 2130771969;
        public static int modern_yellow_300 = 2130771969;
        public static int modern_yellow_500 = 2130771969;
        public static int ntp_incognito_icon_color = 2130771969;
        public static int omnibox_bg_color = 2130771969;
        public static int omnibox_bg_color_dark = 2130771969;
        public static int omnibox_bg_color_incognito = 2130771969;
        public static int omnibox_bg_color_light = 2130771969;
        public static int preference_highlighted_bg_color = 2130771969;
        public static int preference_highlighted_bg_color_dark = 2130771969;
        public static int preference_highlighted_bg_color_light = 2130771969;
        public static int price_drop_annotation_bg_color = 2130771969;
        public static int price_drop_annotation_bg_color_dark = 2130771969;
        public static int price_drop_annotation_bg_color_light = 2130771969;
        public static int price_drop_annotation_text_green = 2130771969;
        public static int price_drop_annotation_text_green_dark = 2130771969;
        public static int price_drop_annotation_text_green_light = 2130771969;
        public static int promo_illustration_bg_color = 2130771969;
        public static int promo_illustration_bg_color_dark = 2130771969;
        public static int promo_illustration_bg_color_light = 2130771969;
        public static int rating_star_yellow = 2130771969;
        public static int rating_star_yellow_dark = 2130771969;
        public static int rating_star_yellow_light = 2130771969;
        public static int ripple_color_blue = 2130771969;
        public static int ripple_color_blue_dark = 2130771969;
        public static int ripple_color_blue_light = 2130771969;
        public static int section_header_active_tab_bg_color_baseline = 2130771969;
        public static int section_header_bg_color_baseline = 2130771969;
        public static int section_header_bg_color_disabled_baseline = 2130771969;
        public static int sheet_bg_color_baseline = 2130771969;
        public static int snackbar_background_color_baseline = 2130771969;
        public static int snackbar_background_color_baseline_dark = 2130771969;
        public static int system_neutral1_10 = 2130771969;
        public static int system_neutral1_900 = 2130771969;
        public static int text_button_ripple_color = 2130771969;
        public static int toast_bg_color_baseline = 2130771969;
        public static int white_alpha_12 = 2130771969;
        public static int white_alpha_20 = 2130771969;
        public static int white_alpha_24 = 2130771969;
        public static int white_alpha_32 = 2130771969;
        public static int white_alpha_38 = 2130771969;
        public static int white_alpha_5 = 2130771969;
        public static int white_alpha_50 = 2130771969;
        public static int white_alpha_6 = 2130771969;
        public static int white_alpha_60 = 2130771969;
        public static int white_alpha_65 = 2130771969;
        public static int white_alpha_70 = 2130771969;
        public static int white_alpha_75 = 2130771969;
        public static int white_alpha_8 = 2130771969;
    }

    public static class bool {
    }

    public static class attr {
        public static int borderColor = 2130771969;
        public static int borderWidth = 2130771969;
        public static int buttonColor = 2130771969;
        public static int buttonRaised = 2130771969;
        public static int buttonTextColor = 2130771969;
        public static int globalClickableSpanColor = 2130771969;
        public static int globalFilledButtonBgColor = 2130771969;
        public static int globalFilledButtonTextColor = 2130771969;
        public static int globalLinkTextColor = 2130771969;
        public static int globalOutlinedButtonBorderColor = 2130771969;
        public static int globalTextButtonTextColor = 2130771969;
        public static int layout = 2130771969;
        public static int leading = 2130771969;
        public static int rippleColor = 2130771969;
        public static int rippleCornerRadiusBottomEnd = 2130771969;
        public static int rippleCornerRadiusBottomStart = 2130771969;
        public static int rippleCornerRadiusTopEnd = 2130771969;
        public static int rippleCornerRadiusTopStart = 2130771969;
        public static int select_dialog_multichoice = 2130771969;
        public static int select_dialog_singlechoice = 2130771969;
        public static int verticalInset = 2130771969;
    }

    public static class array {
        public static int ui_com_google_android_gms_fonts_certs = 2130771969;
        public static int ui_com_google_android_gms_fonts_certs_dev = 2130771969;
        public static int ui_com_google_android_gms_fonts_certs_prod = 2130771969;
    }

    public static class animator {
    }

    public static class anim {
    }
}
