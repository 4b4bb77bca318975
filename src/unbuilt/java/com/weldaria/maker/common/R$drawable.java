/*
 * Holds the integer IDs of drawable images as public static int fields, one per name, which
 * callers read directly, for example R$drawable.ic_check, wherever an int image ID is needed. No
 * methods or shared mutable logic sit here: each value is assigned once by its field initializer
 * when the class is first initialized. Fields are declared in ASCII order of their names, and
 * their values rise with that order, always within the 0x7f08xxxx range. Because the values skip
 * numbers, an ID must always be taken from its named field and never derived from a neighbour by
 * arithmetic.
 */
package com.weldaria.maker.common;

/**
 * Final with a private constructor, so it is only a namespace for static fields. The fields are
 * not final, so they are not compile-time constants: a switch case label or an annotation
 * attribute cannot use them, and each read fetches the current field value instead of a value
 * copied into the caller.
 */
public final class R$drawable {
  /**
   * Lowest value in this class; 0x7f08008d prints as 2131230861 in decimal, since 0x7f080000 is
   * 2131230720 and 0x8d adds 141.
   */
  public static int audio_frame = 0x7f08008d;

  /**
   * Distinct from ic_check_square (0x7f08018c): the names look alike but the IDs differ, so
   * swapping one field for the other selects a different image.
   */
  public static int check_square = 0x7f0800c1;

  /**
   * Not the same ID as ic_chevron_right (0x7f08018f); each caller gets whichever of the two it
   * names.
   */
  public static int chevron_right = 0x7f0800c6;

  /**
   * Separate from ic_credit_card (0x7f0801b5) despite the shared suffix.
   */
  public static int credit_card = 0x7f0800dc;

  /**
   * figma_ic_award, figma_ic_file and figma_ic_filter take the consecutive values 0x7f080139 to
   * 0x7f08013b and do not equal ic_award, ic_file or ic_filter.
   */
  public static int figma_ic_award = 0x7f080139;

  public static int figma_ic_file = 0x7f08013a;

  public static int figma_ic_filter = 0x7f08013b;

  /**
   * heart (0x7f080143) and ic_heart (0x7f0801fb) are two separate IDs.
   */
  public static int heart = 0x7f080143;

  /**
   * Starts the long ic_ run, which covers 0x7f080144 to 0x7f0802d9. The name is referenced exactly
   * as spelled here; any other spelling fails to compile.
   */
  public static int ic_acount = 0x7f080144;

  public static int ic_activity = 0x7f080145;

  public static int ic_add_reactions = 0x7f080146;

  public static int ic_airplay = 0x7f080147;

  public static int ic_alert_circle = 0x7f080148;

  public static int ic_alert_octagon = 0x7f080149;

  public static int ic_alert_triangle = 0x7f08014a;

  public static int ic_align_center = 0x7f08014b;

  public static int ic_align_justify = 0x7f08014c;

  public static int ic_align_left = 0x7f08014d;

  public static int ic_align_right = 0x7f08014e;

  public static int ic_anchor = 0x7f08014f;

  public static int ic_aperture = 0x7f080150;

  public static int ic_archive = 0x7f080151;

  /**
   * Example of a gap: ic_archive is 0x7f080151 and this is 0x7f080153, so adding 1 to ic_archive
   * gives a value that matches no field declared here.
   */
  public static int ic_arrow_down = 0x7f080153;

  public static int ic_arrow_down_circle = 0x7f080154;

  public static int ic_arrow_down_left = 0x7f080155;

  public static int ic_arrow_down_right = 0x7f080156;

  public static int ic_arrow_left = 0x7f080157;

  public static int ic_arrow_left_circle = 0x7f080158;

  public static int ic_arrow_right = 0x7f080159;

  public static int ic_arrow_right_circle = 0x7f08015a;

  public static int ic_arrow_up = 0x7f08015b;

  public static int ic_arrow_up_circle = 0x7f08015c;

