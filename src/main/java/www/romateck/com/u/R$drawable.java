/*
 * Holds named int constants, one per drawable, for code that refers to drawables by Android
 * resource ID instead of by a string name. Nothing here runs logic or keeps changing state, and
 * there is no call order: each field is a static final int set to a literal. The fields appear in
 * ASCII order of their names, and their values rise strictly down the list from 2131165190 to
 * 2131165912, so no two fields share a value. Each field is a compile-time constant, so a class
 * that reads one gets the number copied into its own bytecode rather than reading it here at run
 * time.
 */
package www.romateck.com.u;

/**
 * The class is final and has no constructor other than a private one, so it cannot be subclassed
 * or instantiated from outside and every member is reached statically, as R$drawable.icon_power.
 * The dollar sign is a legal Java identifier character, so the name can be written as it stands.
 * Because reading classes hold copies of the inlined values, changing a number here takes effect
 * only in classes that are recompiled against it.
 */
public final class R$drawable {
  /**
   * This starts an unbroken run. The 90 fields from here through actionsheet_top_selector take
   * 2131165190 through 2131165279, and 2131165279 − 2131165190 + 1 = 90, so within that span each
   * value is exactly one more than the one above it.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

  public static final int abc_action_bar_item_background_material = 2131165191;

  public static final int abc_btn_borderless_material = 2131165192;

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

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

  public static final int abc_cab_background_internal_bg = 2131165205;

  public static final int abc_cab_background_top_material = 2131165206;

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

  public static final int abc_vector_test = 2131165268;

  /**
   * The actionsheet_ fields take eleven consecutive values, 2131165269 to 2131165279. Top, middle
   * and bottom each have _normal, _pressed and _selector forms, and single has _pressed and
   * _selector.
   */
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
   * The sequence steps by two here, from 2131165279 to 2131165281, so adding an offset to one
   * field does not reliably give another field's value. Each ID should be referenced by its own
   * name. From alert_bg through anim_loading_view, eight fields run 2131165281 to 2131165288
   * without a break.
   */
  public static final int alert_bg = 2131165281;

  public static final int alert_btn_left_pressed = 2131165282;

  public static final int alert_btn_right_pressed = 2131165283;

  public static final int alert_btn_single_pressed = 2131165284;

  public static final int alertdialog_left_selector = 2131165285;

  public static final int alertdialog_right_selector = 2131165286;

  public static final int alertdialog_single_selector = 2131165287;

  public static final int anim_loading_view = 2131165288;

  /**
   * After anim_loading_view at 2131165288 the value skips to 2131165290. The avd_ pair then takes
   * 2131165291 and 2131165292, and bluetooth jumps to 2131165296.
   */
  public static final int arrow = 2131165290;

  public static final int avd_hide_password = 2131165291;

  public static final int avd_show_password = 2131165292;

  public static final int bluetooth = 2131165296;

  public static final int book_reading_toast_bg = 2131165297;

  /**
   * btn_black_sel and its seven suffixed forms fill 2131165298 to 2131165305. The same suffixes,
   * 0000, 00010, 00100, 01000, 010010, 10000 and 100100, recur on shape_blue_, shape_green_,
   * shape_red_ and shape_yellow_ below, which also add 1111. Sorting puts _0000 before _00010
   * because the fourth character compares '0' with '1'.
   */
  public static final int btn_black_sel = 2131165298;

  public static final int btn_black_sel_0000 = 2131165299;

  public static final int btn_black_sel_00010 = 2131165300;

  public static final int btn_black_sel_00100 = 2131165301;

  public static final int btn_black_sel_01000 = 2131165302;

  public static final int btn_black_sel_010010 = 2131165303;

  public static final int btn_black_sel_10000 = 2131165304;

  public static final int btn_black_sel_100100 = 2131165305;

  public static final int btn_blue_sel = 2131165306;

