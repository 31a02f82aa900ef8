/*
 * Maps each drawable resource name to a fixed int identifier held in a public static final
 * constant, so other code hands these ints to Android resource APIs instead of naming files. There
 * is no state beyond the constants and no method to call. Reading a constant needs no call into
 * this class at runtime, because the compiler copies each value into the code that names it. Names
 * appear in character-code order and values rise with them, so a name's position in that order,
 * not any digit in its suffix, fixes its number.
 */
package www.romateck.com.u1;

/**
 * Every field is a constant expression, so javac writes the literal int into each class that
 * references it. A referencing class therefore keeps the number it was compiled with, and it
 * fetches a different drawable after a value here changes unless it is recompiled too. Because the
 * fields are final constants, they can also serve as switch case labels and annotation values.
 */
public final class R$drawable {

    /**
     * This is the lowest value declared here. In decimal it is 2131165190 (0x7f070000 is
     * 2131165184, plus 6), which is how it prints when logged as a plain int. A value has to match
     * the entry that the packaged resource table holds for the same name. Otherwise a lookup
     * returns another drawable or throws Resources.NotFoundException.
     */
    public static final  int abc_ab_share_pack_mtrl_alpha=0x7f070006;

    public static final  int abc_action_bar_item_background_material=0x7f070007;

    public static final  int abc_btn_borderless_material=0x7f070008;

    public static final  int abc_btn_check_material=0x7f070009;

    public static final  int abc_btn_check_material_anim=0x7f07000a;

    /**
     * Zero-padded suffixes keep alphabetical and numeric order the same. _000 is 0x7f07000b and
     * _015 follows at 0x7f07000c, and the _00001 and _00012 pair below sits at 0x7f070013 and
     * 0x7f070014.
     */
    public static final  int abc_btn_check_to_on_mtrl_000=0x7f07000b;

    public static final  int abc_btn_check_to_on_mtrl_015=0x7f07000c;

    public static final  int abc_btn_colored_material=0x7f07000d;

    public static final  int abc_btn_default_mtrl_shape=0x7f07000e;

    public static final  int abc_btn_radio_material=0x7f07000f;

    public static final  int abc_btn_radio_material_anim=0x7f070010;

    public static final  int abc_btn_radio_to_on_mtrl_000=0x7f070011;

    public static final  int abc_btn_radio_to_on_mtrl_015=0x7f070012;

    public static final  int abc_btn_switch_to_on_mtrl_00001=0x7f070013;

    public static final  int abc_btn_switch_to_on_mtrl_00012=0x7f070014;

    /**
     * Within the cab entries, internal_bg (0x15) comes before top_material (0x16), because the
     * comparison is decided at the first differing letter, 'i' against 't'. Words later in a name
     * have no effect once an earlier character differs.
     */
    public static final  int abc_cab_background_internal_bg=0x7f070015;

    public static final  int abc_cab_background_top_material=0x7f070016;

    public static final  int abc_cab_background_top_mtrl_alpha=0x7f070017;

    public static final  int abc_control_background_material=0x7f070018;

    public static final  int abc_dialog_material_background=0x7f070019;

    public static final  int abc_edit_text_material=0x7f07001a;

    public static final  int abc_ic_ab_back_material=0x7f07001b;

    public static final  int abc_ic_arrow_drop_right_black_24dp=0x7f07001c;

    public static final  int abc_ic_clear_material=0x7f07001d;

    public static final  int abc_ic_commit_search_api_mtrl_alpha=0x7f07001e;

    public static final  int abc_ic_go_search_api_material=0x7f07001f;

    public static final  int abc_ic_menu_copy_mtrl_am_alpha=0x7f070020;

    public static final  int abc_ic_menu_cut_mtrl_alpha=0x7f070021;

    public static final  int abc_ic_menu_overflow_material=0x7f070022;

    public static final  int abc_ic_menu_paste_mtrl_am_alpha=0x7f070023;

    public static final  int abc_ic_menu_selectall_mtrl_alpha=0x7f070024;

    public static final  int abc_ic_menu_share_mtrl_alpha=0x7f070025;

    public static final  int abc_ic_search_api_material=0x7f070026;

    public static final  int abc_ic_voice_search_api_material=0x7f070027;

    /**
     * Dark and light pairs sit next to each other only because 'd' sorts before 'l' and nothing
     * else falls between them, as here at 0x28 and 0x29. Code that switches theme should name both
     * constants and not add 1 to the dark one, since a new name that sorts between them would
     * shift the light value.
     */
    public static final  int abc_item_background_holo_dark=0x7f070028;

    public static final  int abc_item_background_holo_light=0x7f070029;

    public static final  int abc_list_divider_material=0x7f07002a;

    public static final  int abc_list_divider_mtrl_alpha=0x7f07002b;

    public static final  int abc_list_focused_holo=0x7f07002c;

    public static final  int abc_list_longpressed_holo=0x7f07002d;

    public static final  int abc_list_pressed_holo_dark=0x7f07002e;

    public static final  int abc_list_pressed_holo_light=0x7f07002f;

    /**
     * The transition pair (0x30, 0x31) comes before the disabled pair (0x32, 0x33), because
     * "background" sorts before "disabled". Each variant is a distinct id, and the dark or light
     * choice has to be made by picking the matching constant.
     */
    public static final  int abc_list_selector_background_transition_holo_dark=0x7f070030;

    public static final  int abc_list_selector_background_transition_holo_light=0x7f070031;

    public static final  int abc_list_selector_disabled_holo_dark=0x7f070032;

    public static final  int abc_list_selector_disabled_holo_light=0x7f070033;

    public static final  int abc_list_selector_holo_dark=0x7f070034;

    public static final  int abc_list_selector_holo_light=0x7f070035;

    /**
     * The mult and alpha endings are part of the exact resource name. A name-based lookup through
     * Resources.getIdentifier has to use the full spelling shown, and it returns 0 when no
     * resource carries the name given.
     */
    public static final  int abc_menu_hardkey_panel_mtrl_mult=0x7f070036;

    public static final  int abc_popup_background_mtrl_mult=0x7f070037;

    public static final  int abc_ratingbar_indicator_material=0x7f070038;

    public static final  int abc_ratingbar_material=0x7f070039;

    public static final  int abc_ratingbar_small_material=0x7f07003a;

    public static final  int abc_scrubber_control_off_mtrl_alpha=0x7f07003b;

    public static final  int abc_scrubber_control_to_pressed_mtrl_000=0x7f07003c;

    public static final  int abc_scrubber_control_to_pressed_mtrl_005=0x7f07003d;

    public static final  int abc_scrubber_primary_mtrl_alpha=0x7f07003e;

    public static final  int abc_scrubber_track_mtrl_alpha=0x7f07003f;

    public static final  int abc_seekbar_thumb_material=0x7f070040;

    public static final  int abc_seekbar_tick_mark_material=0x7f070041;

    public static final  int abc_seekbar_track_material=0x7f070042;

    public static final  int abc_spinner_mtrl_am_alpha=0x7f070043;

    public static final  int abc_spinner_textfield_background_material=0x7f070044;

    public static final  int abc_star_black_48dp=0x7f070045;

    public static final  int abc_star_half_black_48dp=0x7f070046;

