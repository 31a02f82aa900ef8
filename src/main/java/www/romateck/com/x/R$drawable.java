/*
 * Holds the integer ids of the app's drawable resources as compile-time constants, one public
 * static final int per drawable, which other code reads wherever a drawable must be named by id.
 * There is no state beyond these constants and no method, and the private constructor blocks
 * instantiation, so every use is a static field read. Going down the file, the values rise in the
 * same order as the field names sort by character code. All of them share the high 16 bits 0x7F07.
 * Because each field is a constant variable, javac copies its value into every class that reads
 * it.
 */
package www.romateck.com.x;

/** Drawable resources */
public final class R$drawable {

  /**
   * 2131165190 is hex 0x7F070006. In Android's packed resource id the top byte 0x7F is the app
   * package, the next byte 0x07 is the resource type shared by every field in this class, and the
   * low 16 bits 0x0006 are the entry index within that type.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

  /**
   * Neighbouring names with nothing sorting between them get consecutive ids, as here: 2131165190
   * + 1 = 2131165191, which is entry 0x0007.
   */
  public static final int abc_action_bar_item_background_material = 2131165191;

  /**
   * The Android resource build step assigns these values from the drawables present. Adding or
   * removing a drawable shifts the ids of everything after it in name order, so an id is only
   * meaningful within one build and should not be persisted and read back after a rebuild.
   */
  public static final int abc_btn_borderless_material = 2131165192;

  /**
   * A name sorts before any longer name it is a prefix of, so abc_btn_check_material takes
   * 2131165193 and abc_btn_check_material_anim on the next line takes 2131165194.
   */
  public static final int abc_btn_check_material = 2131165193;

  public static final int abc_btn_check_material_anim = 2131165194;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

  public static final int abc_btn_colored_material = 2131165197;

  public static final int abc_btn_default_mtrl_shape = 2131165198;

  public static final int abc_btn_radio_material = 2131165199;

  public static final int abc_btn_radio_material_anim = 2131165200;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

  /**
   * Digit groups in a name are compared as text. _00001 precedes _00012 because the fourth
   * characters differ, '0' against '1', so this field gets 2131165203 and the next one 2131165204.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

  public static final int abc_cab_background_internal_bg = 2131165205;

  public static final int abc_cab_background_top_material = 2131165206;

  /**
   * "material" sorts before "mtrl_alpha" because 'a' comes before 't', which is why
   * abc_cab_background_top_material holds 2131165206 and this field holds 2131165207.
   */
  public static final int abc_cab_background_top_mtrl_alpha = 2131165207;

  public static final int abc_control_background_material = 2131165208;

  public static final int abc_dialog_material_background = 2131165209;

  public static final int abc_edit_text_material = 2131165210;

  public static final int abc_ic_ab_back_material = 2131165211;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;

  public static final int abc_ic_clear_material = 2131165213;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;

  public static final int abc_ic_go_search_api_material = 2131165215;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;

  public static final int abc_ic_menu_overflow_material = 2131165218;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;

  public static final int abc_ic_search_api_material = 2131165222;

  public static final int abc_ic_voice_search_api_material = 2131165223;

  public static final int abc_item_background_holo_dark = 2131165224;

  public static final int abc_item_background_holo_light = 2131165225;

  public static final int abc_list_divider_material = 2131165226;

  public static final int abc_list_divider_mtrl_alpha = 2131165227;

  public static final int abc_list_focused_holo = 2131165228;

  public static final int abc_list_longpressed_holo = 2131165229;

  public static final int abc_list_pressed_holo_dark = 2131165230;

  public static final int abc_list_pressed_holo_light = 2131165231;

  public static final int abc_list_selector_background_transition_holo_dark = 2131165232;

  public static final int abc_list_selector_background_transition_holo_light = 2131165233;

  public static final int abc_list_selector_disabled_holo_dark = 2131165234;

  public static final int abc_list_selector_disabled_holo_light = 2131165235;

  /**
   * abc_list_selector_holo_dark = 2131165236 comes after the background_ and disabled_ variants
   * above, since after the shared prefix abc_list_selector_ the letter 'h' sorts after 'b' and
   * 'd'.
   */
  public static final int abc_list_selector_holo_dark = 2131165236;

  public static final int abc_list_selector_holo_light = 2131165237;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;

  public static final int abc_popup_background_mtrl_mult = 2131165239;

  public static final int abc_ratingbar_indicator_material = 2131165240;

  public static final int abc_ratingbar_material = 2131165241;

  public static final int abc_ratingbar_small_material = 2131165242;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;

  public static final int abc_scrubber_track_mtrl_alpha = 2131165247;

  public static final int abc_seekbar_thumb_material = 2131165248;

