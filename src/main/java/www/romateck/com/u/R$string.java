/*
 * Maps string resource names to the int ids that Android's resource system uses to find their
 * text. A caller passes one of these constants to a platform lookup such as Context.getString or
 * Resources.getString, or sets it on a view, and the platform returns the text for the current
 * locale and configuration. The class holds nothing but compile-time constants and cannot be
 * instantiated, so no state is shared and no call order applies. Every id shares the upper 16 bits
 * 0x7F10, and the values rise in the same order as the names, which are sorted by character code.
 */
package www.romateck.com.u;

/**
 * Final with a private constructor, so the class can only hold constants: nothing can extend or
 * instantiate it. The '$' is a legal identifier character, so callers name this class exactly as
 * R$string. Each field is a static final int set to a literal, which makes it a compile-time
 * constant. Java copies such values into every class that uses them, and they can also appear in
 * switch case labels and annotation arguments. Changing a value here therefore does not reach
 * callers that were compiled earlier until those callers are compiled again.
 */
public final class R$string {

    /**
     * 2131755011 is 0x7F100003 in hex. Its top byte, 0x7F, is the package part of an Android
     * resource id, the next byte, 0x10, is the type part, and the low 16 bits, 0x0003, pick the
     * entry. The first 37 constants, from here through about_us, are unbroken: 2131755011 to
     * 2131755047, entries 0x0003 to 0x0027. If an id is absent from the packaged resource table,
     * Resources.getString throws Resources.NotFoundException rather than returning null.
     */
    public static final int _1_follow_on_screen_instructions_for_the_remote_control_and_ensure_it_displays_quot_quotpairing_quot = 2131755011;
    /**
     * At run time only the int reaches the platform, and this long identifier exists only in
     * source. A call that passes this field hands over 2131755012. The text that comes back
     * depends on the device locale and any configuration-specific resources, not on anything in
     * this class, so reading the field name gives no reliable view of the displayed text.
     */
    public static final int _1_your_u1_u2_remote_is_now_ready_for_pairing_please_go_to_your_device_s_pairing_screen_and_follow_the_instructions_there_and_complete_the_pairing_process_2_you_can_exit_the_paring_process_by_pressing_the_return_button_of_the_remote = 2131755012;
    public static final int _2_for_the_app_to_use_bluetooth_discovery_it_requires_system_authorization = 2131755013;
    public static final int _3_if_you_accidentally_denied_authorization_go_to_your_phone_s_system_settings_open_app_permissions_and_allow_sofabaton_to_access_the_necessary_functions_afterward_you_can_open_the_app_and_use_it_normally = 2131755014;
    public static final int _4_if_the_previously_mentioned_solutions_fail_kindly_get_in_touch_with_the_customer_support = 2131755015;
    /**
     * This field differs from the one above only in its last words. The two are separate entries,
     * 2131755015 and 2131755016, and each resolves to its own text. Choosing the wrong one does
     * not fail: the lookup succeeds and shows the other entry's content, so pick the field by the
     * entry it must reach, not by a near-match of its name.
     */
    public static final int _4_if_the_previously_mentioned_solutions_fail_kindly_get_in_touch_with_the_support_team = 2131755016;
    public static final int a_macro_cannot_include_commands_from_multiple_bluetooth_devices_to_avoid_macro_errors_caused_by_connection_delays = 2131755017;
    /**
     * Names are ordered by character code, and the underscore (0x5F) sorts before every lowercase
     * letter (0x61 and up). That places the names starting with '_' first, puts add_more before
     * adding_devices_cannot_be_greater_than_15, and puts app_version_s before
     * appbar_scrolling_view_behavior. Ids rise in that same order, so entries sharing a prefix
     * such as abc_ sit next to each other both by name and by value.
     */
    public static final int abc_action_bar_home_description = 2131755018;
    public static final int abc_action_bar_up_description = 2131755019;
    public static final int abc_action_menu_overflow_description = 2131755020;
    public static final int abc_action_mode_done = 2131755021;
    public static final int abc_activity_chooser_view_see_all = 2131755022;
    public static final int abc_activitychooserview_choose_application = 2131755023;
    public static final int abc_capital_off = 2131755024;
    public static final int abc_capital_on = 2131755025;
    public static final int abc_menu_alt_shortcut_label = 2131755026;
    public static final int abc_menu_ctrl_shortcut_label = 2131755027;
    public static final int abc_menu_delete_shortcut_label = 2131755028;
    public static final int abc_menu_enter_shortcut_label = 2131755029;
    public static final int abc_menu_function_shortcut_label = 2131755030;
    public static final int abc_menu_meta_shortcut_label = 2131755031;
    public static final int abc_menu_shift_shortcut_label = 2131755032;
    public static final int abc_menu_space_shortcut_label = 2131755033;
    public static final int abc_menu_sym_shortcut_label = 2131755034;
    public static final int abc_prepend_shortcut_label = 2131755035;
    public static final int abc_search_hint = 2131755036;
    public static final int abc_searchview_description_clear = 2131755037;
    public static final int abc_searchview_description_query = 2131755038;
    public static final int abc_searchview_description_search = 2131755039;
    public static final int abc_searchview_description_submit = 2131755040;
    public static final int abc_searchview_description_voice = 2131755041;
    public static final int abc_shareactionprovider_share_with = 2131755042;
    public static final int abc_shareactionprovider_share_with_application = 2131755043;
    public static final int abc_toolbar_collapse_description = 2131755044;
    public static final int about = 2131755045;
    public static final int about_tip = 2131755046;
    public static final int about_us = 2131755047;
    /**
     * Neighbouring names need not have neighbouring ids. about_us is 2131755047 while this field
     * is 2131755049, a step of 2, and the step from activity_function_... to add is 10. Code must
     * never derive one id from another by adding an offset, and must never loop over a numeric
     * range expecting every value to be a field of this class.
     */
    public static final int account_settings = 2131755049;
    public static final int activity_function_one_click_to_turn_on_multiple_devices_and_automatically_switch_signal_sources = 2131755053;
    public static final int add = 2131755063;
    public static final int add_bluetooth_device = 2131755065;
    public static final int add_device_c_0 = 2131755067;
    public static final int add_more = 2131755070;
    /**
     * The 15 in this name is part of the identifier, not a value. The constant is the id
     * 2131755075 and carries no limit. The same holds for the digits inside
     * the_added_process_cannot_be_greater_than_10, input_characters_should_not_be_greater_than_13
     * and you_can_only_add_a_maximum_of_4_bluetooth_devices_for_u1_u2, so none of these fields may
     * stand in for a count or length in a comparison.
     */
    public static final int adding_devices_cannot_be_greater_than_15 = 2131755075;
    public static final int after_activating_the_macro_which_device_would_you_like_the_remote_to_control = 2131755080;
    /**
     * The agentweb_ fields run unbroken from 2131755081 to 2131755107, entries 0x0049 to 0x0063.
     * That is 27 ids for 27 fields, the same run length as the abc_ group before them.
     */
    public static final int agentweb_camera = 2131755081;
    public static final int agentweb_cancel = 2131755082;
    public static final int agentweb_click_open = 2131755083;
    public static final int agentweb_coming_soon_download = 2131755084;
    public static final int agentweb_continue = 2131755085;
    public static final int agentweb_current_downloaded_length = 2131755086;
    public static final int agentweb_current_downloading_progress = 2131755087;
    public static final int agentweb_default_page_error = 2131755088;
    public static final int agentweb_download = 2131755089;
    public static final int agentweb_download_fail = 2131755090;
    public static final int agentweb_download_task_has_been_exist = 2131755091;
    public static final int agentweb_file_chooser = 2131755092;
    public static final int agentweb_file_download = 2131755093;
    public static final int agentweb_honeycomblow = 2131755094;
    public static final int agentweb_leave = 2131755095;
    public static final int agentweb_leave_app_and_go_other_page = 2131755096;
    public static final int agentweb_loading = 2131755097;
    public static final int agentweb_max_file_length_limit = 2131755098;
    public static final int agentweb_message_show_continue = 2131755099;
    public static final int agentweb_message_show_ssl_error = 2131755100;
    public static final int agentweb_message_show_ssl_expired = 2131755101;
    public static final int agentweb_message_show_ssl_hostname_mismatch = 2131755102;
    public static final int agentweb_message_show_ssl_not_yet_valid = 2131755103;
    public static final int agentweb_message_show_ssl_untrusted = 2131755104;
    public static final int agentweb_tips = 2131755105;
    public static final int agentweb_title_ssl_error = 2131755106;
    public static final int agentweb_trickter = 2131755107;
    public static final int android_system = 2131755109;
    public static final int androidx_camera_default_config_provider = 2131755110;
    /**
     * This field is an id, not a version. Comparing it with a version number compares 2131755115
     * with that number. To use the text, resolve the id through the platform first.
     */
    public static final int api_version = 2131755115;
    public static final int app_has_disconnected_bluetooth_from_u_series = 2131755116;
    public static final int app_name = 2131755117;
    /**
     * When the text behind an id holds format specifiers, only the getString(int, Object...)
     * overload fills them, following String.format rules. The one-argument getString returns the
     * specifiers unreplaced. An argument of the wrong type for a specifier makes the formatting
     * call throw an IllegalFormatException at the call site.
     */
    public static final int app_version_s = 2131755119;
    public static final int appbar_scrolling_view_behavior = 2131755120;
    public static final int are_you_sure = 2131755122;
    public static final int are_you_sure_to_delete_this_account = 2131755123;
    public static final int are_you_sure_to_submit = 2131755124;
    public static final int are_you_sure_you_want_to_quit_the_learning_process = 2131755125;
    public static final int as_bluetooth_can_only_pair_with_one_device = 2131755126;
    public static final int assigned_keys = 2131755129;
    public static final int available_version = 2131755131;
    public static final int awesome_let_s_pair_the_remote_with_your_phone_first = 2131755132;
    public static final int back = 2131755133;
    public static final int bluetooth = 2131755148;
    public static final int bluetooth_connection_failed_please_try_again = 2131755149;
    public static final int bluetooth_devices_have_been_detected_in_the_imported_data_to_control_them_with_your_sofabaton_remote_you_need_to_re_pair_each_bluetooth_device = 2131755153;
    public static final int bluetooth_disconnected = 2131755154;
    public static final int bluetooth_keys = 2131755155;
    public static final int bluetooth_pairing_problem_check = 2131755156;
    public static final int bluetooth_scanning_failed_to_start_please_restart_the_app = 2131755157;
    public static final int bluetoothdeviceinstruction = 2131755158;
    public static final int bottom_sheet_behavior = 2131755161;
    public static final int brand_not_found = 2131755162;
    public static final int bright = 2131755163;
    public static final int brightness_setting = 2131755164;
    /**
     * Several fields end in cancel: this one, agentweb_cancel, mtrl_picker_cancel,
     * pickerview_cancel and picture_cancel. Each is a separate entry with its own id, from
     * 2131755082 up to 2131755660, and they may resolve to different text. Switching a caller from
     * one to another changes which entry it reads, even when the displayed words happen to match.
     */
    public static final int cancel = 2131755175;
    public static final int character_counter_content_description = 2131755184;
    public static final int character_counter_overflowed_content_description = 2131755185;
    public static final int character_counter_pattern = 2131755186;
    public static final int chip_text = 2131755190;
    public static final int choose_type = 2131755196;
    public static final int clear_text_end_icon_content_description = 2131755200;
    public static final int clear_this_key = 2131755201;
    public static final int click_back_again_to_confirm_exit = 2131755202;
    public static final int click_the_button_below_to_test_and_select_the_correct_command = 2131755203;
    public static final int commands_database = 2131755212;
    public static final int complete = 2131755232;
    public static final int configuring_the_file = 2131755234;
    public static final int confirm = 2131755235;
    public static final int confirm_delete = 2131755236;
    public static final int connect_remote = 2131755240;
    public static final int contact_service = 2131755247;
    public static final int contact_support_team = 2131755248;
    public static final int copyright_2018_sofabaton = 2131755251;
    public static final int create_macro_for_this_key = 2131755256;
    public static final int current_device = 2131755259;
    public static final int current_version = 2131755261;
    public static final int customize_your_remote = 2131755270;
    public static final int deletes_user_account = 2131755279;
    public static final int device_icon = 2131755282;
    /**
     * device_icon is 2131755282 and this field is 2131755283. The trailing underscore alone
     * separates two entries, and the same pattern repeats with device_name and device_name_ at
     * 2131755285 and 2131755286. The compiler accepts either name, so a typo here compiles cleanly
     * and quietly reads the neighbouring entry.
     */
    public static final int device_icon_ = 2131755283;
    public static final int device_information_s = 2131755284;
    public static final int device_name = 2131755285;
    public static final int device_name_ = 2131755286;
    public static final int devices = 2131755287;
    public static final int disconnect_remote = 2131755308;
    public static final int do_not_click_quickly = 2131755311;
    public static final int does_s_correctly_respond_to_the_s_key = 2131755312;
    public static final int done = 2131755316;
    public static final int downloading_firmware = 2131755319;
    public static final int downloading_ir_code_to_your_remote_s = 2131755320;
    public static final int due_to_connection_latency_the_button_cannot_be_assigned_commands_from_other_bluetooth_devices_if_you_accept_the_delay_please_add_them_using_macro_commands = 2131755324;
    public static final int edit_macro_for_this_key = 2131755333;
    public static final int enter_your_feedback = 2131755338;
    public static final int error_icon_content_description = 2131755342;
    public static final int even_if_you_haven_t_found_the_exact_model_you_can_still_test_commands_to_filter_out_and_identify_the_code_base_that_is_compatible_with_your_device = 2131755368;
    public static final int exception_occurred_during_device_creation_please_try_again = 2131755369;
    public static final int existing_buttons = 2131755370;
    public static final int exit = 2131755371;
    public static final int exposed_dropdown_menu_content_description = 2131755374;
    public static final int fab_transformation_scrim_behavior = 2131755375;
    public static final int fab_transformation_sheet_behavior = 2131755376;
    public static final int fail = 2131755378;
    public static final int faqs = 2131755381;
    public static final int firmware_information_error = 2131755387;
    public static final int firmware_is_updating = 2131755388;
    public static final int firmware_version_d_hardware_version_d_production_batch_s = 2131755391;
    public static final int follow_these_steps_to_enter_pairing_mode = 2131755393;
    public static final int font_color_f61945_strong_press_and_hold_strong_font_the_button_of_the_original_remote_that_you_want_to_learn = 2131755395;
    public static final int fragmentation_stack_help = 2131755400;
    public static final int fragmentation_stack_view = 2131755401;
    public static final int guide = 2131755410;
    public static final int help_with_adding_a_device = 2131755414;
    public static final int help_with_adding_ir_devices = 2131755415;
    public static final int here_s_how_to_fix_this = 2131755417;
    public static final int here_s_how_to_fix_this_tip = 2131755418;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755419;
    public static final int hide_from_remote_screen = 2131755420;
    public static final int how_to_know_which_method_controls_my_device = 2131755429;
    public static final int how_to_know_which_method_controls_my_device_tip = 2131755431;
    public static final int i_can_t_find_the_corresponding_brand = 2131755443;
    public static final int icon = 2131755449;
    public static final int icon_content_description = 2131755450;
    public static final int if_a_long_press_or_compound_command_is_needed_to_turn_off_your_device_it_cannot_be_directly_tested_for_shutting_down_please_first_turn_off_the_device_then_test_the_power_on_function = 2131755451;
    public static final int if_the_macro_alters_the_input_you_have_the = 2131755452;
    public static final int if_you_want_to_connect_to_another_sofabaton_device_the_app_will_disconnect_the_current_one = 2131755453;
    public static final int includes_buttons_assigned_or_edited_on_the_remote_control = 2131755459;
    public static final int includes_complete_commands_from_the_device_s_database = 2131755460;
    public static final int infrared = 2131755463;
    public static final int input_characters_should_not_be_greater_than_13 = 2131755465;
    public static final int ios_system = 2131755475;
    public static final int it_seems_that_you_haven_t_added_any_devices_yet = 2131755480;
    public static final int jiazaishibai = 2131755482;
    public static final int keep_your_phone_close_to_the_remote_please_don_t_turn_off_the_bluetooth_on_your_phone_and_the_phone_itself_while_updating = 2131755493;
    public static final int learn_from_original_ir_remote = 2131755495;
    public static final int learn_from_original_remote = 2131755496;
    public static final int learn_key_fail = 2131755497;
    public static final int learn_key_successfully = 2131755498;
    public static final int learned_keys = 2131755499;
    public static final int learning = 2131755500;
    public static final int legal = 2131755501;
    public static final int light_up_remote_screen_when_holding_up = 2131755504;
    public static final int log_out_or_not = 2131755506;
    public static final int logout = 2131755510;
    public static final int low = 2131755511;
    public static final int macro_keys = 2131755512;
    public static final int macro_not_working = 2131755513;
    public static final int macro_not_working_tip = 2131755514;
    /**
     * macro_keys is 2131755512 and this field is 2131755515, with two other fields between them.
     * The names differ only by the underscore, yet each id reaches its own entry. Replacing one
     * with the other in a caller alters which text is shown without any build or runtime error.
     */
    public static final int macrokeys = 2131755515;
    public static final int manufacturer_of_device = 2131755516;
    public static final int medium = 2131755518;
    /**
     * medium is 2131755518 and this field is 2131755519. The trailing 1 is part of the name and
     * does not index into medium or count from it.
     */
    public static final int medium1 = 2131755519;
    public static final int miao = 2131755521;
    public static final int model_not_found = 2131755525;
    public static final int model_of_device = 2131755526;
    public static final int modify_name = 2131755527;
    /**
     * The mtrl_ fields run unbroken from 2131755529 to 2131755562, entries 0x0209 to 0x022A. That
     * is 33 steps, so 34 ids for 34 fields.
     */
    public static final int mtrl_badge_numberless_content_description = 2131755529;
    public static final int mtrl_chip_close_icon_content_description = 2131755530;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755531;
    public static final int mtrl_picker_a11y_next_month = 2131755532;
    public static final int mtrl_picker_a11y_prev_month = 2131755533;
    public static final int mtrl_picker_announce_current_selection = 2131755534;
    public static final int mtrl_picker_cancel = 2131755535;
    public static final int mtrl_picker_confirm = 2131755536;
    public static final int mtrl_picker_date_header_selected = 2131755537;
    public static final int mtrl_picker_date_header_title = 2131755538;
    public static final int mtrl_picker_date_header_unselected = 2131755539;
    public static final int mtrl_picker_day_of_week_column_header = 2131755540;
    public static final int mtrl_picker_invalid_format = 2131755541;
    public static final int mtrl_picker_invalid_format_example = 2131755542;
    public static final int mtrl_picker_invalid_format_use = 2131755543;
    public static final int mtrl_picker_invalid_range = 2131755544;
    public static final int mtrl_picker_navigate_to_year_description = 2131755545;
    public static final int mtrl_picker_out_of_range = 2131755546;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755547;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755548;
    public static final int mtrl_picker_range_header_selected = 2131755549;
    public static final int mtrl_picker_range_header_title = 2131755550;
    public static final int mtrl_picker_range_header_unselected = 2131755551;
    public static final int mtrl_picker_save = 2131755552;
    public static final int mtrl_picker_text_input_date_hint = 2131755553;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755554;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755555;
    public static final int mtrl_picker_text_input_day_abbr = 2131755556;
    public static final int mtrl_picker_text_input_month_abbr = 2131755557;
    public static final int mtrl_picker_text_input_year_abbr = 2131755558;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755559;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755560;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755561;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755562;
    public static final int name = 2131755563;
    public static final int next = 2131755568;
    public static final int next_time = 2131755569;
    public static final int next_to = 2131755570;
    public static final int no = 2131755571;
    /**
     * no_data_available at 2131755573 and u_no_data_available at 2131756030 are unrelated entries
     * despite their similar names. Their ids are 457 apart, and each lookup returns its own
     * entry's text.
     */
    public static final int no_data_available = 2131755573;
    public static final int no_device_tip = 2131755574;
    public static final int no_instructional_video = 2131755575;
    public static final int no_results = 2131755581;
    public static final int no_thanks = 2131755582;
    public static final int non_bluetooth_code_library_cannot_reassign_bluetooth_keys = 2131755587;
    public static final int not_yet = 2131755593;
    public static final int note_if_the_u2_is_already_paired_with_your_av_equipment_please_remove_it_from_the_bluetooth_list_before_re_pairing = 2131755594;
    public static final int ok = 2131755608;
    public static final int once_the_device_is_removed_it_cannot_be_undone = 2131755609;
    public static final int only_english_letters_are_supported = 2131755614;
    public static final int pairing_with_firetv = 2131755624;
    public static final int pairing_with_s = 2131755625;
    public static final int password_toggle_content_description = 2131755635;
    public static final int path_password_eye = 2131755636;
    public static final int path_password_eye_mask_strike_through = 2131755637;
    public static final int path_password_eye_mask_visible = 2131755638;
    public static final int path_password_strike_through = 2131755639;
    /**
     * From this field through picture_video_error, the ids run without a break from 2131755645 to
     * 2131755710. That covers entries 0x027D to 0x02BE: 66 constants, 8 pickerview_ ones followed
     * by 58 picture_ ones.
     */
    public static final int pickerview_cancel = 2131755645;
    public static final int pickerview_day = 2131755646;
    public static final int pickerview_hours = 2131755647;
    public static final int pickerview_minutes = 2131755648;
    public static final int pickerview_month = 2131755649;
    public static final int pickerview_seconds = 2131755650;
    public static final int pickerview_submit = 2131755651;
    public static final int pickerview_year = 2131755652;
    public static final int picture_all_audio = 2131755653;
    public static final int picture_audio = 2131755654;
    public static final int picture_audio_empty = 2131755655;
    public static final int picture_audio_error = 2131755656;
    public static final int picture_camera = 2131755657;
    public static final int picture_camera_roll = 2131755658;
    public static final int picture_camera_roll_num = 2131755659;
    public static final int picture_cancel = 2131755660;
    public static final int picture_choose_limit_seconds = 2131755661;
    public static final int picture_choose_max_seconds = 2131755662;
    public static final int picture_choose_min_seconds = 2131755663;
    public static final int picture_completed = 2131755664;
    public static final int picture_confirm = 2131755665;
    public static final int picture_data_exception = 2131755666;
    public static final int picture_data_null = 2131755667;
    public static final int picture_done = 2131755668;
    public static final int picture_done_front_num = 2131755669;
    public static final int picture_empty = 2131755670;
    public static final int picture_empty_audio_title = 2131755671;
    public static final int picture_empty_title = 2131755672;
    public static final int picture_error = 2131755673;
    public static final int picture_gif_tag = 2131755674;
    public static final int picture_go_setting = 2131755675;
    public static final int picture_jurisdiction = 2131755676;
    public static final int picture_know = 2131755677;
    public static final int picture_long_chart = 2131755678;
    public static final int picture_message_audio_max_num = 2131755679;
    public static final int picture_message_max_num = 2131755680;
    public static final int picture_message_video_max_num = 2131755681;
    public static final int picture_min_img_num = 2131755682;
    public static final int picture_min_video_num = 2131755683;
    public static final int picture_not_crop_data = 2131755684;
    public static final int picture_original_image = 2131755685;
    public static final int picture_pause_audio = 2131755686;
    public static final int picture_photo_camera = 2131755687;
    public static final int picture_photo_pictures = 2131755688;
    public static final int picture_photo_recording = 2131755689;
    public static final int picture_photograph = 2131755690;
    public static final int picture_play_audio = 2131755691;
    public static final int picture_please_select = 2131755692;
    public static final int picture_preview = 2131755693;
    public static final int picture_preview_image_num = 2131755694;
    public static final int picture_preview_num = 2131755695;
    public static final int picture_prompt = 2131755696;
    public static final int picture_prompt_content = 2131755697;
    public static final int picture_quit_audio = 2131755698;
    public static final int picture_record_video = 2131755699;
    public static final int picture_recording_time_is_short = 2131755700;
    public static final int picture_rule = 2131755701;
    public static final int picture_save_error = 2131755702;
    public static final int picture_save_success = 2131755703;
    public static final int picture_select = 2131755704;
    public static final int picture_send = 2131755705;
    public static final int picture_send_num = 2131755706;
    public static final int picture_stop_audio = 2131755707;
    public static final int picture_take_picture = 2131755708;
    public static final int picture_tape = 2131755709;
    public static final int picture_video_error = 2131755710;
    public static final int please_a_name_and_select_an_icon_for_the_device = 2131755711;
    public static final int please_enter_a_name_for_your_device = 2131755713;
    public static final int please_enter_the_verification_code = 2131755718;
    public static final int please_input_the_device_name = 2131755724;
    public static final int please_kindly_noted = 2131755728;
    public static final int please_locate_your_original_remote_and_point_the_u1 = 2131755729;
    public static final int please_select_a_device = 2131755731;
    public static final int please_select_the_device = 2131755732;
    public static final int please_select_the_function = 2131755733;
    public static final int please_select_the_key = 2131755734;
    public static final int please_select_the_remote_that_you_want_to_connect = 2131755735;
    public static final int point_the_u1_amp_u2_remote_towards_your_device = 2131755737;
    public static final int press_and_hold_the_button_and_e_button_at_the_same_time_until_the_screen_reads_pairing = 2131755757;
    public static final int press_and_hold_the_button_corresponding_to_the_original_remote_control = 2131755758;
    public static final int press_and_hold_the_home_button_for_5_seconds_until_the_led_light_flashes_and_then_hit_continue_button_below = 2131755759;
    public static final int press_the_icon_of_the_key_you_want_to_learn = 2131755762;
    public static final int press_the_key_you_want_to_learn = 2131755763;
    public static final int reassign_remote_key = 2131755783;
    public static final int recommended = 2131755784;
    public static final int reconnect_later = 2131755785;
    public static final int remote_keys = 2131755790;
    public static final int remote_screen_brightness = 2131755791;
    public static final int remote_screen_timeout = 2131755792;
    public static final int remove_device = 2131755793;
    public static final int resetting_action_will_erase_all_your_data_are_you_sure_you_want_to_continue = 2131755801;
    public static final int restore_factory_settings = 2131755803;
    public static final int retake_the_survey = 2131755804;
    public static final int review_now = 2131755805;
    public static final int save = 2131755814;
    public static final int search_in_the_database = 2131755820;
    public static final int search_menu_title = 2131755821;
    public static final int select = 2131755827;
    public static final int select_action_from = 2131755828;
    public static final int sent_successfully = 2131755836;
    /**
     * The six language fields hold the consecutive ids 2131755843 to 2131755848. The last of them
     * is named setting_simplified_chinese, without the language_ part, so a search or filter by
     * the prefix setting_language_ finds only five of the six.
     */
    public static final int setting_language_auto = 2131755843;
    public static final int setting_language_english = 2131755844;
    public static final int setting_language_french = 2131755845;
    public static final int setting_language_german = 2131755846;
    public static final int setting_language_japanese = 2131755847;
    public static final int setting_simplified_chinese = 2131755848;
    public static final int settings = 2131755849;
    public static final int shuruguanjianzi = 2131755877;
    public static final int sofabaton_app_u_series_devices_xxx_bluetooth_device_name_re_pair_bluetooth = 2131755885;
    public static final int sorry = 2131755889;
    public static final int special_note = 2131755893;
    public static final int start = 2131755894;
    public static final int start_learning = 2131755895;
    public static final int start_testing = 2131755896;
    public static final int status_bar_notification_info_overflow = 2131755897;
    public static final int step_1_using_your_original_firetv_remote_to_navigate_settings_and_select_controllers_bluetooth_devices = 2131755898;
    public static final int step_2_select_other_bluetooth_devices = 2131755899;
    public static final int step_3_select_add_bluetooth_devices = 2131755900;
    public static final int step_4_under_add_bluetooth_devices_a_new_device_named_sofabaton_should_be_discovered_by_firetv_and_appearon_the_list_now_select_it_using_your_original_firetv_remote_if_the_pairing_is_successful_a_popup_window_will_appear_on_thebottom_right_corner_of_the_screen = 2131755901;
    public static final int submit = 2131755902;
    public static final int submit_your_survey = 2131755903;
    public static final int successfully_connected = 2131755904;
    public static final int successfully_disconncted = 2131755905;
    public static final int successfully_paired = 2131755906;
    public static final int support_team = 2131755909;
    public static final int survey_complete = 2131755910;
    public static final int survey_complete_tip = 2131755915;
    public static final int survey_complete_tip2 = 2131755916;
    public static final int survey_complete_tip3 = 2131755917;
    public static final int survey_complete_tip4 = 2131755918;
    public static final int survey_for_improvement = 2131755919;
    public static final int t_add_device = 2131755928;
    public static final int thank_you_for_taking_the_time_to_participate = 2131755936;
    public static final int the_added_process_cannot_be_greater_than_10 = 2131755938;
    public static final int the_code_base_is_downloading_please_keep_your_phone_bluetooth_connected = 2131755940;
    public static final int the_data_sent_by_remote_control_is_not_completed_whether_to_continue_to_exit = 2131755941;
    public static final int the_device_has_been_removed_successfully = 2131755942;
    public static final int the_device_storage_is_full_and_cannot_be_added_please_delete_any_excess_or_duplicate_devices_to_free_up_memory_before_adding_more = 2131755943;
    public static final int the_following_code_repository_is_user_shared_you_can_check_the_commands_and_verify_their_functionality_before_downloading = 2131755944;
    public static final int the_learned_code_base_cannot_be_reassigned = 2131755946;
    public static final int there_are_multiple_sets_of_code_libraries_for_this_model_please_select = 2131755949;
    public static final int there_is_no_code_base_to_support_your_device = 2131755950;
    public static final int this_is_roku_s_back_button = 2131755951;
    public static final int this_key_is_a_global_key_and_bluetooth_keys_cannot_be_set = 2131755952;
    public static final int tip = 2131755954;
    public static final int tippermissionsdialog_tip = 2131755955;
    public static final int to_add_this_device_you_can_learn_commands_from_your_original_remote = 2131755959;
    public static final int to_disconnect_your_u1_u2_remote_please_navigate_to_your_device_s_bluetooth_remote_management_screen_and_follow_the_instructions_there_note_you_can_always_reconnect_your_previously_disconnected_u1_u2_remote_to_your_device_in_the_future_as_you_wish = 2131755960;
    public static final int to_enable_bluetooth_discovery_please_grant_the_app_access_to_your_device_s_location_information_if_you_deny_this_permission_the_app_won_t_be_able_to_establish_connections = 2131755961;
    public static final int to_establish_a_connection_with_the_device_the_app_requires_permission_to_use_bluetooth_functionality = 2131755962;
    public static final int to_re_pair_the_bluetooth_device_the_u1_u2_will_automatically_disconnect_from_your_phone_first_so_it_can_be_discovered_by_your_device_please_confirm_if_you_wish_to_continue = 2131755964;
    public static final int troubleshooting = 2131755970;
    /**
     * troubleshooting_solutions at 2131755972 and troubleshootingsolutions at 2131755974 are two
     * entries that differ only by an underscore. Both sit beside troubleshooting at 2131755970,
     * and each of the three resolves independently.
     */
    public static final int troubleshooting_solutions = 2131755972;
    public static final int troubleshootingsolutions = 2131755974;
    /**
     * The u_ fields from here through u_selection_includes_... run unbroken from 2131755984 to
     * 2131756044: 61 ids for 61 fields. The next field, u_share_key, is 2131756046, a step of 2,
     * so the run does not continue across the whole prefix.
     */
    public static final int u_activities_data = 2131755984;
    public static final int u_backup = 2131755985;
    public static final int u_backup_completed = 2131755986;
    public static final int u_backup_data = 2131755987;
    public static final int u_backup_file_imported_successfully = 2131755988;
    public static final int u_backup_file_infomation = 2131755989;
    public static final int u_backup_file_successfully_saved_to_your_account = 2131755990;
    public static final int u_backup_now = 2131755991;
    public static final int u_btn_continue = 2131755992;
    public static final int u_check_and_select_the_appropriate_option_based_on_the_current_input_source_at_the_cursor_or_selection_box_position = 2131755993;
    public static final int u_check_for_app_updates = 2131755994;
    public static final int u_choose_brand = 2131755995;
    public static final int u_choose_icon = 2131755996;
    public static final int u_choose_model = 2131755997;
    public static final int u_command_list = 2131755998;
    public static final int u_command_testings = 2131755999;
    public static final int u_confirm_power_state = 2131756000;
    public static final int u_connect = 2131756001;
    public static final int u_connect_tip = 2131756002;
    public static final int u_continue = 2131756003;
    public static final int u_current_input_position = 2131756004;
    public static final int u_customizing_the_long_press_function = 2131756005;
    /**
     * This field differs from u_customizing_the_long_press_function only by the _vol suffix. Their
     * ids, 2131756005 and 2131756006, are distinct, so picking the wrong one shows the other
     * entry's text rather than failing.
     */
    public static final int u_customizing_the_long_press_function_vol = 2131756006;
    public static final int u_date = 2131756007;
    public static final int u_delete = 2131756008;
    public static final int u_devices_data = 2131756009;
    public static final int u_downloading_data_for_activity_font_color_4caae9_s_font_to_the_hub = 2131756010;
    public static final int u_downloading_data_for_device_font_color_4caae9_s_font_to_the_hub = 2131756011;
    public static final int u_duankaiwifitishi = 2131756012;
    public static final int u_exiting_will_cause_the_import_to_fail_are_you_sure_you_want_to_exit = 2131756013;
    public static final int u_factory_restoration = 2131756014;
    public static final int u_font_color_f40c0c_are_you_sure_you_want_to_delete_this_backup_font_br_br_strong_warning_strong_br_this_action_cannot_be_undone_once_deleted_the_backup_will_be_permanently_removed_and_cannot_be_restored = 2131756015;
    public static final int u_from = 2131756016;
    public static final int u_i_m_not_sure_which_method_to_choose = 2131756017;
    public static final int u_i_m_not_sure_which_type_to_choose = 2131756018;
    public static final int u_import0 = 2131756019;
    public static final int u_import_by_share_key = 2131756020;
    public static final int u_importing = 2131756021;
    public static final int u_importing_backup_data_will_delete_and_overwrite_existing_device_and_activity_data_please_confirm_if_you_wish_to_proceed = 2131756022;
    public static final int u_importing_data_please_wait_for_approximately_10_minutes = 2131756023;
    public static final int u_input_device_msg = 2131756024;
    public static final int u_input_name = 2131756025;
    public static final int u_invalid_share_key_please_use_a_valid_backup_share_key_from_an_x_series_device = 2131756026;
    public static final int u_it_s_already_the_latest_version = 2131756027;
    public static final int u_join_our_product_improvement_survey = 2131756028;
    public static final int u_no = 2131756029;
    public static final int u_no_data_available = 2131756030;
    public static final int u_parsing_data_for_activity_font_color_4caae9_s_font_from_the_hub = 2131756031;
    public static final int u_parsing_data_for_activity_font_color_4caae9_s_font_from_the_server_backup_file = 2131756032;
    public static final int u_parsing_data_for_device_font_color_4caae9_s_font_from_the_hub = 2131756033;
    public static final int u_parsing_data_for_device_font_color_4caae9_s_font_from_the_server_backup_file = 2131756034;
    public static final int u_please_confirm_or_edit_the_backup_name = 2131756035;
    public static final int u_please_enter_the_share_key_for_the_backup_file_from_an_x_series_device = 2131756036;
    public static final int u_previous_backup_files = 2131756037;
    public static final int u_qujianxiufa = 2131756038;
    public static final int u_roku_tip = 2131756039;
    public static final int u_select_all = 2131756040;
    public static final int u_select_device_type = 2131756041;
    public static final int u_select_method_of_adding_device = 2131756042;
    public static final int u_select_the_current_on_off_status_of_each_device = 2131756043;
    public static final int u_selection_includes_devices_that_are_font_color_red_not_fully_configured_font_please_complete_the_configuration_in_the_devices_section_before_proceeding_to_the_next_step = 2131756044;
    public static final int u_share_key = 2131756046;
    public static final int u_shifouquxiaobeifen = 2131756047;
    public static final int u_shifouquxiaobeifen2 = 2131756048;
    public static final int u_shujubeifentishi = 2131756049;
    public static final int u_similar_model_tip = 2131756050;
    public static final int u_success = 2131756051;
    public static final int u_the_backup_process_was_interrupted_unexpectedly_please_check_the_network_issues_and_choose_to_continue_the_backup = 2131756052;
    public static final int u_the_hub_is_being_backed_up = 2131756053;
    public static final int u_the_share_key_of_a_backup_file_can_be_find_in_the_information_of_previous_buckup_files = 2131756054;
    public static final int u_the_system_will_automatically_back_up_data_for_all_devices_by_default = 2131756055;
    public static final int u_to_prevent_data_loss_ensure_your_mobile_phone_stays_connected_to_the_current_wi_fi_network = 2131756056;
    public static final int u_to_use_the_activity_imported_from_the_backup_file_you_need_to_first_configure_the_device_s_power_state_and_current_input_position_would_you_like_to_configure_it_now = 2131756057;
    public static final int u_uploading_data_for_activity_font_color_4caae9_s_font_to_the_server = 2131756058;
    public static final int u_uploading_data_for_device_font_color_4caae9_s_font_to_the_server = 2131756059;
    public static final int u_which_method_you_prefer_to_add_the_infrared_device = 2131756060;
    public static final int u_yes = 2131756061;
    public static final int u_you_can_choose_the_activity_you_want_to_back_up = 2131756062;
    public static final int u_you_or_other_users_can_use_this_share_key_in_the_import_by_share_key_option_on_the_previous_page_to_import_your_backup = 2131756063;
    public static final int u_zhaobudaoxinghao = 2131756064;
    /**
     * The ucrop_ fields take the nine consecutive ids 2131756065 to 2131756073. They follow
     * u_zhaobudaoxinghao at 2131756064 because the underscore in u_ sorts before the c in ucrop.
     */
    public static final int ucrop_crop = 2131756065;
    public static final int ucrop_error_input_data_is_absent = 2131756066;
    public static final int ucrop_gif_tag = 2131756067;
    public static final int ucrop_label_edit_photo = 2131756068;
    public static final int ucrop_label_original = 2131756069;
    public static final int ucrop_menu_crop = 2131756070;
    public static final int ucrop_mutate_exception_hint = 2131756071;
    public static final int ucrop_rotate = 2131756072;
    public static final int ucrop_scale = 2131756073;
    public static final int unable_to_add_new_device_key_storage_is_full_please_delete_unnecessary_devices_to_free_up_space = 2131756074;
    public static final int unknown = 2131756075;
    public static final int unpair_remote = 2131756077;
    public static final int update_firmware = 2131756078;
    public static final int updrade = 2131756079;
    public static final int upgrade_detail = 2131756080;
    public static final int upgrade_exit_tip = 2131756081;
    public static final int verification_code_was_sent_to_your_email = 2131756097;
    public static final int video_tutorial = 2131756101;
    public static final int wangluoyichang = 2131756102;
    public static final int warning = 2131756103;
    public static final int we_value_your_feedback_and_experiences = 2131756104;
    public static final int what_type_of_wireless_control_does_the_device_use = 2131756110;
    public static final int what_was_your_main_reason_for_purchasing_the_x_series_remote_multiple_choice = 2131756111;
    public static final int which_method_is_suitable_for_me_to_add_devices = 2131756112;
    public static final int which_method_is_suitable_for_me_to_add_devices_tip = 2131756114;
    public static final int would_you_like_to_update_now = 2131756120;
    /**
     * The step from would_you_like_to_update_now, at 2131756120, to this field, at 2131756365, is
     * 245. 2131756365 is 0x7F10054D, entry 0x054D. The ids are spread across the type's entry
     * range rather than packed, which is one more reason never to compute ids arithmetically.
     */
    public static final int x_switch_language = 2131756365;
    public static final int yes = 2131756464;
    public static final int you_can_click_the_following_button_to_test = 2131756467;
    public static final int you_can_contact_service_or_try_to_add_device_through_learning_from_your_original_remote = 2131756468;
    public static final int you_can_customize_it_by_pressing_the_button_below = 2131756469;
    public static final int you_can_exit_the_paring_process_by_pressing_the_return_button_of_the_remote = 2131756470;
    public static final int you_can_only_add_a_maximum_of_4_bluetooth_devices_for_u1_u2 = 2131756471;
    public static final int you_need_to_test_the_commands_to_find_the_matching_data_set_for_your_device = 2131756473;
    public static final int your_remote_is_now_connected_with_your_bluetooth_device_thus_disconnected_from_the_app = 2131756476;
    public static final int zanwushuju = 2131756479;
    /**
     * 2131756481 is 0x7F1005C1, entry 1473. Every constant in this class lies between entries
     * 0x0003 and 0x05C1 of the same type, well inside the 16-bit entry field, whose largest value
     * is 0xFFFF.
     */
    public static final int zhengzaijiazai = 2131756481;

    /**
     * The private constructor replaces the public default constructor Java would otherwise add.
     * Code outside the class cannot write new R$string(), and only static access to the fields
     * remains.
     */
    private R$string() {}
}