    public static final  int abc_switch_thumb_material=0x7f070047;

    public static final  int abc_switch_track_mtrl_alpha=0x7f070048;

    public static final  int abc_tab_indicator_material=0x7f070049;

    public static final  int abc_tab_indicator_mtrl_alpha=0x7f07004a;

    public static final  int abc_text_cursor_material=0x7f07004b;

    public static final  int abc_text_select_handle_left_mtrl=0x7f07004c;

    public static final  int abc_text_select_handle_middle_mtrl=0x7f07004d;

    public static final  int abc_text_select_handle_right_mtrl=0x7f07004e;

    public static final  int abc_textfield_activated_mtrl_alpha=0x7f07004f;

    public static final  int abc_textfield_default_mtrl_alpha=0x7f070050;

    public static final  int abc_textfield_search_activated_mtrl_alpha=0x7f070051;

    public static final  int abc_textfield_search_default_mtrl_alpha=0x7f070052;

    public static final  int abc_textfield_search_material=0x7f070053;

    /**
     * The last name beginning with abc_ ends a run that started at 0x7f070006. The next entry
     * starts with "ac", which sorts after "ab", so actionsheet follows immediately at 0x55.
     */
    public static final  int abc_vector_test=0x7f070054;

    /**
     * Each position has its own normal, pressed and selector ids, except single, which declares
     * only pressed and selector. Code that builds a name such as "actionsheet_" + position +
     * "_normal" for getIdentifier gets 0 for single, and passing 0 to a drawable lookup throws
     * instead of drawing.
     */
    public static final  int actionsheet_bottom_normal=0x7f070055;

    public static final  int actionsheet_bottom_pressed=0x7f070056;

    public static final  int actionsheet_bottom_selector=0x7f070057;

    public static final  int actionsheet_middle_normal=0x7f070058;

    public static final  int actionsheet_middle_pressed=0x7f070059;

    public static final  int actionsheet_middle_selector=0x7f07005a;

    public static final  int actionsheet_single_pressed=0x7f07005b;

    public static final  int actionsheet_single_selector=0x7f07005c;

    public static final  int actionsheet_top_normal=0x7f07005d;

    public static final  int actionsheet_top_pressed=0x7f07005e;

    public static final  int actionsheet_top_selector=0x7f07005f;

    public static final  int active=0x7f070060;

    public static final  int alert_bg=0x7f070061;

    public static final  int alert_btn_left_pressed=0x7f070062;

    public static final  int alert_btn_right_pressed=0x7f070063;

    public static final  int alert_btn_single_pressed=0x7f070064;

    public static final  int alertdialog_left_selector=0x7f070065;

    public static final  int alertdialog_right_selector=0x7f070066;

    public static final  int alertdialog_single_selector=0x7f070067;

    public static final  int anim_loading_view=0x7f070068;

    public static final  int aperture=0x7f070069;

    public static final  int arrow=0x7f07006a;

    public static final  int avd_hide_password=0x7f07006b;

    public static final  int avd_show_password=0x7f07006c;

    /**
     * "bg" (0x6d) precedes "bg_edit_text" (0x6e) because a name that is a prefix of another sorts
     * first. The same rule puts btn_black_sel below ahead of all its suffixed variants.
     */
    public static final  int bg=0x7f07006d;

    public static final  int bg_edit_text=0x7f07006e;

    public static final  int bg_share_code=0x7f07006f;

    public static final  int bluetooth=0x7f070070;

    public static final  int book_reading_toast_bg=0x7f070071;

    public static final  int btn_black_sel=0x7f070072;

    /**
     * The suffixes are compared as text, not as binary or decimal numbers. Tracing it: 0000
     * (0x73), 00010 (0x74), 00100 (0x75), 01000 (0x76), 010010 (0x77), 10000 (0x78), 100100
     * (0x79). 01000 comes before 010010 because their fifth characters are '0' and '1'.
     */
    public static final  int btn_black_sel_0000=0x7f070073;

    public static final  int btn_black_sel_00010=0x7f070074;

    public static final  int btn_black_sel_00100=0x7f070075;

    public static final  int btn_black_sel_01000=0x7f070076;

    public static final  int btn_black_sel_010010=0x7f070077;

    public static final  int btn_black_sel_10000=0x7f070078;

    public static final  int btn_black_sel_100100=0x7f070079;

    public static final  int btn_blue_sel=0x7f07007a;

    /**
     * Static and animated checkbox states interleave by spelling: checked (0x7b),
     * checked_to_unchecked animation (0x7c), unchecked (0x7d), unchecked_to_checked animation
     * (0x7e). The radio entries follow the same off, off_to_on, on, on_to_off pattern from 0x7f to
     * 0x82, so ids are not grouped by whether they animate.
     */
    public static final  int btn_checkbox_checked_mtrl=0x7f07007b;

    public static final  int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f07007c;

    public static final  int btn_checkbox_unchecked_mtrl=0x7f07007d;

    public static final  int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f07007e;

    public static final  int btn_radio_off_mtrl=0x7f07007f;

    public static final  int btn_radio_off_to_on_mtrl_animation=0x7f070080;

    public static final  int btn_radio_on_mtrl=0x7f070081;

    public static final  int btn_radio_on_to_off_mtrl_animation=0x7f070082;

    /**
     * btn_style (0x83) comes before its _one_ variants, which follow as focused, normal, pressed
     * at 0x84 to 0x86. State words here sort alphabetically, not in the order a control passes
     * through them.
     */
    public static final  int btn_style=0x7f070083;

    public static final  int btn_style_one_focused=0x7f070084;

    public static final  int btn_style_one_normal=0x7f070085;

    public static final  int btn_style_one_pressed=0x7f070086;

    public static final  int common_full_open_on_phone=0x7f070087;

    /**
     * In both the icon and text groups, disabled sorts between the dark and light names. That
     * gives each group nine consecutive ids: icon runs 0x88 to 0x90 and text runs 0x91 to 0x99, so
     * each text id is currently nine above its icon twin. That gap is a result of spelling, not a
     * rule, and code should not compute one id from the other.
     */
    public static final  int common_google_signin_btn_icon_dark=0x7f070088;

    public static final  int common_google_signin_btn_icon_dark_focused=0x7f070089;

    public static final  int common_google_signin_btn_icon_dark_normal=0x7f07008a;

    public static final  int common_google_signin_btn_icon_dark_normal_background=0x7f07008b;

    public static final  int common_google_signin_btn_icon_disabled=0x7f07008c;

    public static final  int common_google_signin_btn_icon_light=0x7f07008d;

    public static final  int common_google_signin_btn_icon_light_focused=0x7f07008e;

    public static final  int common_google_signin_btn_icon_light_normal=0x7f07008f;

    public static final  int common_google_signin_btn_icon_light_normal_background=0x7f070090;

    public static final  int common_google_signin_btn_text_dark=0x7f070091;

    public static final  int common_google_signin_btn_text_dark_focused=0x7f070092;

    public static final  int common_google_signin_btn_text_dark_normal=0x7f070093;

    public static final  int common_google_signin_btn_text_dark_normal_background=0x7f070094;

    public static final  int common_google_signin_btn_text_disabled=0x7f070095;