  public static final int abc_seekbar_tick_mark_material = 2131165249;

  public static final int abc_seekbar_track_material = 2131165250;

  public static final int abc_spinner_mtrl_am_alpha = 2131165251;

  public static final int abc_spinner_textfield_background_material = 2131165252;

  public static final int abc_star_black_48dp = 2131165253;

  public static final int abc_star_half_black_48dp = 2131165254;

  public static final int abc_switch_thumb_material = 2131165255;

  public static final int abc_switch_track_mtrl_alpha = 2131165256;

  public static final int abc_tab_indicator_material = 2131165257;

  public static final int abc_tab_indicator_mtrl_alpha = 2131165258;

  public static final int abc_text_cursor_material = 2131165259;

  public static final int abc_text_select_handle_left_mtrl = 2131165260;

  public static final int abc_text_select_handle_middle_mtrl = 2131165261;

  public static final int abc_text_select_handle_right_mtrl = 2131165262;

  public static final int abc_textfield_activated_mtrl_alpha = 2131165263;

  public static final int abc_textfield_default_mtrl_alpha = 2131165264;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;

  public static final int abc_textfield_search_material = 2131165267;

  /**
   * The abc_ block ends here at 2131165268, and the next field starts at 2131165269 with no gap,
   * because "abc" sorts before "act" at the second letter.
   */
  public static final int abc_vector_test = 2131165268;

  public static final int actionsheet_bottom_normal = 2131165269;

  public static final int actionsheet_bottom_pressed = 2131165270;

  public static final int actionsheet_bottom_selector = 2131165271;

  public static final int actionsheet_middle_normal = 2131165272;

  public static final int actionsheet_middle_pressed = 2131165273;

  public static final int actionsheet_middle_selector = 2131165274;

  public static final int actionsheet_single_pressed = 2131165275;

  public static final int actionsheet_single_selector = 2131165276;

  public static final int actionsheet_top_normal = 2131165277;

  public static final int actionsheet_top_pressed = 2131165278;

  public static final int actionsheet_top_selector = 2131165279;

  /**
   * active = 2131165280 follows the actionsheet_ block ending at 2131165279, because "actio" and
   * "activ" first differ at the fifth letter and 'o' sorts before 'v'.
   */
  public static final int active = 2131165280;

  public static final int alert_bg = 2131165281;

  public static final int alert_btn_left_pressed = 2131165282;

  public static final int alert_btn_right_pressed = 2131165283;

  public static final int alert_btn_single_pressed = 2131165284;

  public static final int alertdialog_left_selector = 2131165285;

  public static final int alertdialog_right_selector = 2131165286;

  public static final int alertdialog_single_selector = 2131165287;

  public static final int anim_loading_view = 2131165288;

  public static final int aperture = 2131165289;

  public static final int arrow = 2131165290;

  public static final int avd_hide_password = 2131165291;

  public static final int avd_show_password = 2131165292;

  public static final int bg = 2131165293;

  public static final int bg_edit_text = 2131165294;

  public static final int bg_share_code = 2131165295;

  public static final int bluetooth = 2131165296;

  /**
   * The value jumps from 2131165296 on the field above to 2131165307. The ten values 2131165297 to
   * 2131165306 belong to no field of this class, so one id must never be computed from another by
   * adding an offset.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165307;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165308;

  public static final int btn_checkbox_unchecked_mtrl = 2131165309;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165310;

  public static final int btn_radio_off_mtrl = 2131165311;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131165312;

  public static final int btn_radio_on_mtrl = 2131165313;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131165314;

  public static final int btn_style = 2131165315;

  public static final int btn_style_one_focused = 2131165316;

  public static final int btn_style_one_normal = 2131165317;

  public static final int btn_style_one_pressed = 2131165318;

  /**
   * Switching prefix from btn_ to common_ here costs no values: btn_style_one_pressed is
   * 2131165318 and this field is 2131165319.
   */
  public static final int common_full_open_on_phone = 2131165319;

  public static final int common_google_signin_btn_icon_dark = 2131165320;

  public static final int common_google_signin_btn_icon_dark_focused = 2131165321;

  public static final int common_google_signin_btn_icon_dark_normal = 2131165322;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131165323;

  public static final int common_google_signin_btn_icon_disabled = 2131165324;

  public static final int common_google_signin_btn_icon_light = 2131165325;

  public static final int common_google_signin_btn_icon_light_focused = 2131165326;

  public static final int common_google_signin_btn_icon_light_normal = 2131165327;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131165328;

  public static final int common_google_signin_btn_text_dark = 2131165329;

  public static final int common_google_signin_btn_text_dark_focused = 2131165330;

  public static final int common_google_signin_btn_text_dark_normal = 2131165331;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131165332;