  public static int ic_arrow_up_left = 0x7f08015d;

  public static int ic_arrow_up_right = 0x7f08015e;

  public static int ic_at_sign = 0x7f08015f;

  public static int ic_award = 0x7f080160;

  public static int ic_bar_chart = 0x7f080161;

  public static int ic_bar_chart_2 = 0x7f080162;

  public static int ic_battery = 0x7f080163;

  public static int ic_battery_charging = 0x7f080164;

  public static int ic_bell = 0x7f080165;

  public static int ic_bell_off = 0x7f080166;

  public static int ic_bluetooth = 0x7f080167;

  public static int ic_bold = 0x7f080168;

  public static int ic_book = 0x7f080169;

  public static int ic_book_open = 0x7f08016a;

  public static int ic_bookmark = 0x7f08016b;

  /**
   * ic_bookmark is 0x7f08016b and ic_box is 0x7f08016e, a step of 3, which shows that adjacent
   * fields cannot be assumed to differ by one.
   */
  public static int ic_box = 0x7f08016e;

  public static int ic_briefcase = 0x7f08016f;

  public static int ic_calendar = 0x7f080170;

  public static int ic_camera = 0x7f080177;

  public static int ic_camera_off = 0x7f080178;

  public static int ic_capacity = 0x7f08017a;

  public static int ic_cast = 0x7f08017b;

  public static int ic_celebration = 0x7f08017d;

  public static int ic_champion = 0x7f08017e;

  /**
   * After ic_champion (0x7f08017e) the values jump by 12 to ic_check (0x7f08018a), another point
   * where ID arithmetic would miss.
   */
  public static int ic_check = 0x7f08018a;

  public static int ic_check_circle = 0x7f08018b;

  public static int ic_check_square = 0x7f08018c;

  public static int ic_chevron_down = 0x7f08018d;

  public static int ic_chevron_left = 0x7f08018e;

  public static int ic_chevron_right = 0x7f08018f;

  public static int ic_chevron_up = 0x7f080190;

  public static int ic_chevrons_down = 0x7f080191;

  public static int ic_chevrons_left = 0x7f080192;

  public static int ic_chevrons_right = 0x7f080193;

  public static int ic_chevrons_up = 0x7f080194;

  public static int ic_chrome = 0x7f080195;

  public static int ic_circle = 0x7f080196;

  public static int ic_circle_warning_filled = 0x7f080197;

  public static int ic_clipboard = 0x7f080199;

  public static int ic_clock = 0x7f08019a;

  public static int ic_cloud = 0x7f08019c;

  public static int ic_cloud_drizzle = 0x7f08019d;

  public static int ic_cloud_lightning = 0x7f08019e;

  public static int ic_cloud_off = 0x7f08019f;

  public static int ic_cloud_rain = 0x7f0801a0;

  public static int ic_cloud_snow = 0x7f0801a1;

  public static int ic_code = 0x7f0801a2;

  public static int ic_codepen = 0x7f0801a3;

  public static int ic_codesandbox = 0x7f0801a4;

  public static int ic_coffee = 0x7f0801a5;

  public static int ic_columns = 0x7f0801a6;

  public static int ic_command = 0x7f0801a7;

  public static int ic_compass = 0x7f0801a8;

  public static int ic_copy = 0x7f0801a9;

  public static int ic_corner_down_left = 0x7f0801ac;

  public static int ic_corner_down_right = 0x7f0801ad;

  public static int ic_corner_left_down = 0x7f0801ae;

  public static int ic_corner_left_up = 0x7f0801af;

  public static int ic_corner_right_down = 0x7f0801b0;

  public static int ic_corner_right_up = 0x7f0801b1;

  public static int ic_corner_up_left = 0x7f0801b2;

  public static int ic_corner_up_right = 0x7f0801b3;

  public static int ic_cpu = 0x7f0801b4;

  public static int ic_credit_card = 0x7f0801b5;

