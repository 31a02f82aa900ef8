/*
 * Holds the integer ID constants that other code uses to refer to individual views and widget
 * nodes, such as buttons, text fields, image views and layout containers. Nothing here runs at run
 * time beyond setting these constants. All of the values come from one declaration that starts at
 * 0x7f080000 (ALT). They rise by one in the order written and end at 0x7f080545 (year). Because
 * each constant differs from its neighbour by one, no two names in this class share a value. A
 * lookup by any of these IDs therefore points at exactly one entry.
 */
package www.romateck.com.u1;

/**
 * 放置控件的 ID 常量。每个节点都是一个唯一的 int ID。
 */
public final class R$id {
  /**
   * The constructor is private and the class is final, so no code outside this class can create an
   * instance or subclass it. The class only serves as a namespace, and callers always use the
   * fields in static form, such as R$id.btn_ok. With no instance to hold, nothing can carry
   * per-object state that differs from these shared constants.
   */
  private R$id() {
  }

  /**
   * One comma-separated declaration defines every constant, so each name here is public, static,
   * final and of type int. The initializers are compile-time constants, so under Java's rules the
   * compiler copies each value straight into any class that reads it. If a value here changes,
   * every class that reads it must be recompiled, or it keeps the old number. Names are
   * case-sensitive and several differ only by case or underscore, and each such pair has its own
   * value. For example, bottom is 0x7f08008a, bottomLine is 0x7f08008c and bottom_line is
   * 0x7f08008d, while BOTTOM is 0x7f080003. Likewise, scrollView is 0x7f080366 and scrollview is
   * 0x7f080368. Using the wrong spelling of such a pair still compiles, but it refers to a
   * different node. The list runs with uppercase-initial names first and lowercase ones after.
   * Taken in that order, the values form one unbroken run: for example, NONE is 0x7f080022,
   * followed by NORMAL at 0x7f080023.
   */
  public static final int ALT = 0x7f080000,

  BLOCK = 0x7f080001,

  BOTH = 0x7f080002,

  BOTTOM = 0x7f080003,

  BOTTOM_END = 0x7f080004,

  BOTTOM_START = 0x7f080005,

  BallBeat = 0x7f080006,

  BallClipRotate = 0x7f080007,

  BallClipRotateMultiple = 0x7f080008,

  BallClipRotatePulse = 0x7f080009,

  BallGridBeat = 0x7f08000a,

  BallGridPulse = 0x7f08000b,

  BallPulse = 0x7f08000c,

  BallPulseRise = 0x7f08000d,

  BallPulseSync = 0x7f08000e,

  BallRotate = 0x7f08000f,

  BallScale = 0x7f080010,

  BallScaleMultiple = 0x7f080011,

  BallScaleRipple = 0x7f080012,

  BallScaleRippleMultiple = 0x7f080013,

  BallSpinFadeLoader = 0x7f080014,

  BallTrianglePath = 0x7f080015,

  BallZigZag = 0x7f080016,

  BallZigZagDeflect = 0x7f080017,

  CTRL = 0x7f080018,

  CubeTransition = 0x7f080019,

  FUNCTION = 0x7f08001a,

  LEFT = 0x7f08001b,

  LineScale = 0x7f08001c,

  LineScaleParty = 0x7f08001d,

  LineScalePulseOut = 0x7f08001e,

  LineScalePulseOutRapid = 0x7f08001f,

  LineSpinFadeLoader = 0x7f080020,

  META = 0x7f080021,

  NONE = 0x7f080022,

  NORMAL = 0x7f080023,

  NO_DEBUG = 0x7f080024,

  Pacman = 0x7f080025,

  RIGHT = 0x7f080026,

  SELECT = 0x7f080027,

  SHIFT = 0x7f080028,

  SHOW_ALL = 0x7f080029,

  SHOW_PATH = 0x7f08002a,

  SHOW_PROGRESS = 0x7f08002b,

  SYM = 0x7f08002c,

  ScrollView01 = 0x7f08002d,

  SemiCircleSpin = 0x7f08002e,

  SlideAndDragListView = 0x7f08002f,

  SquareSpin = 0x7f080030,

  TOP = 0x7f080031,

  TOP_END = 0x7f080032,

  TOP_START = 0x7f080033,

  TRIANGLE = 0x7f080034,

  TriangleSkewSpin = 0x7f080035,

  abouttv = 0x7f080036,

  accelerate = 0x7f080037,

  accessibility_action_clickable_span = 0x7f080038,

  accessibility_custom_action_0 = 0x7f080039,

  accessibility_custom_action_1 = 0x7f08003a,

  accessibility_custom_action_10 = 0x7f08003b,

  accessibility_custom_action_11 = 0x7f08003c,

  accessibility_custom_action_12 = 0x7f08003d,

  accessibility_custom_action_13 = 0x7f08003e,

  accessibility_custom_action_14 = 0x7f08003f,

  accessibility_custom_action_15 = 0x7f080040,

  accessibility_custom_action_16 = 0x7f080041,

  accessibility_custom_action_17 = 0x7f080042,

  accessibility_custom_action_18 = 0x7f080043,

  accessibility_custom_action_19 = 0x7f080044,

  accessibility_custom_action_2 = 0x7f080045,

  accessibility_custom_action_20 = 0x7f080046,

  accessibility_custom_action_21 = 0x7f080047,

  accessibility_custom_action_22 = 0x7f080048,

  accessibility_custom_action_23 = 0x7f080049,

  accessibility_custom_action_24 = 0x7f08004a,

  accessibility_custom_action_25 = 0x7f08004b,

  accessibility_custom_action_26 = 0x7f08004c,

  accessibility_custom_action_27 = 0x7f08004d,

  accessibility_custom_action_28 = 0x7f08004e,

  accessibility_custom_action_29 = 0x7f08004f,

  accessibility_custom_action_3 = 0x7f080050,

  accessibility_custom_action_30 = 0x7f080051,

  accessibility_custom_action_31 = 0x7f080052,

  accessibility_custom_action_4 = 0x7f080053,

  accessibility_custom_action_5 = 0x7f080054,

  accessibility_custom_action_6 = 0x7f080055,

  accessibility_custom_action_7 = 0x7f080056,

  accessibility_custom_action_8 = 0x7f080057,

  accessibility_custom_action_9 = 0x7f080058,

  actionDown = 0x7f080059,

  actionDownUp = 0x7f08005a,

  actionUp = 0x7f08005b,

  action_bar = 0x7f08005c,

  action_bar_activity_content = 0x7f08005d,

  action_bar_container = 0x7f08005e,

  action_bar_root = 0x7f08005f,

  action_bar_spinner = 0x7f080060,

  action_bar_subtitle = 0x7f080061,

  action_bar_title = 0x7f080062,

  action_container = 0x7f080063,

  action_context_bar = 0x7f080064,

  action_divider = 0x7f080065,

  action_image = 0x7f080066,

  action_menu_divider = 0x7f080067,

  action_menu_presenter = 0x7f080068,

  action_mode_bar = 0x7f080069,

  action_mode_bar_stub = 0x7f08006a,

  action_mode_close_button = 0x7f08006b,

  action_text = 0x7f08006c,

  actions = 0x7f08006d,

  activity_chooser_view_content = 0x7f08006e,

  add = 0x7f08006f,

  adjust_height = 0x7f080070,

  adjust_width = 0x7f080071,

  agentweb_webview_id = 0x7f080072,

  alertTitle = 0x7f080073,

  aligned = 0x7f080074,

  all = 0x7f080075,

  allStates = 0x7f080076,

  always = 0x7f080077,

  animateToEnd = 0x7f080078,