  /**
   * Four btn_checkbox_ fields and four btn_radio_ fields take 2131165307 to 2131165314 in order.
   * They come straight after btn_blue_sel at 2131165306.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165307;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165308;

  public static final int btn_checkbox_unchecked_mtrl = 2131165309;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165310;

  public static final int btn_radio_off_mtrl = 2131165311;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131165312;

  public static final int btn_radio_on_mtrl = 2131165313;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131165314;

  /**
   * The value jumps from 2131165314 to 2131165338 here. The six design_ fields then run
   * consecutively to 2131165343.
   */
  public static final int design_bottom_navigation_item_background = 2131165338;

  public static final int design_fab_background = 2131165339;

  public static final int design_ic_visibility = 2131165340;

  public static final int design_ic_visibility_off = 2131165341;

  public static final int design_password_eye = 2131165342;

  public static final int design_snackbar_background = 2131165343;

  /**
   * drop_down_shadow is 2131165345 and flicker is 2131165347, each two above the field before it.
   * The four fragmentation_ fields then take 2131165348 to 2131165351 without a break.
   */
  public static final int drop_down_shadow = 2131165345;

  public static final int flicker = 2131165347;

  public static final int fragmentation_help = 2131165348;

  public static final int fragmentation_ic_expandable = 2131165349;

  public static final int fragmentation_ic_right = 2131165350;

  public static final int fragmentation_ic_stack = 2131165351;

  /**
   * gray_in, at 2131165356, sits five above fragmentation_ic_stack.
   */
  public static final int gray_in = 2131165356;

  /**
   * The 18 ic_ fields span 2131165358 to 2131165389 with irregular steps, for example 2131165367
   * to 2131165373. ic_channel_up precedes ic_channl_down because at their seventh character 'e'
   * sorts before 'l'.
   */
  public static final int ic_arrow = 2131165358;

  public static final int ic_arrow_drop_down_black_24dp = 2131165360;

  public static final int ic_blue_remote = 2131165361;

  public static final int ic_calendar_black_24dp = 2131165362;

  public static final int ic_channel_up = 2131165363;

  public static final int ic_channl_down = 2131165364;

  public static final int ic_clear_black_24dp = 2131165367;

  public static final int ic_edit_black_24dp = 2131165373;

  public static final int ic_keyboard_arrow_left_black_24dp = 2131165376;

  public static final int ic_keyboard_arrow_right_black_24dp = 2131165377;

  public static final int ic_menu_arrow_down_black_24dp = 2131165379;

  public static final int ic_menu_arrow_up_black_24dp = 2131165380;

  public static final int ic_mtrl_checked_circle = 2131165381;

  public static final int ic_mtrl_chip_checked_black = 2131165382;

  public static final int ic_mtrl_chip_checked_circle = 2131165383;

  public static final int ic_mtrl_chip_close_circle = 2131165384;

  public static final int ic_volume_down = 2131165388;

  public static final int ic_volume_up = 2131165389;

  /**
   * The icon_ block follows every ic_ field because '_' (95) sorts before 'o' (111). It runs from
   * 2131165424 on icon_avm to 2131165528 on icon_zuo, a span of 105 values holding 76 fields, so
   * neighbours often differ by more than one. For example, icon_back2 is 2131165425 and icon_blue
   * is 2131165427.
   */
  public static final int icon_avm = 2131165424;

  public static final int icon_back2 = 2131165425;

  public static final int icon_blue = 2131165427;

  public static final int icon_chacha = 2131165430;

  public static final int icon_channel = 2131165432;

  public static final int icon_channel_down = 2131165433;

  public static final int icon_channel_up = 2131165434;

  public static final int icon_dagou = 2131165435;

  public static final int icon_dash = 2131165436;

  public static final int icon_ddacha = 2131165437;

  public static final int icon_down1 = 2131165439;

  public static final int icon_down2 = 2131165440;

  public static final int icon_dvd = 2131165441;

  public static final int icon_e = 2131165442;