  public static final int common_google_signin_btn_text_disabled = 2131165333;

  public static final int common_google_signin_btn_text_light = 2131165334;

  public static final int common_google_signin_btn_text_light_focused = 2131165335;

  public static final int common_google_signin_btn_text_light_normal = 2131165336;

  public static final int common_google_signin_btn_text_light_normal_background = 2131165337;

  public static final int design_bottom_navigation_item_background = 2131165338;

  public static final int design_fab_background = 2131165339;

  public static final int design_ic_visibility = 2131165340;

  public static final int design_ic_visibility_off = 2131165341;

  public static final int design_password_eye = 2131165342;

  public static final int design_snackbar_background = 2131165343;

  public static final int divider_horizontal_bg = 2131165344;

  public static final int drop_down_shadow = 2131165345;

  public static final int editbox = 2131165346;

  /**
   * A one-value gap: editbox above is 2131165346 and this field is 2131165348, and no field here
   * holds 2131165347.
   */
  public static final int fragmentation_help = 2131165348;

  public static final int fragmentation_ic_expandable = 2131165349;

  public static final int fragmentation_ic_right = 2131165350;

  public static final int fragmentation_ic_stack = 2131165351;

  public static final int freq = 2131165352;

  public static final int freqchip = 2131165353;

  public static final int googleg_disabled_color_18 = 2131165354;

  public static final int googleg_standard_color_18 = 2131165355;

  /**
   * googleg_standard_color_18 is 2131165355 and this field is 2131165357, so 2131165356 belongs to
   * no field of this class.
   */
  public static final int ic_add_image = 2131165357;

  public static final int ic_arrow = 2131165358;

  public static final int ic_arrow_down_24dp = 2131165359;

  public static final int ic_arrow_drop_down_black_24dp = 2131165360;

  /**
   * The step from ic_arrow_drop_down_black_24dp at 2131165360 to 2131165362 leaves 2131165361
   * unused by any field here.
   */
  public static final int ic_calendar_black_24dp = 2131165362;

  /**
   * Two values, 2131165363 and 2131165364, fall between ic_calendar_black_24dp and this field
   * without a field of their own here.
   */
  public static final int ic_checkbox_on = 2131165365;

  public static final int ic_checkbox_unselected = 2131165366;

  public static final int ic_clear_black_24dp = 2131165367;

  public static final int ic_code_scanner_auto_focus_off = 2131165368;

  public static final int ic_code_scanner_auto_focus_on = 2131165369;

  public static final int ic_code_scanner_flash_off = 2131165370;

  public static final int ic_code_scanner_flash_on = 2131165371;

  public static final int ic_delete_menu = 2131165372;

  public static final int ic_edit_black_24dp = 2131165373;

  public static final int ic_error = 2131165374;

  /**
   * ic_error is 2131165374 and this field is 2131165376, so 2131165375 names nothing in this
   * class.
   */
  public static final int ic_keyboard_arrow_left_black_24dp = 2131165376;

  public static final int ic_keyboard_arrow_right_black_24dp = 2131165377;

  public static final int ic_lock = 2131165378;

  public static final int ic_menu_arrow_down_black_24dp = 2131165379;

  public static final int ic_menu_arrow_up_black_24dp = 2131165380;

  public static final int ic_mtrl_checked_circle = 2131165381;

  public static final int ic_mtrl_chip_checked_black = 2131165382;

  public static final int ic_mtrl_chip_checked_circle = 2131165383;

  public static final int ic_mtrl_chip_close_circle = 2131165384;

  public static final int ic_provisioning = 2131165385;

  public static final int ic_refresh = 2131165386;

  public static final int ic_right_arrow = 2131165387;

  /**
   * ic_right_arrow is 2131165387 and ic_wifi is 2131165390. The two values in between name no
   * field here.
   */
  public static final int ic_wifi = 2131165390;

  public static final int ic_wifi_1 = 2131165391;

  public static final int ic_wifi_2 = 2131165392;

  public static final int ic_wifi_3 = 2131165393;

  public static final int ic_wifi_full = 2131165394;

  public static final int icocn_shuzi = 2131165395;

  /**
   * icon1 sorts before icon_1 because the digit '1' (0x31) has a lower character code than '_'
   * (0x5F). So icon1 gets 2131165396 and icon_1 the next value, 2131165397.
   */
  public static final int icon1 = 2131165396;

  public static final int icon_1 = 2131165397;

  /**
   * Numbered names sort as text, not as numbers. icon_10 follows icon_1 directly at 2131165398, so
   * icon_1 + 1 is icon_10, not icon_2.
   */
  public static final int icon_10 = 2131165398;

  public static final int icon_11 = 2131165399;

  public static final int icon_12 = 2131165400;

  public static final int icon_13 = 2131165401;