  animateToStart = 0x7f080079,

  antiClockwise = 0x7f08007a,

  anticipate = 0x7f08007b,

  asConfigured = 0x7f08007c,

  async = 0x7f08007d,

  auto = 0x7f08007e,

  autoComplete = 0x7f08007f,

  autoCompleteToEnd = 0x7f080080,

  autoCompleteToStart = 0x7f080081,

  azimuth_circle = 0x7f080082,

  back = 0x7f080083,

  barrier = 0x7f080084,

  baseline = 0x7f080085,

  beginOnFirstDraw = 0x7f080086,

  beginning = 0x7f080087,

  bestChoice = 0x7f080088,

  blocking = 0x7f080089,

  bottom = 0x7f08008a,

  bottomBar = 0x7f08008b,

  bottomLine = 0x7f08008c,

  bottom_line = 0x7f08008d,

  bounce = 0x7f08008e,

  bounceBoth = 0x7f08008f,

  bounceEnd = 0x7f080090,

  bounceStart = 0x7f080091,

  btSend = 0x7f080092,

  bt_remove_device = 0x7f080093,

  bt_start = 0x7f080094,

  btnCancel = 0x7f080095,

  btnCheck = 0x7f080096,

  btnEntry = 0x7f080097,

  btnOk = 0x7f080098,

  btnSubmit = 0x7f080099,

  btn_activate = 0x7f08009a,

  btn_add = 0x7f08009b,

  btn_add_btn = 0x7f08009c,

  btn_add_delay = 0x7f08009d,

  btn_add_test = 0x7f08009e,

  btn_addac = 0x7f08009f,

  btn_addkey = 0x7f0800a0,

  btn_backup = 0x7f0800a1,

  btn_cancel = 0x7f0800a2,

  btn_commit = 0x7f0800a3,

  btn_complete = 0x7f0800a4,

  btn_connect = 0x7f0800a5,

  btn_del = 0x7f0800a6,

  btn_delete = 0x7f0800a7,

  btn_exit = 0x7f0800a8,

  btn_import = 0x7f0800a9,

  btn_key = 0x7f0800aa,

  btn_learning = 0x7f0800ab,

  btn_load = 0x7f0800ac,

  btn_login = 0x7f0800ad,

  btn_neg = 0x7f0800ae,

  btn_next = 0x7f0800af,

  btn_ok = 0x7f0800b0,

  btn_pos = 0x7f0800b1,

  btn_power = 0x7f0800b2,

  btn_quding = 0x7f0800b3,

  btn_queding = 0x7f0800b4,

  btn_quxiao = 0x7f0800b5,

  btn_refresh = 0x7f0800b6,

  btn_register = 0x7f0800b7,

  btn_reportchannel = 0x7f0800b8,

  btn_restore = 0x7f0800b9,

  btn_save = 0x7f0800ba,

  btn_set_net2 = 0x7f0800bb,

  btn_setup = 0x7f0800bc,

  btn_share = 0x7f0800bd,

  btn_start = 0x7f0800be,

  btn_submit = 0x7f0800bf,

  btn_testing = 0x7f0800c0,

  btn_to_set_power = 0x7f0800c1,

  btn_toxiujianfa = 0x7f0800c2,

  button2 = 0x7f0800c3,

  buttonPanel = 0x7f0800c4,

  cache_measures = 0x7f0800c5,

  cameraView = 0x7f0800c6,

  cancel_button = 0x7f0800c7,

  capture_layout = 0x7f0800c8,

  carryVelocity = 0x7f0800c9,

  cb_original = 0x7f0800ca,

  center = 0x7f0800cb,

  center_horizontal = 0x7f0800cc,

  center_vertical = 0x7f0800cd,

  chain = 0x7f0800ce,

  chains = 0x7f0800cf,

  chapterName = 0x7f0800d0,

  check = 0x7f0800d1,

  checkbox = 0x7f0800d2,

  checked = 0x7f0800d3,

  chip = 0x7f0800d4,

  chip_group = 0x7f0800d5,

  chronometer = 0x7f0800d6,

  clear_text = 0x7f0800d7,

  clip_horizontal = 0x7f0800d8,

  clip_vertical = 0x7f0800d9,

  clockwise = 0x7f0800da,

  closest = 0x7f0800db,

  collapseActionView = 0x7f0800dc,

  compatible = 0x7f0800dd,

  confirm_button = 0x7f0800de,

  consoletv = 0x7f0800df,

  constraint = 0x7f0800e0,

  container = 0x7f0800e1,

  content = 0x7f0800e2,

  contentPanel = 0x7f0800e3,

  content_container = 0x7f0800e4,

  continuousVelocity = 0x7f0800e5,

  controls_shadow = 0x7f0800e6,

  controls_wrapper = 0x7f0800e7,

  coordinator = 0x7f0800e8,

  cos = 0x7f0800e9,

  crpv = 0x7f0800ea,

  currentState = 0x7f0800eb,

  custom = 0x7f0800ec,

  customPanel = 0x7f0800ed,

  cut = 0x7f0800ee,

  cv_banben = 0x7f0800ef,

  cv_bt_connect = 0x7f0800f0,

  cv_del = 0x7f0800f1,

  cv_delete = 0x7f0800f2,

  cv_deletes = 0x7f0800f3,

  cv_exit = 0x7f0800f4,

  cv_ip = 0x7f0800f5,

  cv_msg = 0x7f0800f6,

  cv_reset_remote = 0x7f0800f7,

  cv_set_delayed = 0x7f0800f8,

  cv_set_name = 0x7f0800f9,

  cv_switch_language = 0x7f0800fa,

  cv_wenjuan = 0x7f0800fb,

  cv_wifi = 0x7f0800fc,

  dark = 0x7f0800fd,

  date_picker_actions = 0x7f0800fe,

  day = 0x7f0800ff,

  decelerate = 0x7f080100,

  decelerateAndComplete = 0x7f080101,

  decor_content_parent = 0x7f080102,

  default_activity_button = 0x7f080103,

  deltaRelative = 0x7f080104,

  dependency_ordering = 0x7f080105,

  design_bottom_sheet = 0x7f080106,

  design_menu_item_action_area = 0x7f080107,

  design_menu_item_action_area_stub = 0x7f080108,

  design_menu_item_text = 0x7f080109,

  design_navigation_view = 0x7f08010a,

  device_address = 0x7f08010b,

  device_name = 0x7f08010c,

  dialog_button = 0x7f08010d,

  dialog_title = 0x7f08010e,

  dimensions = 0x7f08010f,

  direct = 0x7f080110,

  disableHome = 0x7f080111,

  disableIntraAutoTransition = 0x7f080112,

  disablePostScroll = 0x7f080113,

  disableScroll = 0x7f080114,

  dragAnticlockwise = 0x7f080115,

  dragClockwise = 0x7f080116,

  dragDown = 0x7f080117,

  dragEnd = 0x7f080118,

  dragLeft = 0x7f080119,

  dragRight = 0x7f08011a,

  dragStart = 0x7f08011b,

  dragUp = 0x7f08011c,

  draweeView = 0x7f08011d,

  dropdown_menu = 0x7f08011e,

  easeIn = 0x7f08011f,

  easeInOut = 0x7f080120,

  easeOut = 0x7f080121,

  east = 0x7f080122,

  edit_query = 0x7f080123,

  em_bigview_TextView = 0x7f080124,

  em_bigview_imageView = 0x7f080125,

  em_notification_content = 0x7f080126,

  em_notification_date = 0x7f080127,

  em_notification_icon = 0x7f080128,

  em_notification_style = 0x7f080129,

  em_notification_title = 0x7f08012a,

  end = 0x7f08012b,