  /**
   * Number-named fields sort by spelling, not by numeric meaning. icon_eight comes before
   * icon_five and icon_four, and icon_zero comes near the end, so their values follow that
   * spelling order too.
   */
  public static final int icon_eight = 2131165444;

  public static final int icon_fire_tv = 2131165447;

  public static final int icon_five = 2131165448;

  public static final int icon_forward = 2131165450;

  public static final int icon_four = 2131165451;

  public static final int icon_gandan = 2131165453;

  public static final int icon_gandanhao = 2131165454;

  public static final int icon_green = 2131165456;

  public static final int icon_home = 2131165459;

  public static final int icon_info = 2131165461;

  public static final int icon_input = 2131165462;

  public static final int icon_left1 = 2131165467;

  public static final int icon_left2 = 2131165468;

  public static final int icon_left_menu = 2131165469;

  public static final int icon_menu = 2131165470;

  public static final int icon_more = 2131165472;

  public static final int icon_mute = 2131165473;

  public static final int icon_nine = 2131165474;

  /**
   * Each field here is a constant expression, so icon_ok and its neighbours can serve as case
   * labels in a switch over an int.
   */
  public static final int icon_ok = 2131165475;

  public static final int icon_one = 2131165476;

  public static final int icon_pause = 2131165477;

  public static final int icon_play = 2131165478;

  public static final int icon_power = 2131165479;

  public static final int icon_projector = 2131165480;

  public static final int icon_red = 2131165484;

  public static final int icon_refresh = 2131165485;

  public static final int icon_reord = 2131165486;

  public static final int icon_reverse = 2131165487;

  public static final int icon_right1 = 2131165489;

  public static final int icon_right2 = 2131165490;

  public static final int icon_right_menu = 2131165491;

  public static final int icon_search = 2131165492;

  public static final int icon_sel = 2131165493;

  public static final int icon_seven = 2131165494;

  public static final int icon_six = 2131165497;

  public static final int icon_sort = 2131165498;

  public static final int icon_ssback = 2131165499;

  public static final int icon_stb = 2131165500;

  public static final int icon_stop = 2131165501;

  public static final int icon_streaming_player = 2131165502;

  public static final int icon_three = 2131165503;

  public static final int icon_time = 2131165504;

  public static final int icon_tip = 2131165505;

  public static final int icon_tishitu = 2131165506;

  public static final int icon_toppower = 2131165507;

  public static final int icon_two = 2131165510;

  public static final int icon_up1 = 2131165511;

  public static final int icon_up2 = 2131165512;

  public static final int icon_vol = 2131165513;

  public static final int icon_vol_down = 2131165514;

  public static final int icon_vol_up = 2131165515;

  public static final int icon_weixuanzhong = 2131165516;

  public static final int icon_wenjuandiaocha = 2131165517;

  public static final int icon_wifi1 = 2131165518;

  public static final int icon_wifi2 = 2131165519;

  public static final int icon_wifi3 = 2131165520;

  public static final int icon_wifi4 = 2131165521;

  public static final int icon_xuanzhong = 2131165523;

  public static final int icon_yellow = 2131165524;

  public static final int icon_you = 2131165525;

  public static final int icon_zero = 2131165526;

  public static final int icon_zuo = 2131165528;

  /**
   * img_add, at 2131165529, follows icon_zuo at 2131165528 directly. The img_ fields continue to
   * img_zhishi at 2131165565.
   */
  public static final int img_add = 2131165529;

  public static final int img_bofang = 2131165530;

  public static final int img_bt0 = 2131165531;

  public static final int img_chazhao = 2131165532;

  public static final int img_del = 2131165533;

  public static final int img_device = 2131165534;

  public static final int img_duankailainjie = 2131165535;

  public static final int img_hide = 2131165537;

  public static final int img_ir0 = 2131165538;

  public static final int img_learn = 2131165539;

  public static final int img_learn2 = 2131165540;