    public static final  int common_google_signin_btn_text_light=0x7f070096;

    public static final  int common_google_signin_btn_text_light_focused=0x7f070097;

    public static final  int common_google_signin_btn_text_light_normal=0x7f070098;

    public static final  int common_google_signin_btn_text_light_normal_background=0x7f070099;

    /**
     * design_ic_visibility (0x9c) and design_ic_visibility_off (0x9d) are separate ids. Toggling
     * between the two shown and hidden states means choosing one constant or the other, and both
     * must stay referenced if either drawable is shown.
     */
    public static final  int design_bottom_navigation_item_background=0x7f07009a;

    public static final  int design_fab_background=0x7f07009b;

    public static final  int design_ic_visibility=0x7f07009c;

    public static final  int design_ic_visibility_off=0x7f07009d;

    public static final  int design_password_eye=0x7f07009e;

    public static final  int design_snackbar_background=0x7f07009f;

    public static final  int divider_horizontal_bg=0x7f0700a0;

    public static final  int drop_down_shadow=0x7f0700a1;

    public static final  int editbox=0x7f0700a2;

    public static final  int flicker=0x7f0700a3;

    public static final  int fragmentation_help=0x7f0700a4;

    public static final  int fragmentation_ic_expandable=0x7f0700a5;

    public static final  int fragmentation_ic_right=0x7f0700a6;

    public static final  int fragmentation_ic_stack=0x7f0700a7;

    public static final  int freq=0x7f0700a8;

    public static final  int freqchip=0x7f0700a9;

    public static final  int googleg_disabled_color_18=0x7f0700aa;

    public static final  int googleg_standard_color_18=0x7f0700ab;

    public static final  int gray_in=0x7f0700ac;

    /**
     * The ic_ block runs from ic_add_image at 0xad to ic_wifi_full at 0xd2. Every ic_ name sorts
     * ahead of icocn and icon because '_' (0x5F) is lower than 'o' (0x6F).
     */
    public static final  int ic_add_image=0x7f0700ad;

    public static final  int ic_arrow=0x7f0700ae;

    public static final  int ic_arrow_down_24dp=0x7f0700af;

    public static final  int ic_arrow_drop_down_black_24dp=0x7f0700b0;

    public static final  int ic_blue_remote=0x7f0700b1;

    public static final  int ic_calendar_black_24dp=0x7f0700b2;

    public static final  int ic_channel_up=0x7f0700b3;

    /**
     * ic_channel_up (0xb3) and ic_channl_down (0xb4) are spelled differently, and each name has to
     * be used exactly as written. "channe" sorts before "channl" because 'e' is lower than 'l'.
     */
    public static final  int ic_channl_down=0x7f0700b4;

    public static final  int ic_checkbox_on=0x7f0700b5;

    public static final  int ic_checkbox_unselected=0x7f0700b6;

    public static final  int ic_clear_black_24dp=0x7f0700b7;

    public static final  int ic_code_scanner_auto_focus_off=0x7f0700b8;

    public static final  int ic_code_scanner_auto_focus_on=0x7f0700b9;

    public static final  int ic_code_scanner_flash_off=0x7f0700ba;

    public static final  int ic_code_scanner_flash_on=0x7f0700bb;

    public static final  int ic_delete_menu=0x7f0700bc;

    public static final  int ic_edit_black_24dp=0x7f0700bd;

    public static final  int ic_error=0x7f0700be;

    public static final  int ic_google=0x7f0700bf;

    public static final  int ic_keyboard_arrow_left_black_24dp=0x7f0700c0;

    public static final  int ic_keyboard_arrow_right_black_24dp=0x7f0700c1;

    public static final  int ic_lock=0x7f0700c2;

    public static final  int ic_menu_arrow_down_black_24dp=0x7f0700c3;

    public static final  int ic_menu_arrow_up_black_24dp=0x7f0700c4;

    public static final  int ic_mtrl_checked_circle=0x7f0700c5;

    public static final  int ic_mtrl_chip_checked_black=0x7f0700c6;

    public static final  int ic_mtrl_chip_checked_circle=0x7f0700c7;

    public static final  int ic_mtrl_chip_close_circle=0x7f0700c8;

    public static final  int ic_provisioning=0x7f0700c9;

    public static final  int ic_refresh=0x7f0700ca;

    public static final  int ic_right_arrow=0x7f0700cb;

    public static final  int ic_volume_down=0x7f0700cc;

    public static final  int ic_volume_up=0x7f0700cd;

    /**
     * ic_wifi is followed by _1, _2, _3 and then _full, from 0xce to 0xd2, since digits sort below
     * letters. A signal level n from 1 to 3 lands on ic_wifi + n only while no new name sorts
     * inside this run.
     */
    public static final  int ic_wifi=0x7f0700ce;

    public static final  int ic_wifi_1=0x7f0700cf;

    public static final  int ic_wifi_2=0x7f0700d0;

    public static final  int ic_wifi_3=0x7f0700d1;

    public static final  int ic_wifi_full=0x7f0700d2;

    /**
     * icocn_shuzi (0xd3) sits after every ic_ name and before icon1, because the fourth characters
     * 'c' and 'n' decide the order against icon.
     */
    public static final  int icocn_shuzi=0x7f0700d3;

    /**
     * icon1 (0xd4) precedes icon_1 (0xd5) because '1' (0x31) is lower than '_' (0x5F). The two are
     * unrelated ids despite the similar names.
     */
    public static final  int icon1=0x7f0700d4;

    /**
     * Adding to icon_1 does not follow its digit suffix: icon_1 + 1 is icon_10 (0xd6), not icon_2.
     * To map a number to one of these drawables, keep an explicit array of constants indexed by
     * that number.
     */
    public static final  int icon_1=0x7f0700d5;

    public static final  int icon_10=0x7f0700d6;

    public static final  int icon_11=0x7f0700d7;

    public static final  int icon_12=0x7f0700d8;

    public static final  int icon_13=0x7f0700d9;

    public static final  int icon_14=0x7f0700da;

    public static final  int icon_15=0x7f0700db;

    public static final  int icon_16=0x7f0700dc;

    public static final  int icon_17=0x7f0700dd;

    public static final  int icon_18=0x7f0700de;

    public static final  int icon_19=0x7f0700df;

    /**
     * icon_2 (0xe0) comes right after icon_19 (0xdf), and icon_3 (0xe7) comes after icon_25
     * (0xe6), because the second digit of a two-digit suffix is compared only when the first
     * digits tie.
     */
    public static final  int icon_2=0x7f0700e0;

    public static final  int icon_20=0x7f0700e1;

    public static final  int icon_21=0x7f0700e2;

    public static final  int icon_22=0x7f0700e3;

    public static final  int icon_23=0x7f0700e4;

    public static final  int icon_24=0x7f0700e5;

    public static final  int icon_25=0x7f0700e6;

    public static final  int icon_3=0x7f0700e7;

    public static final  int icon_4=0x7f0700e8;

    public static final  int icon_5=0x7f0700e9;

    public static final  int icon_6=0x7f0700ea;

    public static final  int icon_7=0x7f0700eb;

    public static final  int icon_8=0x7f0700ec;