  enterAlways = 0x7f08012c,

  enterAlwaysCollapsed = 0x7f08012d,

  etSend = 0x7f08012e,

  etShow = 0x7f08012f,

  et_body = 0x7f080130,

  et_brand = 0x7f080131,

  et_code = 0x7f080132,

  et_contact_address = 0x7f080133,

  et_email = 0x7f080134,

  et_header = 0x7f080135,

  et_hubip = 0x7f080136,

  et_id = 0x7f080137,

  et_ip = 0x7f080138,

  et_model = 0x7f080139,

  et_msg = 0x7f08013a,

  et_name = 0x7f08013b,

  et_order = 0x7f08013c,

  et_pass = 0x7f08013d,

  et_pass1 = 0x7f08013e,

  et_pass2 = 0x7f08013f,

  et_password = 0x7f080140,

  et_password_input = 0x7f080141,

  et_phone_number = 0x7f080142,

  et_phoneip = 0x7f080143,

  et_pop = 0x7f080144,

  et_purchase_channel = 0x7f080145,

  et_search = 0x7f080146,

  et_ssid = 0x7f080147,

  et_ssid_input = 0x7f080148,

  et_url = 0x7f080149,

  ex_header = 0x7f08014a,

  exitUntilCollapsed = 0x7f08014b,

  expand_activities_button = 0x7f08014c,

  expanded_menu = 0x7f08014d,

  fade = 0x7f08014e,

  fileImageView = 0x7f08014f,

  fileListView = 0x7f080150,

  fileNameTV = 0x7f080151,

  filebt = 0x7f080152,

  filetv = 0x7f080153,

  fill = 0x7f080154,

  fillCenter = 0x7f080155,

  fillEnd = 0x7f080156,

  fillStart = 0x7f080157,

  fill_horizontal = 0x7f080158,

  fill_vertical = 0x7f080159,

  filled = 0x7f08015a,

  filter_chip = 0x7f08015b,

  fireware = 0x7f08015c,

  first_image = 0x7f08015d,

  fitCenter = 0x7f08015e,

  fitEnd = 0x7f08015f,

  fitStart = 0x7f080160,

  fitToContents = 0x7f080161,

  fiv = 0x7f080162,

  fixed = 0x7f080163,

  fl_container = 0x7f080164,

  flip = 0x7f080165,

  flt_blue = 0x7f080166,

  flt_green = 0x7f080167,

  flt_red = 0x7f080168,

  flt_state = 0x7f080169,

  flt_yellow = 0x7f08016a,

  folder_list = 0x7f08016b,

  forever = 0x7f08016c,

  fragment_container_view_tag = 0x7f08016d,

  front = 0x7f08016e,

  frost = 0x7f08016f,

  fullscreen = 0x7f080170,

  ghost_view = 0x7f080171,

  ghost_view_holder = 0x7f080172,

  glide_custom_view_target_tag = 0x7f080173,

  gone = 0x7f080174,

  graph = 0x7f080175,

  graph_wrap = 0x7f080176,

  group_divider = 0x7f080177,

  grouping = 0x7f080178,

  groups = 0x7f080179,

  hideable = 0x7f08017a,

  hierarchy = 0x7f08017b,

  home = 0x7f08017c,

  homeAsUp = 0x7f08017d,

  honorRequest = 0x7f08017e,

  horizontal_only = 0x7f08017f,

  hour = 0x7f080180,

  ib_delete = 0x7f080181,

  icon = 0x7f080182,

  icon_frame = 0x7f080183,

  icon_group = 0x7f080184,

  icon_only = 0x7f080185,

  id_recycler = 0x7f080186,

  ifRoom = 0x7f080187,

  ignore = 0x7f080188,

  ignoreRequest = 0x7f080189,

  image = 0x7f08018a,

  imageView = 0x7f08018b,

  image_flash = 0x7f08018c,

  image_preview = 0x7f08018d,

  image_switch = 0x7f08018e,

  image_view_crop = 0x7f08018f,

  image_view_logo = 0x7f080190,

  image_view_state_aspect_ratio = 0x7f080191,

  image_view_state_rotate = 0x7f080192,

  image_view_state_scale = 0x7f080193,

  img = 0x7f080194,

  img_line = 0x7f080195,

  img_loading = 0x7f080196,

  immediateStop = 0x7f080197,

  immersion_fits_layout_overlap = 0x7f080198,

  immersion_navigation_bar_view = 0x7f080199,

  immersion_status_bar_view = 0x7f08019a,

  included = 0x7f08019b,

  info = 0x7f08019c,

  input_c = 0x7f08019d,

  invisible = 0x7f08019e,

  isexpand = 0x7f08019f,

  italic = 0x7f0801a0,

  item_touch_helper_previous_elevation = 0x7f0801a1,

  ivArrow = 0x7f0801a2,

  ivImage = 0x7f0801a3,

  ivPicture = 0x7f0801a4,

  ivPlay = 0x7f0801a5,

  iv_0 = 0x7f0801a6,

  iv_1 = 0x7f0801a7,

  iv_2 = 0x7f0801a8,

  iv_3 = 0x7f0801a9,

  iv_add = 0x7f0801aa,

  iv_allpower = 0x7f0801ab,

  iv_allpower_c = 0x7f0801ac,

  iv_arrow = 0x7f0801ad,

  iv_back = 0x7f0801ae,

  iv_back_c = 0x7f0801af,

  iv_blue = 0x7f0801b0,

  iv_blue_c = 0x7f0801b1,

  iv_bluetool = 0x7f0801b2,

  iv_bottom = 0x7f0801b3,

  iv_bottom_c = 0x7f0801b4,

  iv_btn = 0x7f0801b5,

  iv_caidan = 0x7f0801b6,

  iv_channel_down = 0x7f0801b7,

  iv_channel_down_c = 0x7f0801b8,

  iv_channel_jia = 0x7f0801b9,

  iv_channel_jian = 0x7f0801ba,

  iv_channel_up = 0x7f0801bb,

  iv_channel_up_c = 0x7f0801bc,

  iv_choose = 0x7f0801bd,

  iv_choose1 = 0x7f0801be,

  iv_choose2 = 0x7f0801bf,

  iv_close = 0x7f0801c0,

  iv_copy = 0x7f0801c1,

  iv_dash_c = 0x7f0801c2,

  iv_del = 0x7f0801c3,

  iv_device = 0x7f0801c4,

  iv_dismiss = 0x7f0801c5,

  iv_displayname = 0x7f0801c6,

  iv_dot = 0x7f0801c7,

  iv_dvr = 0x7f0801c8,

  iv_edit = 0x7f0801c9,

  iv_eight_c = 0x7f0801ca,

  iv_empty_state = 0x7f0801cb,

  iv_english = 0x7f0801cc,

  iv_enter = 0x7f0801cd,

  iv_error_state = 0x7f0801ce,

  iv_exit = 0x7f0801cf,

  iv_exitwenjuan = 0x7f0801d0,

  iv_fanhui = 0x7f0801d1,

  iv_five_c = 0x7f0801d2,

  iv_forward = 0x7f0801d3,

  iv_forward_c = 0x7f0801d4,

  iv_forward_left = 0x7f0801d5,

  iv_forward_right = 0x7f0801d6,

  iv_four = 0x7f0801d7,

  iv_four_c = 0x7f0801d8,

  iv_french = 0x7f0801d9,

  iv_gandanhao = 0x7f0801da,

  iv_german = 0x7f0801db,

  iv_go = 0x7f0801dc,

  iv_green = 0x7f0801dd,

  iv_green_c = 0x7f0801de,

  iv_guide = 0x7f0801df,