  public static final int img_left_menu = 2131165541;

  public static final int img_menu_left = 2131165542;

  public static final int img_pairing_firetv1 = 2131165543;

  public static final int img_pairing_firetv2 = 2131165544;

  public static final int img_pairing_firetv3 = 2131165545;

  public static final int img_pairing_firetv4 = 2131165546;

  /**
   * img_state_e, at 2131165553, sits seven above the field before it, which holds 2131165546.
   */
  public static final int img_state_e = 2131165553;

  public static final int img_state_net_e = 2131165554;

  public static final int img_state_w = 2131165555;

  public static final int img_tip_remote = 2131165556;

  public static final int img_touxiang = 2131165557;

  public static final int img_video_tmp = 2131165558;

  public static final int img_wancheng = 2131165559;

  /**
   * From img_xiujianfa2 through line_gray, 13 fields take 2131165561 to 2131165573 with no step
   * larger than one. That span crosses the img_, item_ and line_ prefixes.
   */
  public static final int img_xiujianfa2 = 2131165561;

  public static final int img_xuanzhong = 2131165562;

  public static final int img_xuexi = 2131165563;

  public static final int img_ykq2 = 2131165564;

  public static final int img_zhishi = 2131165565;

  public static final int item_blue_sel_c8 = 2131165566;

  public static final int item_device_menu_c0_sel = 2131165567;

  public static final int item_remote_key = 2131165568;

  public static final int item_sel = 2131165569;

  public static final int item_sel_c0 = 2131165570;

  public static final int item_sel_shape_gray_c5 = 2131165571;

  public static final int line_blue = 2131165572;

  public static final int line_gray = 2131165573;

  /**
   * The ten mtrl_ fields, together with navigation_empty_icon, run consecutively from 2131165587
   * to 2131165596, after a jump of fourteen from line_gray.
   */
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
   * From notification_action_background through oval_red, 18 fields take 2131165613 to 2131165630
   * without a break. notify_panel_notification_icon_bg sorts after every notification_ field
   * because 'y' follows 'i' at the sixth character.
   */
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

  public static final int oval_black_shape_sel = 2131165625;

  public static final int oval_blue = 2131165626;

  public static final int oval_fix_key = 2131165627;

  public static final int oval_gray = 2131165628;

  public static final int oval_green = 2131165629;

  public static final int oval_red = 2131165630;

  /**
   * The 74 picture_ fields, from picture_album_bg to picture_wechat_select_cb, take 2131165632 to
   * 2131165705. The count equals the span, so each value here is one more than the previous.
   */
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

  /**
   * From selector through shape_item, 22 fields take 2131165710 to 2131165731 consecutively. That
   * includes the eight shape_blue_ values 2131165714 to 2131165721 and the eight shape_green_
   * values 2131165723 to 2131165730.
   */
  public static final int selector = 2131165710;

  public static final int selector_pickerview_btn = 2131165711;

  /**
   * shape_88881 sorts before shape_black_0000 because ASCII digits precede letters.
   */
  public static final int shape_88881 = 2131165712;

  public static final int shape_black_0000 = 2131165713;

  public static final int shape_blue_0000 = 2131165714;

  public static final int shape_blue_00010 = 2131165715;

  public static final int shape_blue_00100 = 2131165716;

  public static final int shape_blue_01000 = 2131165717;

  public static final int shape_blue_010010 = 2131165718;

  public static final int shape_blue_10000 = 2131165719;

  public static final int shape_blue_100100 = 2131165720;

  public static final int shape_blue_1111 = 2131165721;

  public static final int shape_edittext = 2131165722;

  public static final int shape_green_0000 = 2131165723;

  public static final int shape_green_00010 = 2131165724;

  public static final int shape_green_00100 = 2131165725;

  public static final int shape_green_01000 = 2131165726;

  public static final int shape_green_010010 = 2131165727;

  public static final int shape_green_10000 = 2131165728;

