/*
 * Gathers named integer identifiers as public static final int fields on a class that cannot be
 * instantiated, so every use is a static field read such as R$id.tv_title. Each value is a
 * compile-time constant, which javac copies into any class that reads it, and such constants can
 * serve as case labels in a switch over a view's id or as the argument to Android's findViewById.
 * Names are listed in character-code order, with capitals before the underscore and before
 * lowercase letters. The values climb along that order without repeats, so each name picks out
 * exactly one id. Nothing changes at run time and no call order applies.
 */
package www.romateck.com.u;

/**
 * Java permits the dollar sign in identifiers, so source code names this type exactly as R$id.
 * Being final with only a private constructor, it can be neither subclassed nor instantiated, and
 * all access goes through its static fields. Because every field is a constant variable, reading
 * one does not cause this class to be initialized: the number is already copied into the caller's
 * bytecode.
 */
public final class R$id {
   /**
    * Uppercase constants come first because names sort by character code, and every capital letter
    * precedes every lowercase one. Several of these names have lowercase twins further down, such
    * as BOTTOM here at 2131230723 and bottom at 2131230858. Java treats them as separate fields
    * with separate values, so picking the wrong case compiles without complaint yet compares
    * against a different id. If a value here is edited, every class compiled against the old
    * number keeps that number until it is recompiled, since javac inlines constant fields.
    */
   public static final int BLOCK = 2131230721;
   public static final int BOTH = 2131230722;
   public static final int BOTTOM = 2131230723;
   public static final int BOTTOM_END = 2131230724;
   public static final int BOTTOM_START = 2131230725;
   public static final int LEFT = 2131230747;
   public static final int NONE = 2131230754;
   public static final int NORMAL = 2131230755;
   public static final int NO_DEBUG = 2131230756;
   public static final int RIGHT = 2131230758;
   public static final int SELECT = 2131230759;
   public static final int SHOW_ALL = 2131230761;
   public static final int SHOW_PATH = 2131230762;
   public static final int SHOW_PROGRESS = 2131230763;
   /**
    * Although shaped like a class name, this is only an int like its neighbours. The lowercase l
    * after the S places it after SHOW_PROGRESS, because 'H' has a smaller code than 'l', and
    * before TOP.
    */
   public static final int SlideAndDragListView = 2131230767;
   public static final int TOP = 2131230769;
   public static final int TOP_END = 2131230770;
   public static final int TOP_START = 2131230771;
   public static final int TRIANGLE = 2131230772;
   /**
    * From here to the end every name starts with a lowercase letter, so all of them sort after the
    * uppercase block above. accelerate at 2131230775 is three above TRIANGLE at 2131230772, one of
    * many places where neighbouring fields are not neighbouring integers. Every id here has the
    * plain type int, so the compiler cannot tell one id from another or from an arbitrary number,
    * and a mix-up shows only at run time as a lookup that finds nothing.
    */
   public static final int accelerate = 2131230775;
   public static final int accessibility_action_clickable_span = 2131230776;
   /**
    * The thirty-two accessibility_custom_action fields run from 2131230777 to 2131230808 without a
    * gap. They follow the string order of their names, not their numeric suffixes: _0, _1, _10
    * through _19, _2, _20 through _29, _3, _30, _31, _4 and so on. Code that needs the id for
    * index n must therefore use a table of these fields rather than add n to the _0 value.
    */
   public static final int accessibility_custom_action_0 = 2131230777;
   public static final int accessibility_custom_action_1 = 2131230778;
   public static final int accessibility_custom_action_10 = 2131230779;
   public static final int accessibility_custom_action_11 = 2131230780;
   public static final int accessibility_custom_action_12 = 2131230781;
   public static final int accessibility_custom_action_13 = 2131230782;
   public static final int accessibility_custom_action_14 = 2131230783;
   public static final int accessibility_custom_action_15 = 2131230784;
   public static final int accessibility_custom_action_16 = 2131230785;
   public static final int accessibility_custom_action_17 = 2131230786;
   public static final int accessibility_custom_action_18 = 2131230787;
   public static final int accessibility_custom_action_19 = 2131230788;
   /**
    * As a worked example of that ordering, adding 2 to accessibility_custom_action_0 gives
    * 2131230777 + 2 = 2131230779, which is the value of accessibility_custom_action_10.
    * accessibility_custom_action_2 itself is 2131230789, ten further on, because _10 to _19 sort
    * between _1 and _2.
    */
   public static final int accessibility_custom_action_2 = 2131230789;
   public static final int accessibility_custom_action_20 = 2131230790;
   public static final int accessibility_custom_action_21 = 2131230791;
   public static final int accessibility_custom_action_22 = 2131230792;
   public static final int accessibility_custom_action_23 = 2131230793;
   public static final int accessibility_custom_action_24 = 2131230794;
   public static final int accessibility_custom_action_25 = 2131230795;
   public static final int accessibility_custom_action_26 = 2131230796;
   public static final int accessibility_custom_action_27 = 2131230797;
   public static final int accessibility_custom_action_28 = 2131230798;
   public static final int accessibility_custom_action_29 = 2131230799;
   public static final int accessibility_custom_action_3 = 2131230800;
   public static final int accessibility_custom_action_30 = 2131230801;
   public static final int accessibility_custom_action_31 = 2131230802;
   public static final int accessibility_custom_action_4 = 2131230803;
   public static final int accessibility_custom_action_5 = 2131230804;
   public static final int accessibility_custom_action_6 = 2131230805;
   public static final int accessibility_custom_action_7 = 2131230806;
   public static final int accessibility_custom_action_8 = 2131230807;
   public static final int accessibility_custom_action_9 = 2131230808;
   /**
    * actionDown, actionDownUp and actionUp hold 2131230809 to 2131230811, directly after
    * accessibility_custom_action_9 at 2131230808. Closeness in value shows only that the names
    * sort next to each other, not that the ids belong together.
    */
   public static final int actionDown = 2131230809;
   public static final int actionDownUp = 2131230810;
   public static final int actionUp = 2131230811;
   public static final int action_bar = 2131230812;
   public static final int action_bar_activity_content = 2131230813;
   public static final int action_bar_container = 2131230814;
   public static final int action_bar_root = 2131230815;
   public static final int action_bar_spinner = 2131230816;
   public static final int action_bar_subtitle = 2131230817;
   public static final int action_bar_title = 2131230818;
   public static final int action_container = 2131230819;
   public static final int action_context_bar = 2131230820;
   public static final int action_divider = 2131230821;
   public static final int action_image = 2131230822;
   public static final int action_menu_divider = 2131230823;
   public static final int action_menu_presenter = 2131230824;
   public static final int action_mode_bar = 2131230825;
   public static final int action_mode_bar_stub = 2131230826;
   public static final int action_mode_close_button = 2131230827;
   public static final int action_text = 2131230828;
   public static final int actions = 2131230829;
   public static final int activity_chooser_view_content = 2131230830;
   public static final int add = 2131230831;
   public static final int agentweb_webview_id = 2131230834;
   public static final int alertTitle = 2131230835;
   public static final int aligned = 2131230836;
   public static final int allStates = 2131230838;
   public static final int animateToEnd = 2131230840;
   public static final int animateToStart = 2131230841;
   public static final int antiClockwise = 2131230842;
   public static final int anticipate = 2131230843;
   public static final int asConfigured = 2131230844;
   public static final int async = 2131230845;
   public static final int auto = 2131230846;
   public static final int autoComplete = 2131230847;
   public static final int autoCompleteToEnd = 2131230848;
   public static final int autoCompleteToStart = 2131230849;
   public static final int azimuth_circle = 2131230850;
   public static final int back = 2131230851;
   public static final int baseline = 2131230853;
   public static final int bestChoice = 2131230856;
   public static final int blocking = 2131230857;
   /**
    * This is the lowercase twin of BOTTOM: 2131230858 against 2131230723. The same pairing holds
    * for LEFT and left (2131230747 and 2131231320), NONE and none, NORMAL and normal, RIGHT and
    * right, TOP and top, and TRIANGLE and triangle. In each pair the two fields are unequal, so a
    * switch may list both as separate cases.
    */
   public static final int bottom = 2131230858;
   /**
    * bottomLine (2131230860) and bottom_line (2131230861) differ only by camel case against an
    * underscore. They sit one apart because 'L' sorts before '_', and they remain two distinct
    * ids, so a lookup with one will not find a view that carries the other.
    */
   public static final int bottomLine = 2131230860;
   public static final int bottom_line = 2131230861;
   public static final int bounce = 2131230862;
   public static final int bt_remove_device = 2131230867;
   public static final int bt_start = 2131230868;
   /**
    * Cancel-style names appear in several spellings, each with its own value: btnCancel is
    * 2131230869, btn_cancel 2131230882, cancel_button 2131230919 and txt_cancel 2131231952.
    * findViewById returns null when the hierarchy it searches carries a different one of these, so
    * the exact spelling matters.
    */
   public static final int btnCancel = 2131230869;
   public static final int btnCheck = 2131230870;
   public static final int btnEntry = 2131230871;
   /**
    * Likewise btnOk (2131230872), btn_ok (2131230896), ok_tv (2131231491) and tv_ok (2131231866)
    * are four unequal ints. The same split runs through btnSubmit and btn_submit (2131230873 and
    * 2131230911).
    */
   public static final int btnOk = 2131230872;
   public static final int btnSubmit = 2131230873;
   public static final int btn_add = 2131230875;
   public static final int btn_backup = 2131230881;
   public static final int btn_cancel = 2131230882;
   public static final int btn_commit = 2131230883;
   public static final int btn_del = 2131230886;
   public static final int btn_exit = 2131230888;
   public static final int btn_import = 2131230889;
   public static final int btn_key = 2131230890;
   public static final int btn_learning = 2131230891;
   public static final int btn_load = 2131230892;
   public static final int btn_neg = 2131230894;
   public static final int btn_next = 2131230895;
   public static final int btn_ok = 2131230896;
   public static final int btn_pos = 2131230897;
   /**
    * The value jumps by 13 between btn_pos at 2131230897 and btn_start at 2131230910. A number
    * here cannot be worked out from where a field sits in the listing, so source should always
    * refer to the field name.
    */
   public static final int btn_start = 2131230910;
   public static final int btn_submit = 2131230911;
   public static final int btn_testing = 2131230912;
   public static final int btn_toxiujianfa = 2131230914;
   public static final int buttonPanel = 2131230916;
   public static final int cameraView = 2131230918;
   public static final int cancel_button = 2131230919;
   public static final int capture_layout = 2131230920;
   public static final int carryVelocity = 2131230921;
   public static final int cb_original = 2131230922;
   public static final int center = 2131230923;
   public static final int chain = 2131230926;
   public static final int chapterName = 2131230928;
   public static final int check = 2131230929;
   public static final int checkbox = 2131230930;
   public static final int checked = 2131230931;
   public static final int chip = 2131230932;
   public static final int chip_group = 2131230933;
   public static final int chronometer = 2131230934;
   public static final int clear_text = 2131230935;
   public static final int clockwise = 2131230938;
   public static final int closest = 2131230939;
   public static final int compatible = 2131230941;
   public static final int confirm_button = 2131230942;
   public static final int constraint = 2131230944;
   public static final int container = 2131230945;
   public static final int content = 2131230946;
   public static final int contentPanel = 2131230947;
   public static final int content_container = 2131230948;
   public static final int continuousVelocity = 2131230949;
   public static final int controls_shadow = 2131230950;
   public static final int controls_wrapper = 2131230951;
   public static final int coordinator = 2131230952;
   public static final int cos = 2131230953;
   public static final int crpv = 2131230954;
   public static final int currentState = 2131230955;
   public static final int custom = 2131230956;
   public static final int customPanel = 2131230957;
   public static final int cut = 2131230958;
   public static final int cv_wenjuan = 2131230971;
   public static final int date_picker_actions = 2131230974;
   public static final int day = 2131230975;
   public static final int decelerate = 2131230976;
   public static final int decelerateAndComplete = 2131230977;
   public static final int decor_content_parent = 2131230978;
   public static final int default_activity_button = 2131230979;
   public static final int deltaRelative = 2131230980;
   public static final int design_bottom_sheet = 2131230982;
   public static final int design_menu_item_action_area = 2131230983;
   public static final int design_menu_item_action_area_stub = 2131230984;
   public static final int design_menu_item_text = 2131230985;
   public static final int design_navigation_view = 2131230986;
   public static final int dialog_button = 2131230989;
   public static final int dialog_title = 2131230990;
   public static final int dragAnticlockwise = 2131230997;
   public static final int dragClockwise = 2131230998;
   public static final int dragDown = 2131230999;
   public static final int dragEnd = 2131231000;
   public static final int dragLeft = 2131231001;
   public static final int dragRight = 2131231002;
   public static final int dragStart = 2131231003;
   public static final int dragUp = 2131231004;
   public static final int draweeView = 2131231005;
   public static final int dropdown_menu = 2131231006;
   public static final int easeIn = 2131231007;
   public static final int easeInOut = 2131231008;
   public static final int easeOut = 2131231009;
   public static final int east = 2131231010;
   public static final int edit_query = 2131231011;
   public static final int em_bigview_TextView = 2131231012;
   public static final int em_bigview_imageView = 2131231013;
   public static final int em_notification_content = 2131231014;
   public static final int em_notification_date = 2131231015;
   public static final int em_notification_icon = 2131231016;
   public static final int em_notification_style = 2131231017;
   public static final int em_notification_title = 2131231018;
   public static final int end = 2131231019;
   /**
    * Fields that share a prefix, such as et_, sit together only because their names sort together,
    * and the compiler checks no meaning in the prefix. et_msg (2131231034) and et_name
    * (2131231035) are adjacent, yet et_code is eight below et_msg and et_search eleven above
    * et_name.
    */
   public static final int et_code = 2131231026;
   public static final int et_msg = 2131231034;
   public static final int et_name = 2131231035;
   public static final int et_search = 2131231046;
   public static final int ex_header = 2131231050;
   public static final int expand_activities_button = 2131231052;
   public static final int expanded_menu = 2131231053;
   public static final int fade = 2131231054;
   public static final int fill = 2131231060;
   public static final int fillCenter = 2131231061;
   public static final int fillEnd = 2131231062;
   public static final int fillStart = 2131231063;
   public static final int filled = 2131231066;
   public static final int filter_chip = 2131231067;
   public static final int fireware = 2131231068;
   public static final int first_image = 2131231069;
   public static final int fitCenter = 2131231070;
   public static final int fitEnd = 2131231071;
   public static final int fitStart = 2131231072;
   public static final int fixed = 2131231075;
   public static final int flip = 2131231077;
   /**
    * flt_blue through flt_yellow take the five consecutive values 2131231078 to 2131231082 in
    * alphabetical order. That is why flt_state falls between flt_red and flt_yellow even though
    * its name differs in kind from the colour names.
    */
   public static final int flt_blue = 2131231078;
   public static final int flt_green = 2131231079;
   public static final int flt_red = 2131231080;
   public static final int flt_state = 2131231081;
   public static final int flt_yellow = 2131231082;
   public static final int folder_list = 2131231083;
   public static final int forever = 2131231084;
   /**
    * Names ending in _tag, here and at glide_custom_view_target_tag, view_count_tag,
    * view_index_tag, view_tag and visible_removing_fragment_view_tag, are ordinary int ids like
    * the rest. When an id is used as the key for Android's View.setTag(int, Object), the platform
    * requires an application resource id and throws IllegalArgumentException for framework or
    * package-less keys. For that call these named constants should be passed rather than literal
    * numbers.
    */
   public static final int fragment_container_view_tag = 2131231085;
   public static final int front = 2131231086;
   public static final int frost = 2131231087;
   public static final int fullscreen = 2131231088;
   public static final int ghost_view = 2131231089;
   public static final int ghost_view_holder = 2131231090;
   public static final int glide_custom_view_target_tag = 2131231091;
   public static final int gone = 2131231092;
   public static final int group_divider = 2131231095;
   public static final int hierarchy = 2131231099;
   public static final int home = 2131231100;
   public static final int honorRequest = 2131231102;
   public static final int horizontal_only = 2131231103;
   public static final int hour = 2131231104;
   public static final int ib_delete = 2131231105;
   public static final int icon = 2131231106;
   public static final int icon_group = 2131231108;
   public static final int id_recycler = 2131231110;
   public static final int ignore = 2131231112;
   public static final int ignoreRequest = 2131231113;
   public static final int image = 2131231114;
   public static final int image_flash = 2131231116;
   public static final int image_preview = 2131231117;
   public static final int image_switch = 2131231118;
   public static final int image_view_crop = 2131231119;
   public static final int image_view_logo = 2131231120;
   public static final int image_view_state_aspect_ratio = 2131231121;
   public static final int image_view_state_rotate = 2131231122;
   public static final int image_view_state_scale = 2131231123;
   public static final int img_line = 2131231125;
   public static final int img_loading = 2131231126;
   public static final int immediateStop = 2131231127;
   public static final int immersion_fits_layout_overlap = 2131231128;
   public static final int immersion_navigation_bar_view = 2131231129;
   public static final int immersion_status_bar_view = 2131231130;
   public static final int included = 2131231131;
   public static final int info = 2131231132;
   public static final int input_c = 2131231133;
   public static final int invisible = 2131231134;
   public static final int isexpand = 2131231135;
   public static final int italic = 2131231136;
   public static final int item_touch_helper_previous_elevation = 2131231137;
   public static final int ivArrow = 2131231138;
   public static final int ivImage = 2131231139;
   public static final int ivPicture = 2131231140;
   public static final int ivPlay = 2131231141;
   /**
    * Many iv_ names come in pairs with and without a _c suffix, for example iv_allpower at
    * 2131231147 and iv_allpower_c at 2131231148. Each member of a pair is its own id, one apart in
    * value, so code that handles both must list both, since neither value can stand in for the
    * other.
    */
   public static final int iv_add = 2131231146;
   public static final int iv_allpower = 2131231147;
   public static final int iv_allpower_c = 2131231148;
   public static final int iv_arrow = 2131231149;
   public static final int iv_back = 2131231150;
   public static final int iv_back_c = 2131231151;
   public static final int iv_blue = 2131231152;
   public static final int iv_blue_c = 2131231153;
   public static final int iv_bluetool = 2131231154;
   public static final int iv_bottom = 2131231155;
   public static final int iv_bottom_c = 2131231156;
   /**
    * iv_channel_down_c is 2131231160 but iv_channel_up is 2131231163, a step of 3 rather than 1.
    * Even within a matched family of names the distance between related ids varies, so it must not
    * be hard-coded.
    */
   public static final int iv_channel_down = 2131231159;
   public static final int iv_channel_down_c = 2131231160;
   public static final int iv_channel_up = 2131231163;
   public static final int iv_channel_up_c = 2131231164;
   public static final int iv_choose = 2131231165;
   public static final int iv_close = 2131231168;
   public static final int iv_copy = 2131231169;
   public static final int iv_dash_c = 2131231170;
   public static final int iv_del = 2131231171;
   public static final int iv_device = 2131231172;
   public static final int iv_dismiss = 2131231173;
   public static final int iv_displayname = 2131231174;
   public static final int iv_dot = 2131231175;
   public static final int iv_edit = 2131231177;
   /**
    * The digit-named _c fields are spread through the iv_ block in the alphabetical order of the
    * English word: iv_eight_c 2131231178, iv_five_c 2131231186, iv_four_c 2131231192, iv_nine_c
    * 2131231229, iv_one_c 2131231235, iv_seven_c 2131231255, iv_six_c 2131231258, iv_three_c
    * 2131231264, iv_two_c 2131231274 and iv_zero_c 2131231295. Mapping a keypad digit to one of
    * them needs an explicit table, because sorting the ids by value yields eight, five, four, nine
    * and so on.
    */
   public static final int iv_eight_c = 2131231178;
   public static final int iv_empty_state = 2131231179;
   public static final int iv_english = 2131231180;
   public static final int iv_enter = 2131231181;
   public static final int iv_error_state = 2131231182;
   public static final int iv_exit = 2131231183;
   public static final int iv_exitwenjuan = 2131231184;
   public static final int iv_five_c = 2131231186;
   public static final int iv_forward = 2131231187;
   public static final int iv_forward_c = 2131231188;
   public static final int iv_four_c = 2131231192;
   public static final int iv_french = 2131231193;
   public static final int iv_gandanhao = 2131231194;
   public static final int iv_german = 2131231195;
   public static final int iv_go = 2131231196;
   public static final int iv_green = 2131231197;
   public static final int iv_green_c = 2131231198;
   public static final int iv_hide = 2131231200;
   public static final int iv_home = 2131231201;
   public static final int iv_home_c = 2131231202;
   public static final int iv_icon = 2131231205;
   public static final int iv_info = 2131231206;
   public static final int iv_info_c = 2131231207;
   public static final int iv_input = 2131231208;
   public static final int iv_japanese = 2131231209;
   public static final int iv_left = 2131231215;
   public static final int iv_left_c = 2131231216;
   public static final int iv_left_menu = 2131231217;
   public static final int iv_line = 2131231218;
   public static final int iv_loading = 2131231219;
   public static final int iv_menu = 2131231221;
   public static final int iv_menu_c = 2131231222;
   public static final int iv_miss = 2131231223;
   public static final int iv_msg = 2131231225;
   public static final int iv_mute_c = 2131231227;
   public static final int iv_net_error_state = 2131231228;
   public static final int iv_nine_c = 2131231229;
   public static final int iv_ok_c = 2131231232;
   /**
    * iv_one (2131231234) sits directly below iv_one_c (2131231235), and iv_two (2131231273) sits
    * directly below iv_two_c (2131231274). The plain and suffixed names are distinct ids even
    * where they differ by only one.
    */
   public static final int iv_one = 2131231234;
   public static final int iv_one_c = 2131231235;
   public static final int iv_pause = 2131231236;
   public static final int iv_pause_c = 2131231237;
   public static final int iv_photo = 2131231238;
   public static final int iv_play = 2131231241;
   public static final int iv_play_c = 2131231242;
   public static final int iv_power = 2131231243;
   public static final int iv_power_c = 2131231244;
   public static final int iv_record = 2131231246;
   public static final int iv_record_c = 2131231247;
   public static final int iv_red = 2131231248;
   public static final int iv_red_c = 2131231249;
   public static final int iv_reverse = 2131231250;
   public static final int iv_reverse_c = 2131231251;
   public static final int iv_right = 2131231252;
   public static final int iv_right_c = 2131231253;
   public static final int iv_seven_c = 2131231255;
   public static final int iv_six_c = 2131231258;
   public static final int iv_sort = 2131231259;
   public static final int iv_stop = 2131231260;
   public static final int iv_stop_c = 2131231261;
   public static final int iv_three_c = 2131231264;
   public static final int iv_tip = 2131231269;
   public static final int iv_title = 2131231270;
   public static final int iv_top = 2131231271;
   public static final int iv_top_c = 2131231272;
   public static final int iv_two = 2131231273;
   public static final int iv_two_c = 2131231274;
   public static final int iv_type = 2131231275;
   public static final int iv_video = 2131231277;
   public static final int iv_volume_down = 2131231278;
   public static final int iv_volume_down_c = 2131231279;
   public static final int iv_volume_up = 2131231280;
   public static final int iv_volume_up_c = 2131231281;
   public static final int iv_wenjuan = 2131231282;
   public static final int iv_xitong = 2131231288;
   public static final int iv_yellow = 2131231289;
   public static final int iv_yellow_c = 2131231290;
   /**
    * iv_zero_c at 2131231295 is the largest of the digit ids in this block even though zero is the
    * smallest digit, another result of ordering by name.
    */
   public static final int iv_zero_c = 2131231295;
   public static final int iv_zhongwen = 2131231296;
   public static final int jumpToEnd = 2131231299;
   public static final int jumpToStart = 2131231300;
   /**
    * lLayout_content begins with a lowercase l followed by a capital, and sLayout_content further
    * down has the same shape. Use such names exactly as written, because Java matches identifiers
    * letter by letter, case included.
    */
   public static final int lLayout_content = 2131231301;
   public static final int labeled = 2131231304;
   public static final int largeLabel = 2131231305;
   public static final int layout = 2131231306;
   public static final int layout_aspect_ratio = 2131231307;
   public static final int layout_rotate_wheel = 2131231311;
   public static final int layout_scale_wheel = 2131231312;
   public static final int left = 2131231320;
   public static final int left_back = 2131231321;
   public static final int line = 2131231333;
   /**
    * line1 is 2131231334 and line3 is 2131231335, consecutive values despite the suffixes 1 and 3.
    * Together with round1 and round2, this shows that a numeric suffix cannot be trusted as an
    * arithmetic offset.
    */
   public static final int line1 = 2131231334;
   public static final int line3 = 2131231335;
   public static final int linear = 2131231336;
   public static final int listMode = 2131231340;
   public static final int list_item = 2131231341;
   public static final int ll = 2131231343;
   public static final int llIndicateContainer = 2131231344;
   public static final int llt_brightness = 2131231354;
   public static final int llt_change_remote = 2131231355;
   public static final int llt_change_remote2 = 2131231356;
   public static final int llt_choose = 2131231357;
   public static final int llt_content = 2131231363;
   public static final int llt_crpv = 2131231364;
   public static final int llt_english = 2131231369;
   public static final int llt_french = 2131231372;
   public static final int llt_german = 2131231374;
   public static final int llt_icon = 2131231376;
   public static final int llt_japanese = 2131231381;
   public static final int llt_keys = 2131231383;
   public static final int llt_language = 2131231384;
   public static final int llt_main = 2131231386;
   public static final int llt_name = 2131231387;
   public static final int llt_one = 2131231401;
   public static final int llt_remote = 2131231404;
   public static final int llt_screen_time = 2131231407;
   public static final int llt_state = 2131231411;
   public static final int llt_time = 2131231414;
   public static final int llt_title = 2131231415;
   public static final int llt_top = 2131231416;
   public static final int llt_two = 2131231418;
   public static final int llt_xitong = 2131231421;
   public static final int llt_zhongwen = 2131231422;
   public static final int load_remote = 2131231423;
   public static final int loader = 2131231424;
   public static final int loading = 2131231425;
   public static final int loading_view = 2131231427;
   public static final int longImg = 2131231429;
   /**
    * Names that already end in _id, such as mainframe_error_container_id,
    * mainframe_error_viewsub_id, agentweb_webview_id and web_parent_layout_id, are the same kind
    * of int as the rest. The suffix adds nothing at the type level.
    */
   public static final int mainframe_error_container_id = 2131231430;
   public static final int mainframe_error_viewsub_id = 2131231431;
   public static final int margin = 2131231432;
   public static final int masked = 2131231433;
   public static final int match_constraint = 2131231434;
   public static final int match_parent = 2131231435;
   public static final int menu_crop = 2131231436;
   public static final int menu_loader = 2131231437;
   public static final int message = 2131231438;
   public static final int middle = 2131231439;
   public static final int min = 2131231440;
   public static final int mini = 2131231441;
   public static final int mixed = 2131231442;
   public static final int month = 2131231443;
   public static final int month_grid = 2131231444;
   public static final int month_navigation_bar = 2131231445;
   public static final int month_navigation_fragment_toggle = 2131231446;
   public static final int month_navigation_next = 2131231447;
   public static final int month_navigation_previous = 2131231448;
   public static final int month_title = 2131231449;
   public static final int motion_base = 2131231450;
   public static final int msg = 2131231452;
   public static final int mtrl_calendar_day_selector_frame = 2131231453;
   public static final int mtrl_calendar_days_of_week = 2131231454;
   public static final int mtrl_calendar_frame = 2131231455;
   public static final int mtrl_calendar_main_pane = 2131231456;
   public static final int mtrl_calendar_months = 2131231457;
   public static final int mtrl_calendar_selection_frame = 2131231458;
   public static final int mtrl_calendar_text_input_frame = 2131231459;
   public static final int mtrl_calendar_year_selector_frame = 2131231460;
   public static final int mtrl_card_checked_layer_id = 2131231461;
   public static final int mtrl_child_content_container = 2131231462;
   public static final int mtrl_internal_children_alpha_tag = 2131231463;
   public static final int mtrl_picker_fullscreen = 2131231464;
   public static final int mtrl_picker_header = 2131231465;
   public static final int mtrl_picker_header_selection_text = 2131231466;
   public static final int mtrl_picker_header_title_and_selection = 2131231467;
   public static final int mtrl_picker_header_toggle = 2131231468;
   public static final int mtrl_picker_text_input_date = 2131231469;
   public static final int mtrl_picker_text_input_range_end = 2131231470;
   public static final int mtrl_picker_text_input_range_start = 2131231471;
   public static final int mtrl_picker_title_text = 2131231472;
   public static final int multiply = 2131231473;
   public static final int musicSeekBar = 2131231474;
   public static final int navigation_header_container = 2131231476;
   public static final int neverCompleteToEnd = 2131231480;
   public static final int neverCompleteToStart = 2131231481;
   public static final int noState = 2131231483;
   public static final int none = 2131231484;
   public static final int normal = 2131231485;
   public static final int north = 2131231486;
   public static final int notification_background = 2131231487;
   public static final int notification_main_column = 2131231488;
   public static final int notification_main_column_container = 2131231489;
   public static final int off = 2131231490;
   public static final int ok_tv = 2131231491;
   public static final int on = 2131231492;
   /**
    * options1, options2 and options3 run from 2131231493 to 2131231495 in step with their
    * suffixes, followed by optionspicker at 2131231496. Here suffix and value happen to agree,
    * which the line1 and line3 pair shows is not a rule.
    */
   public static final int options1 = 2131231493;
   public static final int options2 = 2131231494;
   public static final int options3 = 2131231495;
   public static final int optionspicker = 2131231496;
   public static final int outline = 2131231498;
   public static final int outmost_container = 2131231499;
   public static final int overshoot = 2131231500;
   public static final int packed = 2131231501;
   public static final int parallax = 2131231502;
   public static final int parent = 2131231503;
   public static final int parentPanel = 2131231504;
   public static final int parentRelative = 2131231505;
   public static final int parent_matrix = 2131231506;
   public static final int password_toggle = 2131231508;
   public static final int path = 2131231509;
   public static final int pathRelative = 2131231510;
   public static final int percent = 2131231513;
   public static final int performance = 2131231514;
   public static final int pictureLeftBack = 2131231515;
   public static final int picture_id_preview = 2131231516;
   public static final int picture_recycler = 2131231517;
   public static final int picture_right = 2131231518;
   public static final int picture_title = 2131231519;
   public static final int picture_tv_cancel = 2131231520;
   public static final int picture_tv_ok = 2131231521;
   public static final int picture_tv_photo = 2131231522;
   public static final int picture_tv_video = 2131231523;
   public static final int pin = 2131231524;
   public static final int position = 2131231525;
   public static final int postLayout = 2131231526;
   public static final int preview_image = 2131231528;
   public static final int preview_pager = 2131231529;
   public static final int progressBar = 2131231531;
   public static final int progress_circular = 2131231532;
   public static final int progress_horizontal = 2131231533;
   public static final int radio = 2131231540;
   public static final int rectangles = 2131231548;
   public static final int recyclerview = 2131231550;
   public static final int reverseSawtooth = 2131231551;
   public static final int right = 2131231554;
   public static final int right_icon = 2131231555;
   public static final int right_side = 2131231556;
   public static final int ripple = 2131231557;
   public static final int rlAlbum = 2131231558;
   public static final int rlSeekBar = 2131231559;
   public static final int rl_equipment = 2131231560;
   public static final int rl_root = 2131231561;
   public static final int rlt_bottom = 2131231563;
   public static final int rlt_iv = 2131231565;
   public static final int rlv_content = 2131231566;
   public static final int rlv_device = 2131231567;
   public static final int rlv_menu = 2131231568;
   public static final int rootView = 2131231569;
   public static final int rootViewBg = 2131231570;
   public static final int rotate_scroll_wheel = 2131231571;
   public static final int round1 = 2131231572;
   public static final int round2 = 2131231573;
   public static final int round_flikerbar = 2131231574;
   public static final int rounded = 2131231575;
   public static final int rv_gallery = 2131231576;
   public static final int rv_topbar = 2131231578;
   public static final int sLayout_content = 2131231579;
   public static final int save_non_transition_alpha = 2131231580;
   public static final int save_overlay_view = 2131231581;
   public static final int sawtooth = 2131231582;
   public static final int scale = 2131231584;
   public static final int scale_scroll_wheel = 2131231585;
   public static final int screen = 2131231586;
   public static final int scrollIndicatorDown = 2131231588;
   public static final int scrollIndicatorUp = 2131231589;
   /**
    * scrollView (2131231590) and scrollview (2131231592) differ only in the case of one letter,
    * with scrollable between them at 2131231591. They are separate ids, so a view that carries one
    * spelling cannot be found with the other.
    */
   public static final int scrollView = 2131231590;
   public static final int scrollable = 2131231591;
   public static final int scrollview = 2131231592;
   public static final int search_badge = 2131231593;
   public static final int search_bar = 2131231594;
   public static final int search_button = 2131231595;
   public static final int search_close_btn = 2131231596;
   public static final int search_edit_frame = 2131231597;
   public static final int search_go_btn = 2131231598;
   public static final int search_mag_icon = 2131231599;
   public static final int search_plate = 2131231600;
   public static final int search_src_text = 2131231601;
   public static final int search_voice_btn = 2131231602;
   public static final int second = 2131231604;
   public static final int select_bar_layout = 2131231611;
   public static final int select_dialog_listview = 2131231612;
   public static final int selected = 2131231613;
   public static final int selected_view = 2131231614;
   public static final int sharedValueSet = 2131231618;
   public static final int sharedValueUnset = 2131231619;
   public static final int shortcut = 2131231620;
   public static final int sin = 2131231624;
   public static final int skipped = 2131231626;
   public static final int slide = 2131231627;
   public static final int slidingpanelayout = 2131231628;
   public static final int smallLabel = 2131231629;
   public static final int snackbar_action = 2131231630;
   public static final int snackbar_text = 2131231631;
   public static final int south = 2131231634;
   public static final int spacer = 2131231635;
   public static final int special_effects_controller_view_tag = 2131231636;
   public static final int spin_kit = 2131231637;
   public static final int spline = 2131231639;
   public static final int split_action_bar = 2131231640;
   public static final int spread = 2131231641;
   public static final int spread_inside = 2131231642;
   public static final int spring = 2131231643;
   public static final int square = 2131231644;
   public static final int src_atop = 2131231645;
   public static final int src_in = 2131231646;
   public static final int src_over = 2131231647;
   public static final int standard = 2131231649;
   public static final int start = 2131231650;
   public static final int startHorizontal = 2131231651;
   public static final int startVertical = 2131231652;
   public static final int state_aspect_ratio = 2131231654;
   public static final int state_rotate = 2131231655;
   public static final int state_scale = 2131231656;
   public static final int staticLayout = 2131231657;
   public static final int staticPostLayout = 2131231658;
   public static final int stop = 2131231660;
   public static final int stretch = 2131231661;
   public static final int submenuarrow = 2131231662;
   public static final int submit_area = 2131231663;
   public static final int sv_show = 2131231665;
   public static final int switch_button = 2131231667;
   public static final int tabMode = 2131231669;
   /**
    * The tag_ fields from tag_accessibility_actions to tag_window_insets_animation_callback hold
    * the thirteen consecutive values 2131231670 through 2131231682. Like the _tag names earlier,
    * they are plain ints whose meaning comes only from the code that reads or writes with them.
    */
   public static final int tag_accessibility_actions = 2131231670;
   public static final int tag_accessibility_clickable_spans = 2131231671;
   public static final int tag_accessibility_heading = 2131231672;
   public static final int tag_accessibility_pane_title = 2131231673;
   public static final int tag_on_apply_window_listener = 2131231674;
   public static final int tag_on_receive_content_listener = 2131231675;
   public static final int tag_on_receive_content_mime_types = 2131231676;
   public static final int tag_screen_reader_focusable = 2131231677;
   public static final int tag_state_description = 2131231678;
   public static final int tag_transition_group = 2131231679;
   public static final int tag_unhandled_key_event_manager = 2131231680;
   public static final int tag_unhandled_key_listeners = 2131231681;
   public static final int tag_window_insets_animation_callback = 2131231682;
   public static final int test_checkbox_android_button_tint = 2131231683;
   public static final int test_checkbox_app_button_tint = 2131231684;
   /**
    * text (2131231685) and text2 (2131231686) are neighbours, while textSpacerNoButtons jumps to
    * 2131231688. Generic names like text and title may be carried by several views at once, and
    * findViewById hands back the first matching view it encounters in the hierarchy it searches.
    */
   public static final int text = 2131231685;
   public static final int text2 = 2131231686;
   public static final int textSpacerNoButtons = 2131231688;
   public static final int textSpacerNoTitle = 2131231689;
   public static final int text_input_end_icon = 2131231692;
   public static final int text_input_start_icon = 2131231693;
   public static final int text_view_crop = 2131231694;
   public static final int text_view_rotate = 2131231695;
   public static final int text_view_scale = 2131231696;
   public static final int text_view_spinner = 2131231697;
   public static final int textinput_counter = 2131231698;
   public static final int textinput_error = 2131231699;
   public static final int textinput_helper_text = 2131231700;
   public static final int time = 2131231701;
   public static final int timepicker = 2131231702;
   public static final int title = 2131231703;
   public static final int titleBar = 2131231704;
   public static final int titleDividerNoCustom = 2131231705;
   public static final int title_template = 2131231706;
   public static final int toolbar = 2131231708;
   public static final int toolbar_title = 2131231709;
   public static final int top = 2131231710;
   public static final int topPanel = 2131231711;
   public static final int top_line = 2131231712;
   public static final int touch_outside = 2131231715;
   public static final int transition_current_scene = 2131231718;
   public static final int transition_layout_save = 2131231719;
   public static final int transition_position = 2131231720;
   public static final int transition_scene_layoutid_cache = 2131231721;
   public static final int transition_transform = 2131231722;
   public static final int triangle = 2131231723;
   public static final int tv = 2131231724;
   public static final int tvCamera = 2131231725;
   public static final int tvCheck = 2131231726;
   public static final int tvPercent = 2131231727;
   public static final int tvTitle = 2131231728;
   public static final int tv_PlayPause = 2131231739;
   public static final int tv_Quit = 2131231740;
   public static final int tv_Stop = 2131231741;
   public static final int tv_about = 2131231743;
   public static final int tv_add = 2131231746;
   public static final int tv_back = 2131231750;
   public static final int tv_backup = 2131231751;
   public static final int tv_biaoti = 2131231753;
   public static final int tv_brightness = 2131231758;
   public static final int tv_confirm = 2131231771;
   public static final int tv_contact = 2131231772;
   public static final int tv_content = 2131231773;
   public static final int tv_copyright = 2131231775;
   public static final int tv_count = 2131231776;
   public static final int tv_count2 = 2131231777;
   public static final int tv_dash = 2131231779;
   public static final int tv_data_key = 2131231780;
   public static final int tv_delete = 2131231785;
   public static final int tv_device_type = 2131231787;
   public static final int tv_dianyan = 2131231789;
   public static final int tv_displayname = 2131231791;
   public static final int tv_duration = 2131231793;
   /**
    * The tv_ digit names follow the same word order as the iv_ ones: tv_eight 2131231796, tv_five
    * 2131231806, tv_four 2131231809, tv_nine 2131231849, tv_one 2131231868, tv_seven 2131231903,
    * tv_six 2131231908, tv_three 2131231917, tv_two 2131231932 and tv_zero 2131231949. A range
    * test from tv_zero up to tv_nine matches nothing, because tv_zero is the larger value by 100.
    */
   public static final int tv_eight = 2131231796;
   public static final int tv_email = 2131231797;
   public static final int tv_empty = 2131231799;
   public static final int tv_empty_state = 2131231800;
   public static final int tv_enter = 2131231801;
   public static final int tv_error_state = 2131231803;
   public static final int tv_exit = 2131231804;
   public static final int tv_faq = 2131231805;
   public static final int tv_five = 2131231806;
   public static final int tv_folder_name = 2131231807;
   public static final int tv_four = 2131231809;
   public static final int tv_from = 2131231810;
   public static final int tv_gif = 2131231812;
   public static final int tv_guide = 2131231815;
   public static final int tv_isGif = 2131231826;
   public static final int tv_key = 2131231828;
   public static final int tv_language = 2131231829;
   public static final int tv_last = 2131231830;
   public static final int tv_loading_state = 2131231832;
   public static final int tv_logout = 2131231833;
   public static final int tv_long_chart = 2131231834;
   public static final int tv_mac = 2131231835;
   public static final int tv_media_num = 2131231836;
   public static final int tv_menu = 2131231837;
   public static final int tv_method = 2131231839;
   public static final int tv_model = 2131231840;
   public static final int tv_msg = 2131231841;
   public static final int tv_musicStatus = 2131231842;
   public static final int tv_musicTime = 2131231843;
   public static final int tv_musicTotal = 2131231844;
   public static final int tv_mute = 2131231845;
   public static final int tv_name = 2131231846;
   public static final int tv_net_error_state = 2131231847;
   public static final int tv_next = 2131231848;
   public static final int tv_nine = 2131231849;
   public static final int tv_no_brand = 2131231851;
   public static final int tv_no_model = 2131231852;
   public static final int tv_num = 2131231855;
   public static final int tv_ok = 2131231866;
   public static final int tv_one = 2131231868;
   public static final int tv_pairing = 2131231873;
   public static final int tv_question = 2131231886;
   public static final int tv_remote_device = 2131231889;
   public static final int tv_remote_key = 2131231890;
   public static final int tv_retake = 2131231897;
   public static final int tv_right_menu = 2131231898;
   public static final int tv_screen_time = 2131231899;
   public static final int tv_selected = 2131231901;
   public static final int tv_setting = 2131231902;
   public static final int tv_seven = 2131231903;
   public static final int tv_share = 2131231904;
   public static final int tv_show = 2131231906;
   public static final int tv_sign = 2131231907;
   public static final int tv_six = 2131231908;
   public static final int tv_skip = 2131231909;
   public static final int tv_test = 2131231915;
   public static final int tv_test_msg = 2131231916;
   public static final int tv_three = 2131231917;
   public static final int tv_time = 2131231918;
   public static final int tv_tip = 2131231919;
   /**
    * tv_tip is 2131231919 and tv_tip1 is 2131231920, but tv_tip2 is 2131231922, two above, and
    * tv_tip3 to tv_tip5 then continue in steps of one. Build any list of these ids from the named
    * fields in order, not from tv_tip1 plus an index.
    */
   public static final int tv_tip1 = 2131231920;
   public static final int tv_tip2 = 2131231922;
   public static final int tv_tip3 = 2131231923;
   public static final int tv_tip4 = 2131231924;
   public static final int tv_tip5 = 2131231925;
   public static final int tv_title = 2131231927;
   public static final int tv_token = 2131231928;
   public static final int tv_troubleshooting = 2131231931;
   public static final int tv_two = 2131231932;
   public static final int tv_version = 2131231937;
   public static final int tv_video = 2131231938;
   public static final int tv_zero = 2131231949;
   public static final int txt_cancel = 2131231952;
   public static final int txt_msg = 2131231953;
   public static final int txt_title = 2131231954;
   public static final int ucrop = 2131231958;
   public static final int ucrop_frame = 2131231959;
   public static final int ucrop_photobox = 2131231960;
   public static final int unchecked = 2131231961;
   public static final int uniform = 2131231962;
   public static final int unlabeled = 2131231963;
   public static final int up = 2131231964;
   public static final int vLetterIndex = 2131231967;
   /**
    * Steps widen across the v_ block: v_arrow1 and v_arrow2 are adjacent at 2131231975 and
    * 2131231976, then v_bt is 2131231979 and v_ir 2131231996, a step of 17. The spacing between
    * these ids carries no meaning a caller can use.
    */
   public static final int v_arrow1 = 2131231975;
   public static final int v_arrow2 = 2131231976;
   public static final int v_bt = 2131231979;
   public static final int v_ir = 2131231996;
   public static final int v_learning = 2131231999;
   public static final int v_repair = 2131232012;
   public static final int v_searching = 2131232015;
   public static final int v_tip = 2131232022;
   public static final int v_xiujianfa = 2131232029;
   public static final int vertical_only = 2131232030;
   public static final int video = 2131232031;
   public static final int video_line = 2131232032;
   public static final int video_play_preview = 2131232033;
   public static final int video_view = 2131232034;
   public static final int viewBorder = 2131232035;
   public static final int viewClickMask = 2131232036;
   public static final int viewPager = 2131232037;
   public static final int view_count_tag = 2131232038;
   public static final int view_index_tag = 2131232039;
   public static final int view_offset_helper = 2131232040;
   public static final int view_overlay = 2131232041;
   public static final int view_tag = 2131232042;
   public static final int view_transition = 2131232043;
   public static final int view_tree_lifecycle_owner = 2131232044;
   public static final int view_tree_saved_state_registry_owner = 2131232045;
   public static final int view_tree_view_model_store_owner = 2131232046;
   public static final int visible = 2131232047;
   public static final int visible_removing_fragment_view_tag = 2131232048;
   public static final int webView = 2131232049;
   public static final int web_parent_layout_id = 2131232050;
   public static final int west = 2131232052;
   public static final int wrap = 2131232059;
   public static final int wrap_content = 2131232060;
   public static final int wrap_content_constrained = 2131232061;
   public static final int wrapper_controls = 2131232062;
   public static final int wrapper_reset_rotate = 2131232063;
   public static final int wrapper_rotate_by_angle = 2131232064;
   public static final int wrapper_states = 2131232065;
   public static final int x_left = 2131232067;
   public static final int x_right = 2131232068;
   /**
    * year holds the largest value, 2131232069. Counting from BLOCK at 2131230721, the values span
    * 2131232069 - 2131230721 + 1 = 1349 integers, while 805 fields are declared, so 544 integers
    * in that span match no field of this class. Code must not loop over the range expecting every
    * integer in it to be a field here.
    */
   public static final int year = 2131232069;

   /**
    * Declaring this private constructor stops javac from adding the default public one, so no code
    * outside the class can create an instance. The class therefore works only as a holder for its
    * static constants.
    */
   private R$id() {
   }
}