  public static final int icon_14 = 2131165402;

  public static final int icon_15 = 2131165403;

  public static final int icon_16 = 2131165404;

  public static final int icon_17 = 2131165405;

  public static final int icon_18 = 2131165406;

  public static final int icon_19 = 2131165407;

  /**
   * icon_2 = 2131165408 comes only after the ten fields icon_10 to icon_19, which hold 2131165398
   * to 2131165407, and just before icon_20 at 2131165409. Code that walks the numbered icons
   * should list the fields in numeric order rather than add to a base id.
   */
  public static final int icon_2 = 2131165408;

  public static final int icon_20 = 2131165409;

  public static final int icon_21 = 2131165410;

  public static final int icon_22 = 2131165411;

  public static final int icon_23 = 2131165412;

  public static final int icon_24 = 2131165413;

  public static final int icon_25 = 2131165414;

  public static final int icon_3 = 2131165415;

  public static final int icon_4 = 2131165416;

  public static final int icon_5 = 2131165417;

  public static final int icon_6 = 2131165418;

  public static final int icon_7 = 2131165419;

  public static final int icon_8 = 2131165420;

  /**
   * The 25 fields icon_1 to icon_25 hold the unbroken run 2131165397 to 2131165421, but in text
   * order. That is why icon_9 gets the top value, 2131165421, even though icon_25 is the largest
   * number.
   */
  public static final int icon_9 = 2131165421;

  public static final int icon_add = 2131165422;

  /**
   * icon_add is 2131165422 and this field is 2131165426. The three values 2131165423 to 2131165425
   * belong to no field here.
   */
  public static final int icon_bitian = 2131165426;

  public static final int icon_buzhichi = 2131165428;

  public static final int icon_ceshianjian = 2131165429;

  public static final int icon_changyong = 2131165431;

  public static final int icon_dian = 2131165438;

  public static final int icon_edit = 2131165443;

  public static final int icon_file = 2131165445;

  public static final int icon_finish = 2131165446;

  public static final int icon_folder = 2131165449;

  public static final int icon_fuzhi = 2131165452;

  public static final int icon_gandanhao11 = 2131165455;

  public static final int icon_hdacha = 2131165457;

  public static final int icon_hezuo = 2131165458;

  public static final int icon_honganjian = 2131165460;

  public static final int icon_ir_edit = 2131165463;

  public static final int icon_jiahao = 2131165464;

  public static final int icon_jinggao = 2131165465;

  public static final int icon_learn_rf = 2131165466;

  public static final int icon_mmore = 2131165471;

  /**
   * From icon_mmore at 2131165471 to this field at 2131165481 the nine values 2131165472 to
   * 2131165480 name no field of this class. Gaps like this recur through the icon_ block.
   */
  public static final int icon_putonganjian = 2131165481;

  public static final int icon_qiehuanyuyan = 2131165482;

  public static final int icon_qita = 2131165483;

  public static final int icon_rf = 2131165488;

  public static final int icon_shanchu = 2131165495;

  public static final int icon_shanchuzhanghao = 2131165496;

  /**
   * icon_shanchuzhanghao is 2131165496 and this field is 2131165505, leaving 2131165497 to
   * 2131165504 without a field here.
   */
  public static final int icon_tip = 2131165505;

  public static final int icon_tuichuzhanghao = 2131165508;

  public static final int icon_tuijian = 2131165509;

  /**
   * Another stretch of eight values, 2131165510 to 2131165517, lies between icon_tuijian and this
   * field without a field of its own.
   */
  public static final int icon_wifi1 = 2131165518;

  public static final int icon_wifi2 = 2131165519;

  public static final int icon_wifi3 = 2131165520;

  public static final int icon_wifi4 = 2131165521;

  public static final int icon_xianxian = 2131165522;

  public static final int icon_zhichi = 2131165527;

  /**
   * icon_zhichi ends the icon_ names at 2131165527. The values 2131165528 to 2131165532 hold no
   * field here, and img_del opens at 2131165533.
   */
  public static final int img_del = 2131165533;

  public static final int img_fashe = 2131165536;

  public static final int img_pairing_remote = 2131165547;

  public static final int img_remote = 2131165549;

  public static final int img_scan_e = 2131165551;

  public static final int img_state_e = 2131165553;

  public static final int img_state_net_e = 2131165554;

  public static final int img_state_w = 2131165555;

  /**
   * img_state_w is 2131165555 and list_selector is 2131165574, the widest gap in this class at 18
   * values. list_selector then precedes listbg because '_' (0x5F) sorts before 'b' (0x62).
   */
  public static final int list_selector = 2131165574;

  public static final int listbg = 2131165575;