  iv_hide = 0x7f0801e0,

  iv_home = 0x7f0801e1,

  iv_home_c = 0x7f0801e2,

  iv_hong = 0x7f0801e3,

  iv_huang = 0x7f0801e4,

  iv_icon = 0x7f0801e5,

  iv_info = 0x7f0801e6,

  iv_info_c = 0x7f0801e7,

  iv_input = 0x7f0801e8,

  iv_japanese = 0x7f0801e9,

  iv_jingyin = 0x7f0801ea,

  iv_key = 0x7f0801eb,

  iv_kuaijin = 0x7f0801ec,

  iv_kuaitui = 0x7f0801ed,

  iv_lan = 0x7f0801ee,

  iv_left = 0x7f0801ef,

  iv_left_c = 0x7f0801f0,

  iv_left_menu = 0x7f0801f1,

  iv_line = 0x7f0801f2,

  iv_loading = 0x7f0801f3,

  iv_lv = 0x7f0801f4,

  iv_menu = 0x7f0801f5,

  iv_menu_c = 0x7f0801f6,

  iv_miss = 0x7f0801f7,

  iv_more = 0x7f0801f8,

  iv_msg = 0x7f0801f9,

  iv_mute = 0x7f0801fa,

  iv_mute_c = 0x7f0801fb,

  iv_net_error_state = 0x7f0801fc,

  iv_nine_c = 0x7f0801fd,

  iv_off = 0x7f0801fe,

  iv_ok = 0x7f0801ff,

  iv_ok_c = 0x7f080200,

  iv_on = 0x7f080201,

  iv_one = 0x7f080202,

  iv_one_c = 0x7f080203,

  iv_pause = 0x7f080204,

  iv_pause_c = 0x7f080205,

  iv_photo = 0x7f080206,

  iv_pindaojia = 0x7f080207,

  iv_pindaojian = 0x7f080208,

  iv_play = 0x7f080209,

  iv_play_c = 0x7f08020a,

  iv_power = 0x7f08020b,

  iv_power_c = 0x7f08020c,

  iv_provisioning = 0x7f08020d,

  iv_record = 0x7f08020e,

  iv_record_c = 0x7f08020f,

  iv_red = 0x7f080210,

  iv_red_c = 0x7f080211,

  iv_reverse = 0x7f080212,

  iv_reverse_c = 0x7f080213,

  iv_right = 0x7f080214,

  iv_right_c = 0x7f080215,

  iv_setting = 0x7f080216,

  iv_seven_c = 0x7f080217,

  iv_shancuo = 0x7f080218,

  iv_shang = 0x7f080219,

  iv_six_c = 0x7f08021a,

  iv_sort = 0x7f08021b,

  iv_stop = 0x7f08021c,

  iv_stop_c = 0x7f08021d,

  iv_stopplay = 0x7f08021e,

  iv_three = 0x7f08021f,

  iv_three_c = 0x7f080220,

  iv_tick_1 = 0x7f080221,

  iv_tick_3 = 0x7f080222,

  iv_tick_4 = 0x7f080223,

  iv_tick_5 = 0x7f080224,

  iv_tip = 0x7f080225,

  iv_title = 0x7f080226,

  iv_top = 0x7f080227,

  iv_top_c = 0x7f080228,

  iv_two = 0x7f080229,

  iv_two_c = 0x7f08022a,

  iv_type = 0x7f08022b,

  iv_u1 = 0x7f08022c,

  iv_video = 0x7f08022d,

  iv_volume_down = 0x7f08022e,

  iv_volume_down_c = 0x7f08022f,

  iv_volume_up = 0x7f080230,

  iv_volume_up_c = 0x7f080231,

  iv_wenjuan = 0x7f080232,

  iv_wifi = 0x7f080233,

  iv_wifi_rssi = 0x7f080234,

  iv_wifi_security = 0x7f080235,

  iv_x1 = 0x7f080236,

  iv_xia = 0x7f080237,

  iv_xitong = 0x7f080238,

  iv_yellow = 0x7f080239,

  iv_yellow_c = 0x7f08023a,

  iv_yingliangjia = 0x7f08023b,

  iv_yingliangjian = 0x7f08023c,

  iv_you = 0x7f08023d,

  iv_zantingbofang = 0x7f08023e,

  iv_zero_c = 0x7f08023f,

  iv_zhongwen = 0x7f080240,

  iv_zhuye = 0x7f080241,

  iv_zuo = 0x7f080242,

  jumpToEnd = 0x7f080243,

  jumpToStart = 0x7f080244,

  lLayout_content = 0x7f080245,

  l_device = 0x7f080246,

  l_x2 = 0x7f080247,

  labeled = 0x7f080248,

  largeLabel = 0x7f080249,

  layout = 0x7f08024a,

  layout_aspect_ratio = 0x7f08024b,

  layout_btn = 0x7f08024c,

  layout_password = 0x7f08024d,

  layout_prov_process = 0x7f08024e,

  layout_rotate_wheel = 0x7f08024f,

  layout_scale_wheel = 0x7f080250,

  led0 = 0x7f080251,

  led1 = 0x7f080252,

  led2 = 0x7f080253,

  ledrg = 0x7f080254,

  ledseekBar0 = 0x7f080255,

  ledseekBar1 = 0x7f080256,

  ledseekBar2 = 0x7f080257,

  left = 0x7f080258,

  left_back = 0x7f080259,

  legacy = 0x7f08025a,

  light = 0x7f08025b,

  lightbtoff0 = 0x7f08025c,

  lightbtoff1 = 0x7f08025d,

  lightbtoff2 = 0x7f08025e,

  lightbton0 = 0x7f08025f,

  lightbton1 = 0x7f080260,

  lightbton2 = 0x7f080261,

  lighttv0 = 0x7f080262,

  lighttv1 = 0x7f080263,

  lighttv2 = 0x7f080264,

  line = 0x7f080265,

  line1 = 0x7f080266,

  line3 = 0x7f080267,

  linear = 0x7f080268,

  linearLayout1 = 0x7f080269,

  linearLayout6 = 0x7f08026a,

  linearLayout7 = 0x7f08026b,

  listMode = 0x7f08026c,

  list_item = 0x7f08026d,

  listview = 0x7f08026e,

  ll = 0x7f08026f,

  llIndicateContainer = 0x7f080270,

  ll_btn_collection = 0x7f080271,

  ll_fix_key = 0x7f080272,

  ll_remote_key = 0x7f080273,

  ll_remote_set = 0x7f080274,

  ll_set_input = 0x7f080275,

  llt_act_start = 0x7f080276,

  llt_add = 0x7f080277,

  llt_apple = 0x7f080278,

  llt_body = 0x7f080279,

  llt_brightness = 0x7f08027a,

  llt_change_remote = 0x7f08027b,

  llt_change_remote2 = 0x7f08027c,

  llt_choose = 0x7f08027d,

  llt_choose1 = 0x7f08027e,

  llt_choose2 = 0x7f08027f,

  llt_command = 0x7f080280,

  llt_command2 = 0x7f080281,

  llt_commond = 0x7f080282,

  llt_content = 0x7f080283,

  llt_crpv = 0x7f080284,

  llt_delay = 0x7f080285,

  llt_device = 0x7f080286,

  llt_devices = 0x7f080287,

  llt_duration = 0x7f080288,

  llt_english = 0x7f080289,

  llt_fix = 0x7f08028a,

  llt_four = 0x7f08028b,

  llt_french = 0x7f08028c,

  llt_fun = 0x7f08028d,

  llt_german = 0x7f08028e,

  llt_google = 0x7f08028f,

  llt_icon = 0x7f080290,