  public static int ic_crop = 0x7f0801b6;

  public static int ic_crosshair = 0x7f0801b7;

  public static int ic_database = 0x7f0801b8;

  public static int ic_delete = 0x7f0801b9;

  public static int ic_dimensions = 0x7f0801ba;

  public static int ic_disc = 0x7f0801bb;

  public static int ic_divide = 0x7f0801bc;

  public static int ic_divide_circle = 0x7f0801bd;

  public static int ic_divide_square = 0x7f0801be;

  public static int ic_dollar_sign = 0x7f0801bf;

  public static int ic_download = 0x7f0801c1;

  public static int ic_download_cloud = 0x7f0801c2;

  public static int ic_dribbble = 0x7f0801c3;

  public static int ic_droplet = 0x7f0801c4;

  public static int ic_edit = 0x7f0801c5;

  public static int ic_edit_2 = 0x7f0801c6;

  public static int ic_edit_3 = 0x7f0801c7;

  public static int ic_ellipsis = 0x7f0801c8;

  public static int ic_empty = 0x7f0801c9;

  public static int ic_external_link = 0x7f0801cc;

  public static int ic_eye = 0x7f0801cd;

  public static int ic_eye_off = 0x7f0801ce;

  /**
   * ic_eye_visibility_off_white and ic_eye_visibility_white are separate from ic_eye_off and
   * ic_eye; choosing the white variants changes the ID, not just a tint.
   */
  public static int ic_eye_visibility_off_white = 0x7f0801cf;

  public static int ic_eye_visibility_white = 0x7f0801d0;

  public static int ic_facebook = 0x7f0801d1;

  public static int ic_fast_forward = 0x7f0801d3;

  public static int ic_feather = 0x7f0801d4;

  public static int ic_figma = 0x7f0801d5;

  public static int ic_file = 0x7f0801d6;

  public static int ic_file_minus = 0x7f0801d7;

  public static int ic_file_plus = 0x7f0801d8;

  public static int ic_file_text = 0x7f0801d9;

  public static int ic_film = 0x7f0801da;

  public static int ic_filter = 0x7f0801db;

  public static int ic_flag = 0x7f0801dc;

  public static int ic_flickr = 0x7f0801dd;

  public static int ic_folder = 0x7f0801de;

  public static int ic_folder_minus = 0x7f0801df;

  public static int ic_folder_plus = 0x7f0801e0;

  public static int ic_framer = 0x7f0801e3;

  public static int ic_frown = 0x7f0801e4;

  public static int ic_full_arrow_left_16 = 0x7f0801e5;

  public static int ic_full_arrow_right_16 = 0x7f0801e6;

  public static int ic_gallery_icon = 0x7f0801e8;

  public static int ic_gift = 0x7f0801e9;

  public static int ic_gift_predictions = 0x7f0801ea;

  public static int ic_git_branch = 0x7f0801eb;

  public static int ic_git_commit = 0x7f0801ec;

  public static int ic_git_merge = 0x7f0801ed;

  public static int ic_git_pull_request = 0x7f0801ee;

  public static int ic_github = 0x7f0801ef;

  public static int ic_gitlab = 0x7f0801f0;

  public static int ic_globe = 0x7f0801f1;

  public static int ic_grid = 0x7f0801f6;

  public static int ic_hard_drive = 0x7f0801f7;

  public static int ic_hash = 0x7f0801f8;

  public static int ic_headphones = 0x7f0801fa;

  public static int ic_heart = 0x7f0801fb;

  public static int ic_help_circle = 0x7f0801fc;

  public static int ic_hexagon = 0x7f0801fd;

  public static int ic_home = 0x7f0801fe;

  public static int ic_image = 0x7f0801ff;

  public static int ic_inauguration = 0x7f080200;

  public static int ic_inbox = 0x7f080201;

  public static int ic_info = 0x7f080202;

  public static int ic_instagram = 0x7f080203;

  public static int ic_italic = 0x7f080205;