  /**
   * Zero-padded numbers keep text order equal to numeric order. So loading_01 to loading_07 hold
   * the unbroken run 2131165576 to 2131165582, and loading_0N equals 2131165575 + N in this file,
   * for example 2131165575 + 3 = 2131165578 for loading_03.
   */
  public static final int loading_01 = 2131165576;

  public static final int loading_02 = 2131165577;

  public static final int loading_03 = 2131165578;

  public static final int loading_04 = 2131165579;

  public static final int loading_05 = 2131165580;

  public static final int loading_06 = 2131165581;

  public static final int loading_07 = 2131165582;

  /**
   * loading_bg = 2131165583 follows loading_07, since after "loading_" the letter 'b' (0x62) sorts
   * after the digit '0' (0x30).
   */
  public static final int loading_bg = 2131165583;

  public static final int login_edit_normal = 2131165584;

  public static final int login_edit_pressed = 2131165585;

  public static final int mor = 2131165586;

  public static final int mtrl_dialog_background = 2131165587;

  public static final int mtrl_dropdown_arrow = 2131165588;

  public static final int mtrl_ic_arrow_drop_down = 2131165589;

  public static final int mtrl_ic_arrow_drop_up = 2131165590;

  public static final int mtrl_ic_cancel = 2131165591;

  public static final int mtrl_ic_error = 2131165592;

  public static final int mtrl_popupmenu_background = 2131165593;

  public static final int mtrl_popupmenu_background_dark = 2131165594;

  public static final int mtrl_tabs_default_indicator = 2131165595;

  public static final int navigation_empty_icon = 2131165596;

  /**
   * The sixteen fields nicon_1 to nicon_16 hold 2131165597 to 2131165612 in text order: nicon_1
   * first, then nicon_10 to nicon_16 up to 2131165604, then nicon_2 at 2131165605 through nicon_9
   * at 2131165612.
   */
  public static final int nicon_1 = 2131165597;

  public static final int nicon_10 = 2131165598;

  public static final int nicon_11 = 2131165599;

  public static final int nicon_12 = 2131165600;

  public static final int nicon_13 = 2131165601;

  public static final int nicon_14 = 2131165602;

  public static final int nicon_15 = 2131165603;

  public static final int nicon_16 = 2131165604;

  public static final int nicon_2 = 2131165605;

  public static final int nicon_3 = 2131165606;

  public static final int nicon_4 = 2131165607;

  public static final int nicon_5 = 2131165608;

  public static final int nicon_6 = 2131165609;

  public static final int nicon_7 = 2131165610;

  public static final int nicon_8 = 2131165611;

  public static final int nicon_9 = 2131165612;

  public static final int notification_action_background = 2131165613;

  public static final int notification_bg = 2131165614;

  public static final int notification_bg_low = 2131165615;

  public static final int notification_bg_low_normal = 2131165616;

  public static final int notification_bg_low_pressed = 2131165617;

  public static final int notification_bg_normal = 2131165618;

  public static final int notification_bg_normal_pressed = 2131165619;

  public static final int notification_icon_background = 2131165620;

  public static final int notification_template_icon_bg = 2131165621;

  public static final int notification_template_icon_low_bg = 2131165622;

  public static final int notification_tile_bg = 2131165623;

  public static final int notify_panel_notification_icon_bg = 2131165624;

  /**
   * notify_panel_notification_icon_bg is 2131165624 and philips_hue is 2131165631, so the six
   * values 2131165625 to 2131165630 name no field in this class.
   */
  public static final int philips_hue = 2131165631;

  public static final int picture_album_bg = 2131165632;

  public static final int picture_anim_progress = 2131165633;

  public static final int picture_audio_placeholder = 2131165634;

  public static final int picture_btn_bottom_selector = 2131165635;

  public static final int picture_btn_left_bottom_selector = 2131165636;

  public static final int picture_btn_left_false = 2131165637;

  public static final int picture_btn_left_true = 2131165638;

  public static final int picture_btn_music_shape = 2131165639;

  public static final int picture_btn_right_bottom_selector = 2131165640;

  public static final int picture_btn_right_false = 2131165641;

  public static final int picture_btn_right_true = 2131165642;

  public static final int picture_check_green = 2131165643;

  public static final int picture_checkbox_num_selector = 2131165644;

  public static final int picture_checkbox_selector = 2131165645;

  public static final int picture_dialog_custom_bg = 2131165646;

  public static final int picture_dialog_shadow = 2131165647;

  public static final int picture_gif_tag = 2131165648;

  public static final int picture_ic_camera = 2131165649;

  public static final int picture_ic_flash_auto = 2131165650;

  public static final int picture_ic_flash_off = 2131165651;

  public static final int picture_ic_flash_on = 2131165652;

  public static final int picture_icon_arrow_down = 2131165653;