    /**
     * icon_9 (0xed) is the last numeric suffix, and icon_add (0xee) follows. Every digit sorts
     * before every lowercase letter, so all digit-suffixed icon_ names come before the
     * word-suffixed ones.
     */
    public static final  int icon_9=0x7f0700ed;

    public static final  int icon_add=0x7f0700ee;

    public static final  int icon_apple=0x7f0700ef;

    public static final  int icon_avm=0x7f0700f0;

    public static final  int icon_back2=0x7f0700f1;

    public static final  int icon_bitian=0x7f0700f2;

    public static final  int icon_blue=0x7f0700f3;

    public static final  int icon_buzhichi=0x7f0700f4;

    public static final  int icon_ceshianjian=0x7f0700f5;

    public static final  int icon_chacha=0x7f0700f6;

    public static final  int icon_changyong=0x7f0700f7;

    public static final  int icon_channel=0x7f0700f8;

    public static final  int icon_channel_down=0x7f0700f9;

    public static final  int icon_channel_up=0x7f0700fa;

    public static final  int icon_dagou=0x7f0700fb;

    public static final  int icon_dash=0x7f0700fc;

    public static final  int icon_ddacha=0x7f0700fd;

    public static final  int icon_dian=0x7f0700fe;

    public static final  int icon_down1=0x7f0700ff;

    public static final  int icon_down2=0x7f070100;

    public static final  int icon_dvd=0x7f070101;

    public static final  int icon_e=0x7f070102;

    public static final  int icon_edit=0x7f070103;

    /**
     * Spelled-out number names scatter alphabetically: eight 0x104, five 0x108, four 0x10b, nine
     * 0x122, one 0x124, seven 0x136, six 0x139, three 0x13f, two 0x146, zero 0x156. Converting a
     * digit to one of these needs an explicit table.
     */
    public static final  int icon_eight=0x7f070104;

    public static final  int icon_file=0x7f070105;

    public static final  int icon_finish=0x7f070106;

    public static final  int icon_fire_tv=0x7f070107;

    public static final  int icon_five=0x7f070108;

    public static final  int icon_folder=0x7f070109;

    public static final  int icon_forward=0x7f07010a;

    public static final  int icon_four=0x7f07010b;

    public static final  int icon_fuzhi=0x7f07010c;

    public static final  int icon_gandan=0x7f07010d;

    public static final  int icon_gandanhao=0x7f07010e;

    public static final  int icon_gandanhao11=0x7f07010f;

    public static final  int icon_green=0x7f070110;

    public static final  int icon_hdacha=0x7f070111;

    public static final  int icon_hezuo=0x7f070112;

    public static final  int icon_home=0x7f070113;

    public static final  int icon_honganjian=0x7f070114;

    public static final  int icon_info=0x7f070115;

    public static final  int icon_input=0x7f070116;

    public static final  int icon_ir_edit=0x7f070117;

    public static final  int icon_jiahao=0x7f070118;

    public static final  int icon_jinggao=0x7f070119;

    public static final  int icon_learn_rf=0x7f07011a;

    public static final  int icon_left1=0x7f07011b;

    public static final  int icon_left2=0x7f07011c;

    public static final  int icon_left_menu=0x7f07011d;

    public static final  int icon_menu=0x7f07011e;

    public static final  int icon_mmore=0x7f07011f;

    public static final  int icon_more=0x7f070120;

    public static final  int icon_mute=0x7f070121;

    public static final  int icon_nine=0x7f070122;

    public static final  int icon_ok=0x7f070123;

    /**
     * icon_one (0x124) is unrelated to icon_1 (0xd5) and icon1 (0xd4). Three names that read alike
     * resolve to three different drawables.
     */
    public static final  int icon_one=0x7f070124;

    public static final  int icon_pause=0x7f070125;

    public static final  int icon_play=0x7f070126;

    public static final  int icon_power=0x7f070127;

    public static final  int icon_projector=0x7f070128;

    public static final  int icon_putonganjian=0x7f070129;

    public static final  int icon_qiehuanyuyan=0x7f07012a;

    public static final  int icon_qita=0x7f07012b;

    public static final  int icon_red=0x7f07012c;

    public static final  int icon_refresh=0x7f07012d;

    public static final  int icon_reord=0x7f07012e;

    public static final  int icon_reverse=0x7f07012f;

    public static final  int icon_rf=0x7f070130;

    public static final  int icon_right1=0x7f070131;

    public static final  int icon_right2=0x7f070132;

    public static final  int icon_right_menu=0x7f070133;

    public static final  int icon_search=0x7f070134;

    public static final  int icon_sel=0x7f070135;

    public static final  int icon_seven=0x7f070136;

    public static final  int icon_shanchu=0x7f070137;

    public static final  int icon_shanchuzhanghao=0x7f070138;

    public static final  int icon_six=0x7f070139;

    public static final  int icon_sort=0x7f07013a;

    public static final  int icon_ssback=0x7f07013b;

    public static final  int icon_stb=0x7f07013c;

    public static final  int icon_stop=0x7f07013d;

    public static final  int icon_streaming_player=0x7f07013e;

    public static final  int icon_three=0x7f07013f;

    public static final  int icon_time=0x7f070140;

    public static final  int icon_tip=0x7f070141;

    public static final  int icon_tishitu=0x7f070142;

    public static final  int icon_toppower=0x7f070143;

    public static final  int icon_tuichuzhanghao=0x7f070144;

    public static final  int icon_tuijian=0x7f070145;

    public static final  int icon_two=0x7f070146;

    public static final  int icon_up1=0x7f070147;

    public static final  int icon_up2=0x7f070148;

    /**
     * icon_vol (0x149) comes before icon_vol_down (0x14a) and icon_vol_up (0x14b) by the prefix
     * rule. ic_volume_down and ic_volume_up at 0xcc and 0xcd are separate ids, so swapping one
     * family for the other changes which drawable loads.
     */
    public static final  int icon_vol=0x7f070149;

    public static final  int icon_vol_down=0x7f07014a;

    public static final  int icon_vol_up=0x7f07014b;

    public static final  int icon_weixuanzhong=0x7f07014c;

    public static final  int icon_wenjuandiaocha=0x7f07014d;

    public static final  int icon_wifi1=0x7f07014e;

    public static final  int icon_wifi2=0x7f07014f;

    public static final  int icon_wifi3=0x7f070150;

    public static final  int icon_wifi4=0x7f070151;

    public static final  int icon_xianxian=0x7f070152;

    public static final  int icon_xuanzhong=0x7f070153;

    public static final  int icon_yellow=0x7f070154;

    public static final  int icon_you=0x7f070155;

    public static final  int icon_zero=0x7f070156;

    public static final  int icon_zhichi=0x7f070157;

    public static final  int icon_zuo=0x7f070158;

    /**
     * The img_ names run from img_add at 0x159 to img_zhishi at 0x17d. Names with and without an
     * x_ prefix, such as img_bofang and x_img_bofang below, are distinct entries.
     */
    public static final  int img_add=0x7f070159;

    public static final  int img_bofang=0x7f07015a;

    public static final  int img_bt0=0x7f07015b;

    public static final  int img_chazhao=0x7f07015c;

    public static final  int img_del=0x7f07015d;

    public static final  int img_device=0x7f07015e;