  llt_input = 0x7f080291,

  llt_input2 = 0x7f080292,

  llt_input3 = 0x7f080293,

  llt_input4 = 0x7f080294,

  llt_japanese = 0x7f080295,

  llt_key = 0x7f080296,

  llt_keys = 0x7f080297,

  llt_language = 0x7f080298,

  llt_learn = 0x7f080299,

  llt_main = 0x7f08029a,

  llt_name = 0x7f08029b,

  llt_next = 0x7f08029c,

  llt_not_confirmed = 0x7f08029d,

  llt_num0 = 0x7f08029e,

  llt_num1 = 0x7f08029f,

  llt_num2 = 0x7f0802a0,

  llt_num3 = 0x7f0802a1,

  llt_num4 = 0x7f0802a2,

  llt_num5 = 0x7f0802a3,

  llt_num6 = 0x7f0802a4,

  llt_num7 = 0x7f0802a5,

  llt_num8 = 0x7f0802a6,

  llt_num9 = 0x7f0802a7,

  llt_on = 0x7f0802a8,

  llt_one = 0x7f0802a9,

  llt_power = 0x7f0802aa,

  llt_power_state = 0x7f0802ab,

  llt_remote = 0x7f0802ac,

  llt_rename = 0x7f0802ad,

  llt_repeats = 0x7f0802ae,

  llt_screen_time = 0x7f0802af,

  llt_set_name = 0x7f0802b0,

  llt_setting = 0x7f0802b1,

  llt_sleep_time = 0x7f0802b2,

  llt_state = 0x7f0802b3,

  llt_test = 0x7f0802b4,

  llt_three = 0x7f0802b5,

  llt_time = 0x7f0802b6,

  llt_title = 0x7f0802b7,

  llt_top = 0x7f0802b8,

  llt_troubleshooting = 0x7f0802b9,

  llt_two = 0x7f0802ba,

  llt_type = 0x7f0802bb,

  llt_wifi_fimware_version = 0x7f0802bc,

  llt_xitong = 0x7f0802bd,

  llt_zhongwen = 0x7f0802be,

  load_remote = 0x7f0802bf,

  loader = 0x7f0802c0,

  loading = 0x7f0802c1,

  loading_process_dialog_progressBar = 0x7f0802c2,

  loading_view = 0x7f0802c3,

  localbt = 0x7f0802c4,

  longImg = 0x7f0802c5,

  mainframe_error_container_id = 0x7f0802c6,

  mainframe_error_viewsub_id = 0x7f0802c7,

  margin = 0x7f0802c8,

  masked = 0x7f0802c9,

  match_constraint = 0x7f0802ca,

  match_parent = 0x7f0802cb,

  menu_crop = 0x7f0802cc,

  menu_loader = 0x7f0802cd,

  message = 0x7f0802ce,

  middle = 0x7f0802cf,

  min = 0x7f0802d0,

  mini = 0x7f0802d1,

  mixed = 0x7f0802d2,

  month = 0x7f0802d3,

  month_grid = 0x7f0802d4,

  month_navigation_bar = 0x7f0802d5,

  month_navigation_fragment_toggle = 0x7f0802d6,

  month_navigation_next = 0x7f0802d7,

  month_navigation_previous = 0x7f0802d8,

  month_title = 0x7f0802d9,

  motion_base = 0x7f0802da,

  mreadt = 0x7f0802db,

  msg = 0x7f0802dc,

  mtrl_calendar_day_selector_frame = 0x7f0802dd,

  mtrl_calendar_days_of_week = 0x7f0802de,

  mtrl_calendar_frame = 0x7f0802df,

  mtrl_calendar_main_pane = 0x7f0802e0,

  mtrl_calendar_months = 0x7f0802e1,

  mtrl_calendar_selection_frame = 0x7f0802e2,

  mtrl_calendar_text_input_frame = 0x7f0802e3,

  mtrl_calendar_year_selector_frame = 0x7f0802e4,

  mtrl_card_checked_layer_id = 0x7f0802e5,

  mtrl_child_content_container = 0x7f0802e6,

  mtrl_internal_children_alpha_tag = 0x7f0802e7,

  mtrl_picker_fullscreen = 0x7f0802e8,

  mtrl_picker_header = 0x7f0802e9,

  mtrl_picker_header_selection_text = 0x7f0802ea,

  mtrl_picker_header_title_and_selection = 0x7f0802eb,

  mtrl_picker_header_toggle = 0x7f0802ec,

  mtrl_picker_text_input_date = 0x7f0802ed,

  mtrl_picker_text_input_range_end = 0x7f0802ee,

  mtrl_picker_text_input_range_start = 0x7f0802ef,

  mtrl_picker_title_text = 0x7f0802f0,

  multiply = 0x7f0802f1,

  musicSeekBar = 0x7f0802f2,

  mwriteet = 0x7f0802f3,

  navigation_header_container = 0x7f0802f4,

  nestedscrollview = 0x7f0802f5,

  network_layout = 0x7f0802f6,

  never = 0x7f0802f7,

  neverCompleteToEnd = 0x7f0802f8,

  neverCompleteToStart = 0x7f0802f9,

  noScroll = 0x7f0802fa,

  noState = 0x7f0802fb,

  none = 0x7f0802fc,

  normal = 0x7f0802fd,

  north = 0x7f0802fe,

  notification_background = 0x7f0802ff,

  notification_main_column = 0x7f080300,

  notification_main_column_container = 0x7f080301,

  off = 0x7f080302,

  ok_tv = 0x7f080303,

  on = 0x7f080304,

  options1 = 0x7f080305,

  options2 = 0x7f080306,

  options3 = 0x7f080307,

  optionspicker = 0x7f080308,

  opviewpager = 0x7f080309,

  outline = 0x7f08030a,

  outmost_container = 0x7f08030b,

  overshoot = 0x7f08030c,

  packed = 0x7f08030d,

  parallax = 0x7f08030e,

  parent = 0x7f08030f,

  parentPanel = 0x7f080310,

  parentRelative = 0x7f080311,

  parent_matrix = 0x7f080312,

  password_input_layout = 0x7f080313,

  password_toggle = 0x7f080314,

  path = 0x7f080315,

  pathRelative = 0x7f080316,

  pathet = 0x7f080317,

  peekHeight = 0x7f080318,

  percent = 0x7f080319,

  performance = 0x7f08031a,

  pictureLeftBack = 0x7f08031b,

  picture_id_preview = 0x7f08031c,

  picture_recycler = 0x7f08031d,

  picture_right = 0x7f08031e,

  picture_title = 0x7f08031f,

  picture_tv_cancel = 0x7f080320,

  picture_tv_ok = 0x7f080321,

  picture_tv_photo = 0x7f080322,

  picture_tv_video = 0x7f080323,

  pin = 0x7f080324,

  position = 0x7f080325,

  postLayout = 0x7f080326,

  precenttv = 0x7f080327,

  preview_image = 0x7f080328,

  preview_pager = 0x7f080329,

  progress = 0x7f08032a,

  progressBar = 0x7f08032b,

  progress_circular = 0x7f08032c,

  progress_horizontal = 0x7f08032d,

  progress_indicator = 0x7f08032e,

  prov_progress_1 = 0x7f08032f,

  prov_progress_3 = 0x7f080330,

  prov_progress_4 = 0x7f080331,

  prov_progress_5 = 0x7f080332,

  psk_patchrb = 0x7f080333,

  radio = 0x7f080334,

  radiogr = 0x7f080335,

  ratio = 0x7f080336,

  rbn_reset = 0x7f080337,

  rbn_reset2 = 0x7f080338,

  rbn_stays = 0x7f080339,