  public static int ic_key = 0x7f080206;

  public static int ic_layers = 0x7f08020a;

  public static int ic_layout = 0x7f08020b;

  public static int ic_life_buoy = 0x7f08020c;

  public static int ic_link = 0x7f08020d;

  public static int ic_link_2 = 0x7f08020e;

  public static int ic_linkedin = 0x7f08020f;

  public static int ic_list = 0x7f080210;

  /**
   * ic_loader (0x7f080212) and ic_loading (0x7f080213) are adjacent but distinct IDs.
   */
  public static int ic_loader = 0x7f080212;

  public static int ic_loading = 0x7f080213;

  public static int ic_lock = 0x7f080214;

  public static int ic_lock_predictions = 0x7f080215;

  public static int ic_log_in = 0x7f080216;

  public static int ic_log_out = 0x7f080217;

  public static int ic_mail = 0x7f08021b;

  public static int ic_mail_2 = 0x7f08021c;

  public static int ic_map = 0x7f08021d;

  public static int ic_map_pin = 0x7f08021e;

  public static int ic_map_pin_filled = 0x7f08021f;

  public static int ic_maximize = 0x7f080220;

  public static int ic_maximize_2 = 0x7f080221;

  public static int ic_meh = 0x7f080222;

  public static int ic_menu = 0x7f080223;

  public static int ic_message_circle = 0x7f080224;

  public static int ic_message_square = 0x7f080225;

  public static int ic_mic = 0x7f080226;

  public static int ic_mic_off = 0x7f080227;

  public static int ic_minimize = 0x7f080228;

  public static int ic_minimize_2 = 0x7f080229;

  public static int ic_minus = 0x7f08022a;

  public static int ic_minus_circle = 0x7f08022b;

  public static int ic_minus_square = 0x7f08022c;

  public static int ic_monitor = 0x7f08022f;

  public static int ic_moon = 0x7f080230;

  public static int ic_more_horizontal = 0x7f080231;

  public static int ic_more_vertical = 0x7f080232;

  public static int ic_mouse_pointer = 0x7f080233;

  public static int ic_move = 0x7f080234;

  public static int ic_music = 0x7f080239;

  public static int ic_navigation = 0x7f08023a;

  public static int ic_navigation_2 = 0x7f08023b;

  public static int ic_octagon = 0x7f08023e;

  public static int ic_offline = 0x7f08023f;

  public static int ic_omg = 0x7f080242;

  public static int ic_open_in_new = 0x7f080243;

  public static int ic_package = 0x7f080246;

  public static int ic_paperclip = 0x7f080247;

  /**
   * The pause group runs ic_pause, ic_pause_circle, ic_pause_circle_fill, ic_pause_filled_black
   * and ic_pause_filled_white. pause_circle_fill further down (0x7f08033a) is yet another ID.
   */
  public static int ic_pause = 0x7f080248;

  public static int ic_pause_circle = 0x7f08024a;

  public static int ic_pause_circle_fill = 0x7f08024b;

  public static int ic_pause_filled_black = 0x7f08024c;

  public static int ic_pause_filled_white = 0x7f08024d;

  public static int ic_pen_tool = 0x7f08024e;

  public static int ic_percent = 0x7f08024f;

  public static int ic_person = 0x7f080250;

  public static int ic_phone = 0x7f080251;

  public static int ic_phone_call = 0x7f080252;

  public static int ic_phone_forwarded = 0x7f080253;

  public static int ic_phone_incoming = 0x7f080254;

  public static int ic_phone_missed = 0x7f080255;

  public static int ic_phone_off = 0x7f080256;

  public static int ic_phone_outgoing = 0x7f080257;

  public static int ic_pie_chart = 0x7f080259;

  public static int ic_play = 0x7f08025a;

  public static int ic_play_button_app = 0x7f08025c;

  public static int ic_play_circle = 0x7f08025d;

  public static int ic_play_circle_fill = 0x7f08025e;