    public static final  int img_duankailainjie=0x7f07015f;

    public static final  int img_fashe=0x7f070160;

    public static final  int img_hide=0x7f070161;

    public static final  int img_ir0=0x7f070162;

    public static final  int img_learn=0x7f070163;

    public static final  int img_learn2=0x7f070164;

    public static final  int img_left_menu=0x7f070165;

    public static final  int img_menu_left=0x7f070166;

    /**
     * The four pairing images have single-digit suffixes at 0x167 to 0x16a, so their numeric and
     * alphabetical order agree. An entry ending in 10 would land between 1 and 2 and push up every
     * later value.
     */
    public static final  int img_pairing_firetv1=0x7f070167;

    public static final  int img_pairing_firetv2=0x7f070168;

    public static final  int img_pairing_firetv3=0x7f070169;

    public static final  int img_pairing_firetv4=0x7f07016a;

    public static final  int img_pairing_remote=0x7f07016b;

    public static final  int img_product_u1=0x7f07016c;

    public static final  int img_remote=0x7f07016d;

    public static final  int img_remote_x1=0x7f07016e;

    public static final  int img_scan_e=0x7f07016f;

    public static final  int img_splash=0x7f070170;

    public static final  int img_state_e=0x7f070171;

    public static final  int img_state_net_e=0x7f070172;

    public static final  int img_state_w=0x7f070173;

    public static final  int img_tip_remote=0x7f070174;

    public static final  int img_touxiang=0x7f070175;

    public static final  int img_video_tmp=0x7f070176;

    public static final  int img_wancheng=0x7f070177;

    public static final  int img_welcome=0x7f070178;

    public static final  int img_xiujianfa2=0x7f070179;

    public static final  int img_xuanzhong=0x7f07017a;

    public static final  int img_xuexi=0x7f07017b;

    public static final  int img_ykq2=0x7f07017c;

    public static final  int img_zhishi=0x7f07017d;

    /**
     * The item_ entries encode variants only in their names, for example c8 against c0. Each
     * suffix is a separate resource with its own id from 0x17e to 0x183, and none is derived from
     * another.
     */
    public static final  int item_blue_sel_c8=0x7f07017e;

    public static final  int item_device_menu_c0_sel=0x7f07017f;

    public static final  int item_remote_key=0x7f070180;

    public static final  int item_sel=0x7f070181;

    public static final  int item_sel_c0=0x7f070182;

    public static final  int item_sel_shape_gray_c5=0x7f070183;

    public static final  int line_blue=0x7f070184;

    public static final  int line_gray=0x7f070185;

    public static final  int list_selector=0x7f070186;

    public static final  int listbg=0x7f070187;

    /**
     * The seven frames loading_01 to loading_07 take 0x188 to 0x18e in frame order because of
     * their zero padding. Stepping from loading_01 by 0 to 6 reaches every frame with the current
     * values, and a seventh step reaches loading_bg at 0x18f rather than another frame.
     */
    public static final  int loading_01=0x7f070188;

    public static final  int loading_02=0x7f070189;

    public static final  int loading_03=0x7f07018a;

    public static final  int loading_04=0x7f07018b;

    public static final  int loading_05=0x7f07018c;

    public static final  int loading_06=0x7f07018d;

    public static final  int loading_07=0x7f07018e;

    public static final  int loading_bg=0x7f07018f;

    public static final  int login_edit_normal=0x7f070190;

    public static final  int login_edit_pressed=0x7f070191;

    public static final  int mor=0x7f070192;

    /**
     * The mtrl_ names run from 0x193 to 0x19b. mtrl_popupmenu_background and its _dark variant
     * follow the prefix rule, with the plain name one below the suffixed one.
     */
    public static final  int mtrl_dialog_background=0x7f070193;

    public static final  int mtrl_dropdown_arrow=0x7f070194;

    public static final  int mtrl_ic_arrow_drop_down=0x7f070195;

    public static final  int mtrl_ic_arrow_drop_up=0x7f070196;

    public static final  int mtrl_ic_cancel=0x7f070197;

    public static final  int mtrl_ic_error=0x7f070198;

    public static final  int mtrl_popupmenu_background=0x7f070199;

    public static final  int mtrl_popupmenu_background_dark=0x7f07019a;

    public static final  int mtrl_tabs_default_indicator=0x7f07019b;

    public static final  int navigation_empty_icon=0x7f07019c;

    /**
     * nicon_ repeats the icon_ ordering: 1 is 0x19d, 10 through 16 are 0x19e to 0x1a4, and 2
     * through 9 are 0x1a5 to 0x1ac. Indexing by n therefore needs a lookup array, not nicon_1 + n
     * - 1.
     */
    public static final  int nicon_1=0x7f07019d;

    public static final  int nicon_10=0x7f07019e;

    public static final  int nicon_11=0x7f07019f;

    public static final  int nicon_12=0x7f0701a0;

    public static final  int nicon_13=0x7f0701a1;

    public static final  int nicon_14=0x7f0701a2;

    public static final  int nicon_15=0x7f0701a3;

    public static final  int nicon_16=0x7f0701a4;

    public static final  int nicon_2=0x7f0701a5;

    public static final  int nicon_3=0x7f0701a6;

    public static final  int nicon_4=0x7f0701a7;

    public static final  int nicon_5=0x7f0701a8;

    public static final  int nicon_6=0x7f0701a9;

    public static final  int nicon_7=0x7f0701aa;

    public static final  int nicon_8=0x7f0701ab;

    public static final  int nicon_9=0x7f0701ac;

    /**
     * "low" sorts before "normal", so notification_bg (0x1ae) is followed by bg_low, bg_low_normal
     * and bg_low_pressed, and only then by bg_normal (0x1b2) and bg_normal_pressed. Neighbouring
     * ids do not always belong to the same variant.
     */
    public static final  int notification_action_background=0x7f0701ad;

    public static final  int notification_bg=0x7f0701ae;

    public static final  int notification_bg_low=0x7f0701af;

    public static final  int notification_bg_low_normal=0x7f0701b0;

    public static final  int notification_bg_low_pressed=0x7f0701b1;

    public static final  int notification_bg_normal=0x7f0701b2;

    public static final  int notification_bg_normal_pressed=0x7f0701b3;

    public static final  int notification_icon_background=0x7f0701b4;

    public static final  int notification_template_icon_bg=0x7f0701b5;

    public static final  int notification_template_icon_low_bg=0x7f0701b6;

    public static final  int notification_tile_bg=0x7f0701b7;

    public static final  int notify_panel_notification_icon_bg=0x7f0701b8;

    /**
     * The six oval_ entries (0x1b9 to 0x1be) are distinct from shape_oval_ at 0x227 to 0x22a and
     * x_oval_ at 0x2c0 to 0x2c5. A color word in the name does not make two entries
     * interchangeable.
     */
    public static final  int oval_black_shape_sel=0x7f0701b9;

    public static final  int oval_blue=0x7f0701ba;

    public static final  int oval_fix_key=0x7f0701bb;

    public static final  int oval_gray=0x7f0701bc;

    public static final  int oval_green=0x7f0701bd;

    public static final  int oval_red=0x7f0701be;

    public static final  int philips_hue=0x7f0701bf;