  rbn_stays2 = 0x7f08033a,

  rbt_xieyi = 0x7f08033b,

  rectangles = 0x7f08033c,

  recycler_view = 0x7f08033d,

  recyclerview = 0x7f08033e,

  reverseSawtooth = 0x7f08033f,

  rgp_input = 0x7f080340,

  rgp_input2 = 0x7f080341,

  right = 0x7f080342,

  right_icon = 0x7f080343,

  right_side = 0x7f080344,

  ripple = 0x7f080345,

  rlAlbum = 0x7f080346,

  rlSeekBar = 0x7f080347,

  rl_equipment = 0x7f080348,

  rl_root = 0x7f080349,

  rl_text_container = 0x7f08034a,

  rlt_bottom = 0x7f08034b,

  rlt_input = 0x7f08034c,

  rlt_iv = 0x7f08034d,

  rlv_content = 0x7f08034e,

  rlv_device = 0x7f08034f,

  rlv_menu = 0x7f080350,

  rootView = 0x7f080351,

  rootViewBg = 0x7f080352,

  rotate_scroll_wheel = 0x7f080353,

  round1 = 0x7f080354,

  round2 = 0x7f080355,

  round_flikerbar = 0x7f080356,

  rounded = 0x7f080357,

  rv_gallery = 0x7f080358,

  rv_top = 0x7f080359,

  rv_topbar = 0x7f08035a,

  sLayout_content = 0x7f08035b,

  save_non_transition_alpha = 0x7f08035c,

  save_overlay_view = 0x7f08035d,

  sawtooth = 0x7f08035e,

  sbcrb = 0x7f08035f,

  scale = 0x7f080360,

  scale_scroll_wheel = 0x7f080361,

  screen = 0x7f080362,

  scroll = 0x7f080363,

  scrollIndicatorDown = 0x7f080364,

  scrollIndicatorUp = 0x7f080365,

  scrollView = 0x7f080366,

  scrollable = 0x7f080367,

  scrollview = 0x7f080368,

  search_badge = 0x7f080369,

  search_bar = 0x7f08036a,

  search_button = 0x7f08036b,

  search_close_btn = 0x7f08036c,

  search_edit_frame = 0x7f08036d,

  search_go_btn = 0x7f08036e,

  search_mag_icon = 0x7f08036f,

  search_plate = 0x7f080370,

  search_src_text = 0x7f080371,

  search_voice_btn = 0x7f080372,

  searchbt = 0x7f080373,

  second = 0x7f080374,

  seekbar = 0x7f080375,

  seekbar_value = 0x7f080376,

  selectFileBackBtn = 0x7f080377,

  selectFileBtnLayout = 0x7f080378,

  selectFileCancelBtn = 0x7f080379,

  selectFileEnsureBtn = 0x7f08037a,

  select_bar_layout = 0x7f08037b,

  select_dialog_listview = 0x7f08037c,

  selected = 0x7f08037d,

  selected_view = 0x7f08037e,

  selectrg = 0x7f08037f,

  serviceslv = 0x7f080380,

  setup_instructions_view = 0x7f080381,

  sharedValueSet = 0x7f080382,

  sharedValueUnset = 0x7f080383,

  shortcut = 0x7f080384,

  showCustom = 0x7f080385,

  showHome = 0x7f080386,

  showTitle = 0x7f080387,

  sin = 0x7f080388,

  skipCollapsed = 0x7f080389,

  skipped = 0x7f08038a,

  slide = 0x7f08038b,

  slidingpanelayout = 0x7f08038c,

  smallLabel = 0x7f08038d,

  snackbar_action = 0x7f08038e,

  snackbar_text = 0x7f08038f,

  snap = 0x7f080390,

  snapMargins = 0x7f080391,

  south = 0x7f080392,

  spacer = 0x7f080393,

  special_effects_controller_view_tag = 0x7f080394,

  spin_kit = 0x7f080395,

  spinner = 0x7f080396,

  spline = 0x7f080397,

  split_action_bar = 0x7f080398,

  spread = 0x7f080399,

  spread_inside = 0x7f08039a,

  spring = 0x7f08039b,

  square = 0x7f08039c,

  src_atop = 0x7f08039d,

  src_in = 0x7f08039e,

  src_over = 0x7f08039f,

  ssid_input_layout = 0x7f0803a0,

  standard = 0x7f0803a1,

  start = 0x7f0803a2,

  startHorizontal = 0x7f0803a3,

  startVertical = 0x7f0803a4,

  start_testing = 0x7f0803a5,

  state_aspect_ratio = 0x7f0803a6,

  state_rotate = 0x7f0803a7,

  state_scale = 0x7f0803a8,

  staticLayout = 0x7f0803a9,

  staticPostLayout = 0x7f0803aa,

  steps_indicator = 0x7f0803ab,

  stop = 0x7f0803ac,

  stretch = 0x7f0803ad,

  submenuarrow = 0x7f0803ae,

  submit_area = 0x7f0803af,

  supportScrollUp = 0x7f0803b0,

  sv_show = 0x7f0803b1,

  switchWidget = 0x7f0803b2,

  switch_button = 0x7f0803b3,

  switchbutton = 0x7f0803b4,

  tabMode = 0x7f0803b5,

  tag_accessibility_actions = 0x7f0803b6,

  tag_accessibility_clickable_spans = 0x7f0803b7,

  tag_accessibility_heading = 0x7f0803b8,

  tag_accessibility_pane_title = 0x7f0803b9,

  tag_on_apply_window_listener = 0x7f0803ba,

  tag_on_receive_content_listener = 0x7f0803bb,

  tag_on_receive_content_mime_types = 0x7f0803bc,

  tag_screen_reader_focusable = 0x7f0803bd,

  tag_state_description = 0x7f0803be,

  tag_transition_group = 0x7f0803bf,

  tag_unhandled_key_event_manager = 0x7f0803c0,

  tag_unhandled_key_listeners = 0x7f0803c1,

  tag_window_insets_animation_callback = 0x7f0803c2,

  test_checkbox_android_button_tint = 0x7f0803c3,

  test_checkbox_app_button_tint = 0x7f0803c4,

  text = 0x7f0803c5,

  text2 = 0x7f0803c6,

  textEnd = 0x7f0803c7,

  textSpacerNoButtons = 0x7f0803c8,

  textSpacerNoTitle = 0x7f0803c9,

  textStart = 0x7f0803ca,

  text_btn = 0x7f0803cb,

  text_input_end_icon = 0x7f0803cc,

  text_input_start_icon = 0x7f0803cd,

  text_view_crop = 0x7f0803ce,

  text_view_rotate = 0x7f0803cf,

  text_view_scale = 0x7f0803d0,

  text_view_spinner = 0x7f0803d1,

  textinput_counter = 0x7f0803d2,

  textinput_error = 0x7f0803d3,

  textinput_helper_text = 0x7f0803d4,

  time = 0x7f0803d5,

  timepicker = 0x7f0803d6,

  title = 0x7f0803d7,

  titleBar = 0x7f0803d8,

  titleDividerNoCustom = 0x7f0803d9,

  title_template = 0x7f0803da,

  toggle = 0x7f0803db,

  toolbar = 0x7f0803dc,

  toolbar_title = 0x7f0803dd,

  top = 0x7f0803de,

  topPanel = 0x7f0803df,

  top_line = 0x7f0803e0,

  totalbtoff = 0x7f0803e1,

  totalbton = 0x7f0803e2,

  touch_outside = 0x7f0803e3,

  transitionToEnd = 0x7f0803e4,

  transitionToStart = 0x7f0803e5,

  transition_current_scene = 0x7f0803e6,