  public static final int picture_icon_arrow_up = 2131165654;

  public static final int picture_icon_audio = 2131165655;

  public static final int picture_icon_audio_bg = 2131165656;

  public static final int picture_icon_back = 2131165657;

  public static final int picture_icon_back_arrow = 2131165658;

  public static final int picture_icon_black_delete = 2131165659;

  public static final int picture_icon_blue_org_normal = 2131165660;

  public static final int picture_icon_camera = 2131165661;

  public static final int picture_icon_checked = 2131165662;

  public static final int picture_icon_close = 2131165663;

  public static final int picture_icon_data_error = 2131165664;

  public static final int picture_icon_def = 2131165665;

  public static final int picture_icon_delete = 2131165666;

  public static final int picture_icon_grey_org_normal = 2131165667;

  public static final int picture_icon_no_data = 2131165668;

  public static final int picture_icon_orange_arrow_down = 2131165669;

  public static final int picture_icon_orange_arrow_up = 2131165670;

  public static final int picture_icon_org_normal = 2131165671;

  public static final int picture_icon_org_selected = 2131165672;

  public static final int picture_icon_placeholder = 2131165673;

  public static final int picture_icon_progress = 2131165674;

  public static final int picture_icon_sel = 2131165675;

  public static final int picture_icon_shadow_bg = 2131165676;

  public static final int picture_icon_video = 2131165677;

  public static final int picture_icon_video_play = 2131165678;

  public static final int picture_icon_wechat_check = 2131165679;

  public static final int picture_icon_wechat_down = 2131165680;

  public static final int picture_icon_wechat_up = 2131165681;

  public static final int picture_image_placeholder = 2131165682;

  public static final int picture_item_select_bg = 2131165683;

  public static final int picture_layer_progress = 2131165684;

  public static final int picture_num_oval = 2131165685;

  public static final int picture_num_oval_blue = 2131165686;

  public static final int picture_num_oval_blue_def = 2131165687;

  public static final int picture_orange_oval = 2131165688;

  public static final int picture_original_blue_checkbox = 2131165689;

  public static final int picture_original_checkbox = 2131165690;

  public static final int picture_original_wechat_checkbox = 2131165691;

  public static final int picture_original_wechat_normal = 2131165692;

  public static final int picture_original_wechat_selected = 2131165693;

  public static final int picture_preview_gallery_border_bg = 2131165694;

  public static final int picture_sb_thumb = 2131165695;

  public static final int picture_seek_bar_thumb_normal = 2131165696;

  public static final int picture_seek_bar_thumb_pressed = 2131165697;

  public static final int picture_send_button_bg = 2131165698;

  public static final int picture_send_button_default_bg = 2131165699;

  public static final int picture_view_normal = 2131165700;

  public static final int picture_view_press = 2131165701;

  public static final int picture_wechat_num_oval_normal = 2131165702;

  public static final int picture_wechat_num_oval_selected = 2131165703;

  public static final int picture_wechat_num_selector = 2131165704;

  public static final int picture_wechat_select_cb = 2131165705;

  public static final int preference_list_divider_material = 2131165706;

  public static final int progressbar = 2131165707;

  public static final int reloadbtn = 2131165708;

  public static final int searchrotate = 2131165709;

  public static final int selector = 2131165710;

  public static final int selector_pickerview_btn = 2131165711;

  /**
   * selector_pickerview_btn is 2131165711 and this field is 2131165733, so the 21 values
   * 2131165712 to 2131165732 belong to no field here.
   */
  public static final int shape_load_dialog = 2131165733;

  public static final int shape_white_5_corner = 2131165749;

  public static final int shape_white_cccc5 = 2131165751;

  public static final int spinner_drawable = 2131165761;

  public static final int stopsearch = 2131165762;

  public static final int test_custom_background = 2131165763;

  public static final int tooltip_frame_dark = 2131165764;

  public static final int tooltip_frame_light = 2131165765;

  /**
   * tooltip_frame_light is 2131165765 and trans_bg is 2131165767, leaving 2131165766 without a
   * field. The next field, ucrop_crop at 2131165770, skips two more.
   */
  public static final int trans_bg = 2131165767;

  public static final int ucrop_crop = 2131165770;

  public static final int ucrop_gif_bg = 2131165771;

  public static final int ucrop_ic_angle = 2131165772;

  public static final int ucrop_ic_crop = 2131165773;

  public static final int ucrop_ic_crop_unselected = 2131165774;

  public static final int ucrop_ic_cross = 2131165775;

  public static final int ucrop_ic_default_video = 2131165776;

  public static final int ucrop_ic_done = 2131165777;

  public static final int ucrop_ic_reset = 2131165778;

  public static final int ucrop_ic_rotate = 2131165779;