    /**
     * The 74 picture_ names occupy 0x1c0 to 0x209 without a gap. Any new picture_ name would shift
     * every later constant, including all shape_, ucrop_ and x_ values, which then have to be
     * recompiled into their callers.
     */
    public static final  int picture_album_bg=0x7f0701c0;

    public static final  int picture_anim_progress=0x7f0701c1;

    public static final  int picture_audio_placeholder=0x7f0701c2;

    public static final  int picture_btn_bottom_selector=0x7f0701c3;

    public static final  int picture_btn_left_bottom_selector=0x7f0701c4;

    /**
     * For each side the false variant precedes the true variant: left_false 0x1c5, left_true
     * 0x1c6, and after music_shape and the right selector, right_false 0x1c9 and right_true 0x1ca.
     * A boolean picks between two named constants, not an offset.
     */
    public static final  int picture_btn_left_false=0x7f0701c5;

    public static final  int picture_btn_left_true=0x7f0701c6;

    public static final  int picture_btn_music_shape=0x7f0701c7;

    public static final  int picture_btn_right_bottom_selector=0x7f0701c8;

    public static final  int picture_btn_right_false=0x7f0701c9;

    public static final  int picture_btn_right_true=0x7f0701ca;

    public static final  int picture_check_green=0x7f0701cb;

    public static final  int picture_checkbox_num_selector=0x7f0701cc;

    public static final  int picture_checkbox_selector=0x7f0701cd;

    public static final  int picture_dialog_custom_bg=0x7f0701ce;

    public static final  int picture_dialog_shadow=0x7f0701cf;

    public static final  int picture_gif_tag=0x7f0701d0;

    public static final  int picture_ic_camera=0x7f0701d1;

    public static final  int picture_ic_flash_auto=0x7f0701d2;

    public static final  int picture_ic_flash_off=0x7f0701d3;

    public static final  int picture_ic_flash_on=0x7f0701d4;

    public static final  int picture_icon_arrow_down=0x7f0701d5;

    public static final  int picture_icon_arrow_up=0x7f0701d6;

    public static final  int picture_icon_audio=0x7f0701d7;

    public static final  int picture_icon_audio_bg=0x7f0701d8;

    public static final  int picture_icon_back=0x7f0701d9;

    public static final  int picture_icon_back_arrow=0x7f0701da;

    public static final  int picture_icon_black_delete=0x7f0701db;

    public static final  int picture_icon_blue_org_normal=0x7f0701dc;

    public static final  int picture_icon_camera=0x7f0701dd;

    public static final  int picture_icon_checked=0x7f0701de;

    public static final  int picture_icon_close=0x7f0701df;

    public static final  int picture_icon_data_error=0x7f0701e0;

    public static final  int picture_icon_def=0x7f0701e1;

    public static final  int picture_icon_delete=0x7f0701e2;

    public static final  int picture_icon_grey_org_normal=0x7f0701e3;

    public static final  int picture_icon_no_data=0x7f0701e4;

    public static final  int picture_icon_orange_arrow_down=0x7f0701e5;

    public static final  int picture_icon_orange_arrow_up=0x7f0701e6;

    public static final  int picture_icon_org_normal=0x7f0701e7;

    public static final  int picture_icon_org_selected=0x7f0701e8;

    public static final  int picture_icon_placeholder=0x7f0701e9;

    public static final  int picture_icon_progress=0x7f0701ea;

    public static final  int picture_icon_sel=0x7f0701eb;

    public static final  int picture_icon_shadow_bg=0x7f0701ec;

    public static final  int picture_icon_video=0x7f0701ed;

    public static final  int picture_icon_video_play=0x7f0701ee;

    public static final  int picture_icon_wechat_check=0x7f0701ef;

    public static final  int picture_icon_wechat_down=0x7f0701f0;

    public static final  int picture_icon_wechat_up=0x7f0701f1;

    public static final  int picture_image_placeholder=0x7f0701f2;

    public static final  int picture_item_select_bg=0x7f0701f3;

    public static final  int picture_layer_progress=0x7f0701f4;

    public static final  int picture_num_oval=0x7f0701f5;

    public static final  int picture_num_oval_blue=0x7f0701f6;

    public static final  int picture_num_oval_blue_def=0x7f0701f7;

    public static final  int picture_orange_oval=0x7f0701f8;

    public static final  int picture_original_blue_checkbox=0x7f0701f9;

    public static final  int picture_original_checkbox=0x7f0701fa;

    public static final  int picture_original_wechat_checkbox=0x7f0701fb;

    public static final  int picture_original_wechat_normal=0x7f0701fc;

    public static final  int picture_original_wechat_selected=0x7f0701fd;

    public static final  int picture_preview_gallery_border_bg=0x7f0701fe;

    public static final  int picture_sb_thumb=0x7f0701ff;

    public static final  int picture_seek_bar_thumb_normal=0x7f070200;

    public static final  int picture_seek_bar_thumb_pressed=0x7f070201;

    public static final  int picture_send_button_bg=0x7f070202;

    public static final  int picture_send_button_default_bg=0x7f070203;

    public static final  int picture_view_normal=0x7f070204;

    public static final  int picture_view_press=0x7f070205;

    public static final  int picture_wechat_num_oval_normal=0x7f070206;

    public static final  int picture_wechat_num_oval_selected=0x7f070207;

    public static final  int picture_wechat_num_selector=0x7f070208;

    public static final  int picture_wechat_select_cb=0x7f070209;

    /**
     * preference_list_divider_material (0x20a) sorts after picture_ because "pr" follows "pi".
     * progressbar follows at 0x20b, since "pre" is lower than "pro".
     */
    public static final  int preference_list_divider_material=0x7f07020a;

    public static final  int progressbar=0x7f07020b;

    public static final  int reloadbtn=0x7f07020c;

    public static final  int searchrotate=0x7f07020d;

    public static final  int selector=0x7f07020e;

    public static final  int selector_pickerview_btn=0x7f07020f;

    /**
     * shape_88881 (0x210) comes before shape_black_0000 (0x211) because a digit after shape_ sorts
     * below any letter.
     */
    public static final  int shape_88881=0x7f070210;

    public static final  int shape_black_0000=0x7f070211;

    /**
     * Each color set has eight suffixes in one text order: 0000, 00010, 00100, 01000, 010010,
     * 10000, 100100, 1111. Blue runs from 0x212 to 0x219, and shape_edittext at 0x21a separates it
     * from green.
     */
    public static final  int shape_blue_0000=0x7f070212;

    public static final  int shape_blue_00010=0x7f070213;

    public static final  int shape_blue_00100=0x7f070214;

    public static final  int shape_blue_01000=0x7f070215;

    public static final  int shape_blue_010010=0x7f070216;

    public static final  int shape_blue_10000=0x7f070217;

    public static final  int shape_blue_100100=0x7f070218;

    public static final  int shape_blue_1111=0x7f070219;

    public static final  int shape_edittext=0x7f07021a;

    /**
     * Green runs from 0x21b to 0x222, nine above blue because of shape_edittext. Red starts 17
     * above green, at 0x22c, because shape_item through shape_progress fall between them. A fixed
     * stride across colors therefore picks the wrong drawable.
     */
    public static final  int shape_green_0000=0x7f07021b;