  transition_layout_save = 0x7f0803e7,

  transition_position = 0x7f0803e8,

  transition_scene_layoutid_cache = 0x7f0803e9,

  transition_transform = 0x7f0803ea,

  triangle = 0x7f0803eb,

  tv = 0x7f0803ec,

  tvCamera = 0x7f0803ed,

  tvCheck = 0x7f0803ee,

  tvPercent = 0x7f0803ef,

  tvTitle = 0x7f0803f0,

  tv_0 = 0x7f0803f1,

  tv_1 = 0x7f0803f2,

  tv_2 = 0x7f0803f3,

  tv_3 = 0x7f0803f4,

  tv_4 = 0x7f0803f5,

  tv_5 = 0x7f0803f6,

  tv_6 = 0x7f0803f7,

  tv_7 = 0x7f0803f8,

  tv_8 = 0x7f0803f9,

  tv_9 = 0x7f0803fa,

  tv_PlayPause = 0x7f0803fb,

  tv_Quit = 0x7f0803fc,

  tv_Stop = 0x7f0803fd,

  tv_a = 0x7f0803fe,

  tv_about = 0x7f0803ff,

  tv_ac = 0x7f080400,

  tv_act_end = 0x7f080401,

  tv_add = 0x7f080402,

  tv_api = 0x7f080403,

  tv_app_version = 0x7f080404,

  tv_b = 0x7f080405,

  tv_back = 0x7f080406,

  tv_backup = 0x7f080407,

  tv_banben = 0x7f080408,

  tv_biaoti = 0x7f080409,

  tv_body = 0x7f08040a,

  tv_brand = 0x7f08040b,

  tv_brand2 = 0x7f08040c,

  tv_brand_name = 0x7f08040d,

  tv_brightness = 0x7f08040e,

  tv_btn = 0x7f08040f,

  tv_c = 0x7f080410,

  tv_ca = 0x7f080411,

  tv_changan = 0x7f080412,

  tv_changjianwenti = 0x7f080413,

  tv_check = 0x7f080414,

  tv_clear = 0x7f080415,

  tv_code = 0x7f080416,

  tv_code_not_received = 0x7f080417,

  tv_command = 0x7f080418,

  tv_command2 = 0x7f080419,

  tv_commond = 0x7f08041a,

  tv_confirm = 0x7f08041b,

  tv_contact = 0x7f08041c,

  tv_content = 0x7f08041d,

  tv_copy = 0x7f08041e,

  tv_copyright = 0x7f08041f,

  tv_count = 0x7f080420,

  tv_count2 = 0x7f080421,

  tv_danhang = 0x7f080422,

  tv_dash = 0x7f080423,

  tv_data_key = 0x7f080424,

  tv_de = 0x7f080425,

  tv_del = 0x7f080426,

  tv_delay = 0x7f080427,

  tv_delay_time = 0x7f080428,

  tv_delete = 0x7f080429,

  tv_device = 0x7f08042a,

  tv_device_type = 0x7f08042b,

  tv_devices = 0x7f08042c,

  tv_dianyan = 0x7f08042d,

  tv_diaoyan = 0x7f08042e,

  tv_displayname = 0x7f08042f,

  tv_duanan = 0x7f080430,

  tv_duration = 0x7f080431,

  tv_e = 0x7f080432,

  tv_edit = 0x7f080433,

  tv_eight = 0x7f080434,

  tv_email = 0x7f080435,

  tv_emitter = 0x7f080436,

  tv_empty = 0x7f080437,

  tv_empty_state = 0x7f080438,

  tv_enter = 0x7f080439,

  tv_error = 0x7f08043a,

  tv_error_state = 0x7f08043b,

  tv_exit = 0x7f08043c,

  tv_faq = 0x7f08043d,

  tv_five = 0x7f08043e,

  tv_folder_name = 0x7f08043f,

  tv_forget_pass = 0x7f080440,

  tv_four = 0x7f080441,

  tv_from = 0x7f080442,

  tv_fun = 0x7f080443,

  tv_gif = 0x7f080444,

  tv_gray_in = 0x7f080445,

  tv_guanyuwomen = 0x7f080446,

  tv_guide = 0x7f080447,

  tv_hub_name = 0x7f080448,

  tv_hub_version = 0x7f080449,

  tv_hubgujian = 0x7f08044a,

  tv_input = 0x7f08044b,

  tv_input2 = 0x7f08044c,

  tv_input3 = 0x7f08044d,

  tv_input4 = 0x7f08044e,

  tv_input_position = 0x7f08044f,

  tv_input_tip = 0x7f080450,

  tv_ip = 0x7f080451,

  tv_isGif = 0x7f080452,

  tv_kang = 0x7f080453,

  tv_key = 0x7f080454,

  tv_language = 0x7f080455,

  tv_last = 0x7f080456,

  tv_learn = 0x7f080457,

  tv_loading_state = 0x7f080458,

  tv_logout = 0x7f080459,

  tv_long_chart = 0x7f08045a,

  tv_mac = 0x7f08045b,

  tv_media_num = 0x7f08045c,

  tv_menu = 0x7f08045d,

  tv_menu2 = 0x7f08045e,

  tv_method = 0x7f08045f,

  tv_model = 0x7f080460,

  tv_msg = 0x7f080461,

  tv_musicStatus = 0x7f080462,

  tv_musicTime = 0x7f080463,

  tv_musicTotal = 0x7f080464,

  tv_mute = 0x7f080465,

  tv_name = 0x7f080466,

  tv_net_error_state = 0x7f080467,

  tv_next = 0x7f080468,

  tv_nine = 0x7f080469,

  tv_no = 0x7f08046a,

  tv_no_brand = 0x7f08046b,

  tv_no_model = 0x7f08046c,

  tv_nomodel = 0x7f08046d,

  tv_nopower = 0x7f08046e,

  tv_num = 0x7f08046f,

  tv_num0 = 0x7f080470,

  tv_num1 = 0x7f080471,

  tv_num2 = 0x7f080472,

  tv_num3 = 0x7f080473,

  tv_num4 = 0x7f080474,

  tv_num5 = 0x7f080475,

  tv_num6 = 0x7f080476,

  tv_num7 = 0x7f080477,

  tv_num8 = 0x7f080478,

  tv_num9 = 0x7f080479,

  tv_ok = 0x7f08047a,

  tv_on = 0x7f08047b,

  tv_one = 0x7f08047c,

  tv_pair_with_remote = 0x7f08047d,

  tv_pair_with_repeater = 0x7f08047e,

  tv_paired_remotes = 0x7f08047f,

  tv_paired_repeaters = 0x7f080480,

  tv_pairing = 0x7f080481,

  tv_pop = 0x7f080482,

  tv_power = 0x7f080483,

  tv_power_off = 0x7f080484,

  tv_poweroff = 0x7f080485,

  tv_poweron = 0x7f080486,

  tv_production = 0x7f080487,

  tv_prov_error = 0x7f080488,

  tv_prov_error_1 = 0x7f080489,

  tv_prov_error_3 = 0x7f08048a,

  tv_prov_error_4 = 0x7f08048b,

  tv_prov_error_5 = 0x7f08048c,

  tv_qiehuan = 0x7f08048d,

  tv_question = 0x7f08048e,

  tv_register = 0x7f08048f,

  tv_relearn = 0x7f080490,

  tv_remote_device = 0x7f080491,

  tv_remote_key = 0x7f080492,

  tv_remote_version = 0x7f080493,

  tv_rename = 0x7f080494,

  tv_repeats = 0x7f080495,

  tv_resend = 0x7f080496,

  tv_reset = 0x7f080497,

  tv_reset_remote = 0x7f080498,