  public static final int ucrop_ic_rotate_unselected = 2131165780;

  public static final int ucrop_ic_scale = 2131165781;

  public static final int ucrop_ic_scale_unselected = 2131165782;

  public static final int ucrop_oval_true = 2131165783;

  public static final int ucrop_rotate = 2131165784;

  public static final int ucrop_scale = 2131165785;

  public static final int ucrop_shadow_upside = 2131165786;

  public static final int ucrop_vector_ic_crop = 2131165787;

  public static final int ucrop_vector_loader = 2131165788;

  public static final int ucrop_vector_loader_animated = 2131165789;

  public static final int ucrop_wrapper_controls_shape = 2131165790;

  /**
   * Fields starting with x_ fill the stretch from 2131165791 to 2131165911, because 'x' sorts
   * after every other first letter in this class except the 'z' of the last field.
   */
  public static final int x_bg_msg_bubble = 2131165791;

  public static final int x_daohang = 2131165792;

  public static final int x_flicker = 2131165793;

  public static final int x_icon_add_o = 2131165794;

  public static final int x_icon_api = 2131165795;

  /**
   * x_icon_api is 2131165795 and x_icon_back is 2131165797, so 2131165796 names no field of this
   * class.
   */
  public static final int x_icon_back = 2131165797;

  public static final int x_icon_chjwt = 2131165798;

  public static final int x_icon_chongfacishu = 2131165799;

  public static final int x_icon_ddacha = 2131165800;

  public static final int x_icon_dweixuanzhong = 2131165801;

  public static final int x_icon_dxuanzhong = 2131165802;

  public static final int x_icon_e = 2131165803;

  public static final int x_icon_fenxiang = 2131165804;

  public static final int x_icon_fenxiangchenggong = 2131165805;

  public static final int x_icon_fk = 2131165806;

  public static final int x_icon_forward_left = 2131165807;

  public static final int x_icon_forward_right = 2131165808;

  public static final int x_icon_h_jinxingzhong = 2131165809;

  public static final int x_icon_h_wancheng = 2131165810;

  public static final int x_icon_h_weiwancheng = 2131165811;

  public static final int x_icon_home = 2131165812;

  public static final int x_icon_hongwaixuexi = 2131165813;

  public static final int x_icon_jia = 2131165814;

  public static final int x_icon_jian = 2131165815;

  public static final int x_icon_kefu = 2131165816;

  public static final int x_icon_me = 2131165817;

  public static final int x_icon_menu = 2131165818;

  public static final int x_icon_mute = 2131165819;

  public static final int x_icon_pause = 2131165820;

  public static final int x_icon_qiehuan = 2131165821;

  public static final int x_icon_rback = 2131165822;

  public static final int x_icon_roku_tv = 2131165823;

  public static final int x_icon_setting2 = 2131165824;

  public static final int x_icon_shang = 2131165825;

  public static final int x_icon_shpjch = 2131165826;

  public static final int x_icon_tuodong_paixu = 2131165827;

  public static final int x_icon_weixuanzhong = 2131165828;

  public static final int x_icon_wenjuandiaocha = 2131165829;

  public static final int x_icon_wm = 2131165830;

  public static final int x_icon_xia = 2131165831;

  public static final int x_icon_xiangxia = 2131165832;

  public static final int x_icon_xiangyou = 2131165833;

  public static final int x_icon_xieyi = 2131165834;

  public static final int x_icon_xiugaimingcheng = 2131165835;

  public static final int x_icon_xsh = 2131165836;

  public static final int x_icon_xshezhi = 2131165837;

  public static final int x_icon_xuanzhong = 2131165838;

  public static final int x_icon_xx = 2131165839;

  public static final int x_icon_yaokongqi = 2131165840;

  public static final int x_icon_you = 2131165841;

  public static final int x_icon_yunduanxuexi = 2131165842;

  public static final int x_icon_zuo = 2131165843;

  public static final int x_img_ble = 2131165844;

  public static final int x_img_ble_connect = 2131165845;

  public static final int x_img_bofang = 2131165846;

  /**
   * x_img_bt0 (2131165847) precedes x_img_bt_one (2131165848) because '0' (0x30) has a lower code
   * than '_' (0x5F).
   */
  public static final int x_img_bt0 = 2131165847;

  public static final int x_img_bt_one = 2131165848;

  public static final int x_img_bt_two = 2131165849;

  public static final int x_img_chazhao = 2131165850;

  public static final int x_img_del = 2131165851;

  public static final int x_img_hub = 2131165852;

  public static final int x_img_hub_connect = 2131165853;

  public static final int x_img_hub_power = 2131165854;

  public static final int x_img_input1 = 2131165855;