    public static final  int shape_green_00010=0x7f07021c;

    public static final  int shape_green_00100=0x7f07021d;

    public static final  int shape_green_01000=0x7f07021e;

    public static final  int shape_green_010010=0x7f07021f;

    public static final  int shape_green_10000=0x7f070220;

    public static final  int shape_green_100100=0x7f070221;

    public static final  int shape_green_1111=0x7f070222;

    public static final  int shape_item=0x7f070223;

    public static final  int shape_kuang=0x7f070224;

    public static final  int shape_load_dialog=0x7f070225;

    public static final  int shape_m=0x7f070226;

    public static final  int shape_oval_blue=0x7f070227;

    public static final  int shape_oval_green=0x7f070228;

    public static final  int shape_oval_red=0x7f070229;

    public static final  int shape_oval_yellow=0x7f07022a;

    public static final  int shape_progress=0x7f07022b;

    /**
     * Red uses the same eight suffixes, at 0x22c to 0x233. shape_red_1111 sorts after
     * shape_red_100100 because the second characters are '1' and '0'.
     */
    public static final  int shape_red_0000=0x7f07022c;

    public static final  int shape_red_00010=0x7f07022d;

    public static final  int shape_red_00100=0x7f07022e;

    public static final  int shape_red_01000=0x7f07022f;

    public static final  int shape_red_010010=0x7f070230;

    public static final  int shape_red_10000=0x7f070231;

    public static final  int shape_red_100100=0x7f070232;

    public static final  int shape_red_1111=0x7f070233;

    /**
     * The white shapes between red and yellow are ordered by their text after shape_white: "5"
     * comes first, then "c5", "cccc5" and "magrinleft", so the suffix digits say nothing about
     * size or order.
     */
    public static final  int shape_remote_c5=0x7f070234;

    public static final  int shape_white_5_corner=0x7f070235;

    public static final  int shape_white_c5=0x7f070236;

    public static final  int shape_white_cccc5=0x7f070237;

    public static final  int shape_white_magrinleft_5_10=0x7f070238;

    /**
     * Yellow uses the same suffix order at 0x239 to 0x240 and closes the shape_ block.
     * spinner_drawable follows, because "sp" sorts after "sh".
     */
    public static final  int shape_yellow_0000=0x7f070239;

    public static final  int shape_yellow_00010=0x7f07023a;

    public static final  int shape_yellow_00100=0x7f07023b;

    public static final  int shape_yellow_01000=0x7f07023c;

    public static final  int shape_yellow_010010=0x7f07023d;

    public static final  int shape_yellow_10000=0x7f07023e;

    public static final  int shape_yellow_100100=0x7f07023f;

    public static final  int shape_yellow_1111=0x7f070240;

    public static final  int spinner_drawable=0x7f070241;

    public static final  int stopsearch=0x7f070242;

    public static final  int test_custom_background=0x7f070243;

    public static final  int tooltip_frame_dark=0x7f070244;

    public static final  int tooltip_frame_light=0x7f070245;

    public static final  int toppower=0x7f070246;

    public static final  int trans_bg=0x7f070247;

    /**
     * tv_icon (0x248) is separate from x_tv_icon (0x2d7), and u_icon_fuzhi (0x249) is separate
     * from icon_fuzhi (0x10c). A prefix places a name in a different part of the order and gives
     * it a different value.
     */
    public static final  int tv_icon=0x7f070248;

    public static final  int u_icon_fuzhi=0x7f070249;

    /**
     * The ucrop_ names run from 0x24a to 0x25e. Where a name has an _unselected twin, as with
     * crop, rotate and scale, the plain name is one below the twin, but this holds only while
     * nothing sorts between them.
     */
    public static final  int ucrop_crop=0x7f07024a;

    public static final  int ucrop_gif_bg=0x7f07024b;

    public static final  int ucrop_ic_angle=0x7f07024c;

    public static final  int ucrop_ic_crop=0x7f07024d;

    public static final  int ucrop_ic_crop_unselected=0x7f07024e;

    public static final  int ucrop_ic_cross=0x7f07024f;

    public static final  int ucrop_ic_default_video=0x7f070250;

    public static final  int ucrop_ic_done=0x7f070251;

    public static final  int ucrop_ic_reset=0x7f070252;

    public static final  int ucrop_ic_rotate=0x7f070253;

    public static final  int ucrop_ic_rotate_unselected=0x7f070254;

    public static final  int ucrop_ic_scale=0x7f070255;

    public static final  int ucrop_ic_scale_unselected=0x7f070256;

    public static final  int ucrop_oval_true=0x7f070257;

    public static final  int ucrop_rotate=0x7f070258;

    public static final  int ucrop_scale=0x7f070259;

    public static final  int ucrop_shadow_upside=0x7f07025a;

    /**
     * ucrop_vector_loader (0x25c) comes before ucrop_vector_loader_animated (0x25d) by the prefix
     * rule, and both follow ucrop_vector_ic_crop, because 'i' is lower than 'l'.
     */
    public static final  int ucrop_vector_ic_crop=0x7f07025b;

    public static final  int ucrop_vector_loader=0x7f07025c;

    public static final  int ucrop_vector_loader_animated=0x7f07025d;

    public static final  int ucrop_wrapper_controls_shape=0x7f07025e;

    /**
     * Every x_ name sorts after the u names and before zhanweitu, so the x_ block runs from 0x25f
     * to 0x2d7.
     */
    public static final  int x_bg_msg_bubble=0x7f07025f;

    public static final  int x_daohang=0x7f070260;

    public static final  int x_flicker=0x7f070261;

    /**
     * x_icon_ entries run from 0x262 to 0x293. Names such as x_icon_ddacha and x_icon_you repeat
     * names found under icon_ but are separate resources with their own ids.
     */
    public static final  int x_icon_add_o=0x7f070262;

    public static final  int x_icon_api=0x7f070263;

    public static final  int x_icon_app=0x7f070264;

    public static final  int x_icon_back=0x7f070265;

    public static final  int x_icon_chjwt=0x7f070266;

    public static final  int x_icon_chongfacishu=0x7f070267;

    public static final  int x_icon_ddacha=0x7f070268;

    public static final  int x_icon_dweixuanzhong=0x7f070269;

    public static final  int x_icon_dxuanzhong=0x7f07026a;

    public static final  int x_icon_e=0x7f07026b;

    public static final  int x_icon_fenxiang=0x7f07026c;

    public static final  int x_icon_fenxiangchenggong=0x7f07026d;

    public static final  int x_icon_fk=0x7f07026e;

    public static final  int x_icon_forward_left=0x7f07026f;

    public static final  int x_icon_forward_right=0x7f070270;

    public static final  int x_icon_h_jinxingzhong=0x7f070271;

    public static final  int x_icon_h_wancheng=0x7f070272;

    public static final  int x_icon_h_weiwancheng=0x7f070273;

    public static final  int x_icon_home=0x7f070274;

    public static final  int x_icon_hongwaixuexi=0x7f070275;

    public static final  int x_icon_jia=0x7f070276;

    public static final  int x_icon_jian=0x7f070277;

    public static final  int x_icon_kefu=0x7f070278;

    public static final  int x_icon_me=0x7f070279;