  tv_retake = 0x7f080499,

  tv_right_menu = 0x7f08049a,

  tv_screen_time = 0x7f08049b,

  tv_select = 0x7f08049c,

  tv_selected = 0x7f08049d,

  tv_setting = 0x7f08049e,

  tv_seven = 0x7f08049f,

  tv_share = 0x7f0804a0,

  tv_shipin = 0x7f0804a1,

  tv_show = 0x7f0804a2,

  tv_sign = 0x7f0804a3,

  tv_six = 0x7f0804a4,

  tv_skip = 0x7f0804a5,

  tv_sleep_time = 0x7f0804a6,

  tv_sny_remote = 0x7f0804a7,

  tv_sort = 0x7f0804a8,

  tv_state = 0x7f0804a9,

  tv_terms_of_use = 0x7f0804aa,

  tv_test = 0x7f0804ab,

  tv_test_msg = 0x7f0804ac,

  tv_three = 0x7f0804ad,

  tv_time = 0x7f0804ae,

  tv_tip = 0x7f0804af,

  tv_tip1 = 0x7f0804b0,

  tv_tip10 = 0x7f0804b1,

  tv_tip2 = 0x7f0804b2,

  tv_tip3 = 0x7f0804b3,

  tv_tip4 = 0x7f0804b4,

  tv_tip5 = 0x7f0804b5,

  tv_tip6 = 0x7f0804b6,

  tv_title = 0x7f0804b7,

  tv_token = 0x7f0804b8,

  tv_tongbuyaokongqi = 0x7f0804b9,

  tv_trigger = 0x7f0804ba,

  tv_troubleshooting = 0x7f0804bb,

  tv_two = 0x7f0804bc,

  tv_type = 0x7f0804bd,

  tv_uk = 0x7f0804be,

  tv_url = 0x7f0804bf,

  tv_us = 0x7f0804c0,

  tv_version = 0x7f0804c1,

  tv_video = 0x7f0804c2,

  tv_weizhi = 0x7f0804c3,

  tv_wifi_name = 0x7f0804c4,

  tv_x2 = 0x7f0804c5,

  tv_x_name = 0x7f0804c6,

  tv_x_name2 = 0x7f0804c7,

  tv_xuzhaoyaokongqi = 0x7f0804c8,

  tv_yaokongqigujian = 0x7f0804c9,

  tv_yaokongqipeidui = 0x7f0804ca,

  tv_yes = 0x7f0804cb,

  tv_yinsizhengce = 0x7f0804cc,

  tv_zero = 0x7f0804cd,

  tvtitle = 0x7f0804ce,

  txrxtv = 0x7f0804cf,

  txt_cancel = 0x7f0804d0,

  txt_msg = 0x7f0804d1,

  txt_title = 0x7f0804d2,

  typebreathe = 0x7f0804d3,

  typelight = 0x7f0804d4,

  typemarquee = 0x7f0804d5,

  ucrop = 0x7f0804d6,

  ucrop_frame = 0x7f0804d7,

  ucrop_photobox = 0x7f0804d8,

  unchecked = 0x7f0804d9,

  uniform = 0x7f0804da,

  unlabeled = 0x7f0804db,

  up = 0x7f0804dc,

  updatebt = 0x7f0804dd,

  useLogo = 0x7f0804de,

  vLetterIndex = 0x7f0804df,

  v_315 = 0x7f0804e0,

  v_433 = 0x7f0804e1,

  v_a = 0x7f0804e2,

  v_add_btn = 0x7f0804e3,

  v_add_delay = 0x7f0804e4,

  v_all = 0x7f0804e5,

  v_anjian = 0x7f0804e6,

  v_arrow1 = 0x7f0804e7,

  v_arrow2 = 0x7f0804e8,

  v_b = 0x7f0804e9,

  v_back = 0x7f0804ea,

  v_bt = 0x7f0804eb,

  v_c = 0x7f0804ec,

  v_cancel = 0x7f0804ed,

  v_changyong = 0x7f0804ee,

  v_channel_jia = 0x7f0804ef,

  v_channel_jian = 0x7f0804f0,

  v_dvr = 0x7f0804f1,

  v_edit = 0x7f0804f2,

  v_emitter = 0x7f0804f3,

  v_exit = 0x7f0804f4,

  v_forward_left = 0x7f0804f5,

  v_forward_right = 0x7f0804f6,

  v_guide = 0x7f0804f7,

  v_home = 0x7f0804f8,

  v_hong = 0x7f0804f9,

  v_honganjian = 0x7f0804fa,

  v_huang = 0x7f0804fb,

  v_ir = 0x7f0804fc,

  v_key = 0x7f0804fd,

  v_lan = 0x7f0804fe,

  v_learning = 0x7f0804ff,

  v_line = 0x7f080500,

  v_lv = 0x7f080501,

  v_menu = 0x7f080502,

  v_mute = 0x7f080503,

  v_ok = 0x7f080504,

  v_one = 0x7f080505,

  v_play = 0x7f080506,

  v_power = 0x7f080507,

  v_power_off = 0x7f080508,

  v_power_on = 0x7f080509,

  v_qita = 0x7f08050a,

  v_remote = 0x7f08050b,

  v_repair = 0x7f08050c,

  v_repeats = 0x7f08050d,

  v_rf = 0x7f08050e,

  v_searching = 0x7f08050f,

  v_searching2 = 0x7f080510,

  v_shouhoufankui = 0x7f080511,

  v_shuzi = 0x7f080512,

  v_state = 0x7f080513,

  v_stop = 0x7f080514,

  v_stopplay = 0x7f080515,

  v_tip = 0x7f080516,

  v_tip2 = 0x7f080517,

  v_two = 0x7f080518,

  v_volume_down = 0x7f080519,

  v_volume_up = 0x7f08051a,

  v_wifi = 0x7f08051b,

  v_x2 = 0x7f08051c,

  v_xiujianfa = 0x7f08051d,

  vertical_only = 0x7f08051e,

  video = 0x7f08051f,

  video_line = 0x7f080520,

  video_play_preview = 0x7f080521,

  video_view = 0x7f080522,

  viewBorder = 0x7f080523,

  viewClickMask = 0x7f080524,

  viewPager = 0x7f080525,

  view_count_tag = 0x7f080526,

  view_index_tag = 0x7f080527,

  view_offset_helper = 0x7f080528,

  view_overlay = 0x7f080529,

  view_tag = 0x7f08052a,

  view_transition = 0x7f08052b,

  view_tree_lifecycle_owner = 0x7f08052c,

  view_tree_saved_state_registry_owner = 0x7f08052d,

  view_tree_view_model_store_owner = 0x7f08052e,

  visible = 0x7f08052f,

  visible_removing_fragment_view_tag = 0x7f080530,

  webView = 0x7f080531,

  web_parent_layout_id = 0x7f080532,

  webbt = 0x7f080533,

  west = 0x7f080534,

  wide = 0x7f080535,

  wifi_ap_list = 0x7f080536,

  wifi_list_layout = 0x7f080537,

  wifi_progress_indicator = 0x7f080538,

  wifi_remote_version = 0x7f080539,

  withText = 0x7f08053a,

  wrap = 0x7f08053b,

  wrap_content = 0x7f08053c,

  wrap_content_constrained = 0x7f08053d,

  wrapper_controls = 0x7f08053e,

  wrapper_reset_rotate = 0x7f08053f,

  wrapper_rotate_by_angle = 0x7f080540,

  wrapper_states = 0x7f080541,

  wwwet = 0x7f080542,

  x_left = 0x7f080543,

  x_right = 0x7f080544,

  year = 0x7f080545;
}