  public static final int x_img_input2 = 2131165856;

  public static final int x_img_input3 = 2131165857;

  public static final int x_img_input4 = 2131165858;

  public static final int x_img_input5 = 2131165859;

  public static final int x_img_input6 = 2131165860;

  public static final int x_img_ir0 = 2131165861;

  public static final int x_img_learn = 2131165862;

  public static final int x_img_learning = 2131165863;

  public static final int x_img_pair_remote_x2 = 2131165864;

  public static final int x_img_pair_repeater = 2131165865;

  public static final int x_img_peiwang1 = 2131165866;

  public static final int x_img_peiwang2 = 2131165867;

  public static final int x_img_shipinjiaocheng = 2131165868;

  public static final int x_img_shouzhi = 2131165869;

  public static final int x_img_touxiang = 2131165870;

  public static final int x_img_video_tmp = 2131165871;

  public static final int x_img_wancheng = 2131165872;

  public static final int x_img_wifi = 2131165873;

  public static final int x_img_wifi0 = 2131165874;

  public static final int x_img_xuanzhong = 2131165875;

  public static final int x_img_xuexi = 2131165876;

  /**
   * x_ir_one_o = 2131165877 follows all the x_img_ fields because "x_im" and "x_ir" first differ
   * at the fourth character, and 'm' sorts before 'r'.
   */
  public static final int x_ir_one_o = 2131165877;

  public static final int x_item_blue_sel_c0 = 2131165878;

  public static final int x_item_blue_sel_c8 = 2131165879;

  public static final int x_item_gray_c0 = 2131165880;

  public static final int x_item_gray_c8 = 2131165881;

  public static final int x_item_remote_key2 = 2131165882;

  public static final int x_item_sel_c0 = 2131165883;

  public static final int x_item_sel_shape_blue_c5 = 2131165884;

  public static final int x_item_sel_shape_gray_c5 = 2131165885;

  public static final int x_item_shape_blue_sel_c5 = 2131165886;

  public static final int x_item_white_sel_c0 = 2131165887;

  public static final int x_oval_fix_key = 2131165888;

  public static final int x_oval_highlight = 2131165889;

  public static final int x_oval_hui = 2131165890;

  public static final int x_oval_ok = 2131165891;

  public static final int x_oval_red = 2131165892;

  public static final int x_oval_unhighlight = 2131165893;

  /**
   * Digits sort before letters, so the x_shape_ names that continue with digits come first. They
   * start here at 2131165894, followed by x_shape_10 at 2131165895 and x_shape_30 at 2131165896.
   */
  public static final int x_shape_00001 = 2131165894;

  public static final int x_shape_10 = 2131165895;

  public static final int x_shape_30 = 2131165896;

  public static final int x_shape_8888 = 2131165897;

  /**
   * A name that is a prefix of another sorts first: x_shape_8888 = 2131165897, x_shape_88881 =
   * 2131165898, x_shape_88881b = 2131165899.
   */
  public static final int x_shape_88881 = 2131165898;

  public static final int x_shape_88881b = 2131165899;

  /**
   * x_shape_bule_8000 = 2131165900 is the first x_shape_ name continuing with a letter, so it
   * follows every digit-led one above.
   */
  public static final int x_shape_bule_8000 = 2131165900;

  public static final int x_shape_et = 2131165901;

  public static final int x_shape_gray_8800 = 2131165902;

  public static final int x_shape_highlight = 2131165903;

  public static final int x_shape_item = 2131165904;

  /**
   * x_shape_item2 = 2131165905 follows x_shape_item = 2131165904 because the shorter name is its
   * prefix.
   */
  public static final int x_shape_item2 = 2131165905;

  public static final int x_shape_progress = 2131165906;

  public static final int x_shape_w_10 = 2131165907;

  /**
   * x_shape_w_10 (2131165907) precedes x_shape_wb_10 (2131165908) because '_' sorts before 'b'.
   * x_shape_white_8800 follows because 'h' sorts after 'b'.
   */
  public static final int x_shape_wb_10 = 2131165908;

  public static final int x_shape_white_8800 = 2131165909;

  public static final int x_shape_white_c5 = 2131165910;

  public static final int x_tv_icon = 2131165911;

  /**
   * The highest value here is 2131165912 = 0x7F0702D8, entry 0x02D8 (728). Every id in the class
   * lies between 0x7F070006 and this value, so all of them share package byte 0x7F and type byte
   * 0x07.
   */
  public static final int zhanweitu = 2131165912;

  /**
   * This private constructor is the only one, so no instance can be made outside the class and its
   * fields are reached only through the class name. Since javac inlines these constants into the
   * classes that read them, a value changed here reaches those classes only when they are
   * recompiled.
   */
  private R$drawable() {
  }
}