  public static final int shape_green_100100 = 2131165729;

  public static final int shape_green_1111 = 2131165730;

  public static final int shape_item = 2131165731;

  /**
   * After a step of two from shape_item, the 16 fields from shape_load_dialog through
   * shape_remote_c5 run 2131165733 to 2131165748. They include the eight shape_red_ values
   * 2131165740 to 2131165747.
   */
  public static final int shape_load_dialog = 2131165733;

  public static final int shape_m = 2131165734;

  public static final int shape_oval_blue = 2131165735;

  public static final int shape_oval_green = 2131165736;

  public static final int shape_oval_red = 2131165737;

  public static final int shape_oval_yellow = 2131165738;

  public static final int shape_progress = 2131165739;

  public static final int shape_red_0000 = 2131165740;

  public static final int shape_red_00010 = 2131165741;

  public static final int shape_red_00100 = 2131165742;

  public static final int shape_red_01000 = 2131165743;

  public static final int shape_red_010010 = 2131165744;

  public static final int shape_red_10000 = 2131165745;

  public static final int shape_red_100100 = 2131165746;

  public static final int shape_red_1111 = 2131165747;

  public static final int shape_remote_c5 = 2131165748;

  /**
   * shape_white_c5 precedes shape_white_cccc5 because '5' sorts before 'c'. This run, 2131165750
   * to 2131165761, ends at spinner_drawable and includes the eight shape_yellow_ values 2131165753
   * to 2131165760.
   */
  public static final int shape_white_c5 = 2131165750;

  public static final int shape_white_cccc5 = 2131165751;

  public static final int shape_white_magrinleft_5_10 = 2131165752;

  public static final int shape_yellow_0000 = 2131165753;

  public static final int shape_yellow_00010 = 2131165754;

  public static final int shape_yellow_00100 = 2131165755;

  public static final int shape_yellow_01000 = 2131165756;

  public static final int shape_yellow_010010 = 2131165757;

  public static final int shape_yellow_10000 = 2131165758;

  public static final int shape_yellow_100100 = 2131165759;

  public static final int shape_yellow_1111 = 2131165760;

  public static final int spinner_drawable = 2131165761;

  /**
   * From test_custom_background through ucrop_wrapper_controls_shape, 28 fields take 2131165763 to
   * 2131165790 without a break. toppower sorts after the tooltip_ fields because their third
   * letters are 'o' and 'p'. u_icon_fuzhi sorts before the ucrop_ fields because '_' precedes 'c'.
   */
  public static final int test_custom_background = 2131165763;

  public static final int tooltip_frame_dark = 2131165764;

  public static final int tooltip_frame_light = 2131165765;

  public static final int toppower = 2131165766;

  public static final int trans_bg = 2131165767;

  public static final int tv_icon = 2131165768;

  public static final int u_icon_fuzhi = 2131165769;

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
   * The x_ fields are widely spaced at 2131165796, 2131165832 and 2131165872. Only the four
   * x_item_ fields sit together, at 2131165878 to 2131165881.
   */
  public static final int x_icon_app = 2131165796;

  public static final int x_icon_xiangxia = 2131165832;

  public static final int x_img_wancheng = 2131165872;

  public static final int x_item_blue_sel_c0 = 2131165878;

  public static final int x_item_blue_sel_c8 = 2131165879;

  public static final int x_item_gray_c0 = 2131165880;

  public static final int x_item_gray_c8 = 2131165881;

  /**
   * zhanweitu holds the largest value, 2131165912, which is 722 above
   * abc_ab_share_pack_mtrl_alpha. That makes 452 fields spread over a span of 723 values.
   */
  public static final int zhanweitu = 2131165912;

  /**
   * Declaring this private constructor replaces Java's implicit public one, so new R$drawable()
   * does not compile outside the class. No code in the class calls it, so no instance is ever
   * created here.
   */
  private R$drawable() {}
}