  public static int ic_play_filled_black = 0x7f080260;

  public static int ic_play_filled_white = 0x7f080261;

  public static int ic_plus = 0x7f080262;

  public static int ic_plus_circle = 0x7f080263;

  public static int ic_plus_square = 0x7f080264;

  public static int ic_pocket = 0x7f080265;

  public static int ic_power = 0x7f080266;

  public static int ic_preview_error = 0x7f080267;

  public static int ic_printer = 0x7f080268;

  public static int ic_radio = 0x7f08026a;

  public static int ic_refresh_ccw = 0x7f08026c;

  public static int ic_refresh_cw = 0x7f08026d;

  public static int ic_repeat = 0x7f08026e;

  public static int ic_rewind = 0x7f080270;

  public static int ic_rotate_ccw = 0x7f080271;

  public static int ic_rotate_cw = 0x7f080272;

  public static int ic_rss = 0x7f080273;

  public static int ic_sad = 0x7f080274;

  public static int ic_save = 0x7f080275;

  public static int ic_scissors = 0x7f080278;

  public static int ic_search = 0x7f080279;

  public static int ic_send = 0x7f08027b;

  public static int ic_server = 0x7f08027c;

  public static int ic_settings = 0x7f08027d;

  public static int ic_share = 0x7f08027e;

  public static int ic_share_2 = 0x7f08027f;

  public static int ic_shield = 0x7f080280;

  public static int ic_shield_off = 0x7f080281;

  public static int ic_shopping_bag = 0x7f080282;

  public static int ic_shopping_cart = 0x7f080283;

  public static int ic_shuffle = 0x7f080284;

  public static int ic_sidebar = 0x7f080285;

  public static int ic_skip_back = 0x7f080286;

  public static int ic_skip_forward = 0x7f080287;

  public static int ic_slack = 0x7f080288;

  public static int ic_slash = 0x7f080289;

  public static int ic_sliders = 0x7f08028a;

  public static int ic_smartphone = 0x7f08028b;

  public static int ic_smartphone_2 = 0x7f08028c;

  public static int ic_smile = 0x7f08028d;

  public static int ic_speaker = 0x7f08028e;

  public static int ic_square = 0x7f080290;

  public static int ic_star = 0x7f080291;

  public static int ic_stop_circle = 0x7f080294;

  public static int ic_sun = 0x7f080295;

  public static int ic_sunrise = 0x7f080296;

  public static int ic_sunset = 0x7f080297;

  public static int ic_table = 0x7f080298;

  public static int ic_tablet = 0x7f080299;

  public static int ic_tag = 0x7f08029a;

  public static int ic_target = 0x7f08029b;

  public static int ic_terminal = 0x7f08029c;

  public static int ic_thermometer = 0x7f08029d;

  public static int ic_threads = 0x7f08029e;

  public static int ic_thumbs_down = 0x7f08029f;

  public static int ic_thumbs_up = 0x7f0802a0;

  /**
   * ic_tik_tok (0x7f0802a1) sorts just before ic_tiktok (0x7f0802a2) because '_' precedes 't' in
   * ASCII. The two are separate fields with separate IDs.
   */
  public static int ic_tik_tok = 0x7f0802a1;

  public static int ic_tiktok = 0x7f0802a2;

  public static int ic_toggle_left = 0x7f0802a3;

  public static int ic_toggle_right = 0x7f0802a4;

  public static int ic_tool = 0x7f0802a5;

  public static int ic_trash = 0x7f0802a6;

  public static int ic_trash_2 = 0x7f0802a7;

  public static int ic_trello = 0x7f0802a8;

  public static int ic_trending_down = 0x7f0802a9;

  public static int ic_trending_up = 0x7f0802aa;

  public static int ic_triangle = 0x7f0802ab;

  public static int ic_truck = 0x7f0802ac;

  public static int ic_tv = 0x7f0802ae;

  public static int ic_twitch = 0x7f0802af;