    public static final  int x_icon_menu=0x7f07027a;

    public static final  int x_icon_mute=0x7f07027b;

    public static final  int x_icon_pause=0x7f07027c;

    public static final  int x_icon_qiehuan=0x7f07027d;

    public static final  int x_icon_rback=0x7f07027e;

    public static final  int x_icon_roku_tv=0x7f07027f;

    public static final  int x_icon_setting2=0x7f070280;

    public static final  int x_icon_shang=0x7f070281;

    public static final  int x_icon_shpjch=0x7f070282;

    public static final  int x_icon_tuodong_paixu=0x7f070283;

    public static final  int x_icon_weixuanzhong=0x7f070284;

    public static final  int x_icon_wenjuandiaocha=0x7f070285;

    public static final  int x_icon_wm=0x7f070286;

    public static final  int x_icon_xia=0x7f070287;

    public static final  int x_icon_xiangxia=0x7f070288;

    public static final  int x_icon_xiangyou=0x7f070289;

    public static final  int x_icon_xieyi=0x7f07028a;

    public static final  int x_icon_xiugaimingcheng=0x7f07028b;

    public static final  int x_icon_xsh=0x7f07028c;

    public static final  int x_icon_xshezhi=0x7f07028d;

    public static final  int x_icon_xuanzhong=0x7f07028e;

    public static final  int x_icon_xx=0x7f07028f;

    public static final  int x_icon_yaokongqi=0x7f070290;

    public static final  int x_icon_you=0x7f070291;

    public static final  int x_icon_yunduanxuexi=0x7f070292;

    public static final  int x_icon_zuo=0x7f070293;

    /**
     * x_img_ble (0x294) precedes x_img_ble_connect (0x295), and x_img_hub (0x29c) precedes
     * x_img_hub_connect and x_img_hub_power. In each case the base name comes first and its
     * suffixed variants follow in alphabetical order.
     */
    public static final  int x_img_ble=0x7f070294;

    public static final  int x_img_ble_connect=0x7f070295;

    public static final  int x_img_bofang=0x7f070296;

    public static final  int x_img_bt0=0x7f070297;

    public static final  int x_img_bt_one=0x7f070298;

    public static final  int x_img_bt_two=0x7f070299;

    public static final  int x_img_chazhao=0x7f07029a;

    public static final  int x_img_del=0x7f07029b;

    public static final  int x_img_hub=0x7f07029c;

    public static final  int x_img_hub_connect=0x7f07029d;

    public static final  int x_img_hub_power=0x7f07029e;

    /**
     * The six input images take 0x29f to 0x2a4 in suffix order, because each suffix is a single
     * digit. Adding input10 would insert it right after input1.
     */
    public static final  int x_img_input1=0x7f07029f;

    public static final  int x_img_input2=0x7f0702a0;

    public static final  int x_img_input3=0x7f0702a1;

    public static final  int x_img_input4=0x7f0702a2;

    public static final  int x_img_input5=0x7f0702a3;

    public static final  int x_img_input6=0x7f0702a4;

    public static final  int x_img_ir0=0x7f0702a5;

    public static final  int x_img_learn=0x7f0702a6;

    public static final  int x_img_learning=0x7f0702a7;

    public static final  int x_img_pair_remote_x2=0x7f0702a8;

    public static final  int x_img_pair_repeater=0x7f0702a9;

    public static final  int x_img_peiwang1=0x7f0702aa;

    public static final  int x_img_peiwang2=0x7f0702ab;

    public static final  int x_img_shipinjiaocheng=0x7f0702ac;

    public static final  int x_img_shouzhi=0x7f0702ad;

    public static final  int x_img_touxiang=0x7f0702ae;

    public static final  int x_img_video_tmp=0x7f0702af;

    public static final  int x_img_wancheng=0x7f0702b0;

    public static final  int x_img_wifi=0x7f0702b1;

    public static final  int x_img_wifi0=0x7f0702b2;

    public static final  int x_img_xuanzhong=0x7f0702b3;

    public static final  int x_img_xuexi=0x7f0702b4;

    /**
     * x_ir_one_o (0x2b5) falls between x_img_ and x_item_ because "ir" sorts after "im" and before
     * "it".
     */
    public static final  int x_ir_one_o=0x7f0702b5;

    public static final  int x_item_blue_sel_c0=0x7f0702b6;

    public static final  int x_item_blue_sel_c8=0x7f0702b7;

    public static final  int x_item_gray_c0=0x7f0702b8;

    public static final  int x_item_gray_c8=0x7f0702b9;

    public static final  int x_item_remote_key2=0x7f0702ba;

    public static final  int x_item_sel_c0=0x7f0702bb;

    public static final  int x_item_sel_shape_blue_c5=0x7f0702bc;

    public static final  int x_item_sel_shape_gray_c5=0x7f0702bd;

    public static final  int x_item_shape_blue_sel_c5=0x7f0702be;

    public static final  int x_item_white_sel_c0=0x7f0702bf;

    public static final  int x_oval_fix_key=0x7f0702c0;

    public static final  int x_oval_highlight=0x7f0702c1;

    public static final  int x_oval_hui=0x7f0702c2;

    public static final  int x_oval_ok=0x7f0702c3;

    public static final  int x_oval_red=0x7f0702c4;

    public static final  int x_oval_unhighlight=0x7f0702c5;

    /**
     * x_shape_ suffixes sort as text: 00001, 10, 30, 8888, 88881, 88881b, and then the lettered
     * names from 0x2cc onward. 10 and 30 come before 8888 only because of their first digit.
     */
    public static final  int x_shape_00001=0x7f0702c6;

    public static final  int x_shape_10=0x7f0702c7;

    public static final  int x_shape_30=0x7f0702c8;

    public static final  int x_shape_8888=0x7f0702c9;

    public static final  int x_shape_88881=0x7f0702ca;

    /**
     * x_shape_88881b (0x2cb) follows x_shape_88881 (0x2ca) by the prefix rule, and it is a
     * separate entry from shape_88881 at 0x210.
     */
    public static final  int x_shape_88881b=0x7f0702cb;

    public static final  int x_shape_bule_8000=0x7f0702cc;

    public static final  int x_shape_et=0x7f0702cd;

    public static final  int x_shape_gray_8800=0x7f0702ce;

    public static final  int x_shape_highlight=0x7f0702cf;

    public static final  int x_shape_item=0x7f0702d0;

    public static final  int x_shape_item2=0x7f0702d1;

    public static final  int x_shape_progress=0x7f0702d2;

    public static final  int x_shape_w_10=0x7f0702d3;

    public static final  int x_shape_wb_10=0x7f0702d4;

    public static final  int x_shape_white_8800=0x7f0702d5;

    public static final  int x_shape_white_c5=0x7f0702d6;

    public static final  int x_tv_icon=0x7f0702d7;

    /**
     * zhanweitu holds the highest value here, 0x7f0702d8, which is 2131165912 in decimal
     * (2131165184 plus 728). Any value above it is not declared in this class.
     */
    public static final  int zhanweitu=0x7f0702d8;

    /**
     * Replaces the default public constructor, so no code outside this class can create an
     * instance with new. All access goes through the static constants.
     */
    private  R$drawable () {}

}