  public static int ic_twitter = 0x7f0802b0;

  public static int ic_type = 0x7f0802b2;

  public static int ic_umbrella = 0x7f0802b3;

  public static int ic_underline = 0x7f0802b4;

  public static int ic_unknown_error = 0x7f0802b5;

  public static int ic_unlock = 0x7f0802b6;

  public static int ic_upload = 0x7f0802b7;

  public static int ic_upload_cloud = 0x7f0802b8;

  public static int ic_user = 0x7f0802b9;

  public static int ic_user_check = 0x7f0802ba;

  public static int ic_user_minus = 0x7f0802bb;

  public static int ic_user_plus = 0x7f0802bc;

  public static int ic_user_x = 0x7f0802bd;

  public static int ic_users = 0x7f0802be;

  public static int ic_var = 0x7f0802bf;

  public static int ic_vector_stroke = 0x7f0802c0;

  public static int ic_video = 0x7f0802c1;

  public static int ic_video_off = 0x7f0802c2;

  public static int ic_vip = 0x7f0802c3;

  public static int ic_voicemail = 0x7f0802c4;

  public static int ic_volume = 0x7f0802c5;

  public static int ic_volume_1 = 0x7f0802c6;

  public static int ic_volume_2 = 0x7f0802c7;

  public static int ic_volume_x = 0x7f0802ca;

  public static int ic_watch = 0x7f0802cb;

  public static int ic_wifi = 0x7f0802cd;

  public static int ic_wifi_off = 0x7f0802ce;

  public static int ic_wind = 0x7f0802cf;

  public static int ic_x = 0x7f0802d0;

  public static int ic_x_circle = 0x7f0802d1;

  public static int ic_x_octagon = 0x7f0802d2;

  public static int ic_x_square = 0x7f0802d3;

  public static int ic_youtube = 0x7f0802d5;

  public static int ic_zap = 0x7f0802d6;

  public static int ic_zap_off = 0x7f0802d7;

  public static int ic_zoom_in = 0x7f0802d8;

  public static int ic_zoom_out = 0x7f0802d9;

  /**
   * logout (0x7f0802e3) differs from ic_log_out (0x7f080217) and from R$string.logout
   * (0x7f120256). A bare name shared by two classes must be qualified by its class.
   */
  public static int logout = 0x7f0802e3;

  public static int match_center = 0x7f0802ef;

  public static int pause_circle_fill = 0x7f08033a;

  /**
   * The placeholder fields take the consecutive values 0x7f08033b to 0x7f080346. Callers should
   * still name each one rather than offset from placeholder, so they keep working if any single
   * value changes.
   */
  public static int placeholder = 0x7f08033b;

  public static int placeholder_login = 0x7f08033c;

  public static int placeholder_login_sa = 0x7f08033d;

  public static int placeholder_match_dark = 0x7f08033e;

  public static int placeholder_match_light = 0x7f08033f;

  public static int placeholder_mini = 0x7f080340;

  public static int placeholder_player_dark = 0x7f080341;

  /**
   * Referenced exactly as spelled, placeholder_player_ligth; it sits between
   * placeholder_player_dark and placeholder_player_white in both name and value.
   */
  public static int placeholder_player_ligth = 0x7f080342;

  public static int placeholder_player_white = 0x7f080343;

  public static int placeholder_shield_dark = 0x7f080344;

  public static int placeholder_shield_light = 0x7f080345;

  public static int placeholder_vertical = 0x7f080346;

  /**
   * play_circle_fill (0x7f080347) and ic_play_circle_fill (0x7f08025e) are different IDs.
   */
  public static int play_circle_fill = 0x7f080347;

  /**
   * Highest value in this class, 0x7f08035d, ending the ascending sequence.
   */
  public static int star = 0x7f08035d;

  /**
   * Private and empty, so no instance is ever created outside the class; every field is reached
   * through the class name.
   */
  private R$drawable() {}
}
