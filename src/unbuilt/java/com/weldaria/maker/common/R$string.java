/*
 * Holds the integer IDs of text entries as public static int fields, one per name, which callers
 * read directly, for example R$string.cancel, wherever an int string ID is needed. Each value is
 * set once by its field initializer when the class is first initialized, and no field is written
 * anywhere in this file after that. Fields are declared in ASCII order of their names, uppercase
 * first, and their values rise with that order inside the 0x7f12xxxx range, with gaps. All values
 * here share the upper half 0x7f12 and all values in R$drawable share 0x7f08, so an ID from one
 * class never equals an ID from the other.
 */
package com.weldaria.maker.common;

/**
 * Final with a private constructor, so it exists only as a holder of static fields. The fields
 * lack final, so they are not constant expressions: they cannot serve as switch case labels or
 * annotation values, and callers that need to branch on them must compare with if and else
 * instead.
 */
public final class R$string {
  /**
   * Uppercase names sort before lowercase in ASCII, which is why PenaltyGoal, PlayerOff and Scored
   * come first. This value, 0x7f120000, is 2131886080 in decimal, because 0x7f12 times 65536
   * equals 2131886080.
   */
  public static int PenaltyGoal = 0x7f120000;

  public static int PlayerOff = 0x7f120001;

  public static int Scored = 0x7f120002;

  /**
   * abandoned_match is 0x7f120003 and accept_all is 0x7f12001f, so 27 values are skipped here.
   * Stepping by one from a known field does not reach the next field.
   */
  public static int abandoned_match = 0x7f120003;

  public static int accept_all = 0x7f12001f;

  public static int accept_dialog = 0x7f120020;

  public static int account_title = 0x7f120021;

  public static int aerial = 0x7f120022;

  public static int alert_title = 0x7f12002b;

  public static int all = 0x7f12002c;

  public static int all_competitions = 0x7f12002d;

  public static int assists = 0x7f120033;

  public static int attack = 0x7f120034;

  public static int attendees = 0x7f120035;

  public static int available_platforms = 0x7f120037;

  public static int away_goals = 0x7f120038;

  public static int away_victories = 0x7f120039;

  /**
   * The ayp_ fields run consecutively from 0x7f12003a to 0x7f120040 and are separate from live
   * (0x7f12022e) and null_time (0x7f120314), whose names overlap with ayp_live and ayp_null_time.
   */
  public static int ayp_custom_action_left = 0x7f12003a;

  public static int ayp_custom_action_right = 0x7f12003b;

  public static int ayp_full_screen_button = 0x7f12003c;

  public static int ayp_live = 0x7f12003d;

  public static int ayp_null_time = 0x7f12003e;

  public static int ayp_open_video_in_youtube = 0x7f12003f;

  public static int ayp_play_button = 0x7f120040;

  public static int back = 0x7f120041;

  public static int best_foot = 0x7f120043;

  public static int bio = 0x7f120044;

  public static int birth_place = 0x7f120045;

  /**
   * blocked_shots, blocked_shots_ss and blocked_shots_stats are three separate IDs. A caller that
   * switches between them gets a different text entry each time.
   */
  public static int blocked_shots = 0x7f120072;

  public static int blocked_shots_ss = 0x7f120073;

  public static int blocked_shots_stats = 0x7f120074;

  public static int born = 0x7f120075;

  /**
   * The button_ fields are consecutive from 0x7f120081 to 0x7f120086, and
   * button_active_predictions_home_default starts the run.
   */
  public static int button_active_predictions_home_default = 0x7f120081;

  public static int button_full_match = 0x7f120082;

  public static int button_get_tickets = 0x7f120083;

  public static int button_highlights = 0x7f120084;

  public static int button_match_center = 0x7f120085;

  public static int button_watch_live = 0x7f120086;

  /**
   * cancel (0x7f12008e) and cancel_dialog (0x7f12008f) are separate. The same holds for accept_all
   * and accept_dialog, and for title_dialog and alert_title.
   */
  public static int cancel = 0x7f12008e;

  public static int cancel_dialog = 0x7f12008f;

  /**
   * cancelled_match and cancelled_state are distinct IDs, as are postponed_match and
   * postponed_state further on; each pair must be referenced by the exact field.
   */
  public static int cancelled_match = 0x7f120090;

  public static int cancelled_state = 0x7f120091;

  public static int capacity = 0x7f120092;

  public static int centimeters = 0x7f120094;

  public static int change_image = 0x7f120098;

  public static int change_language = 0x7f120099;

  public static int change_password = 0x7f12009a;

  public static int change_settings = 0x7f12009b;

  public static int choose_favourite_player = 0x7f1200a0;

  public static int choose_favourite_team = 0x7f1200a1;

  public static int choose_interests = 0x7f1200a2;

  public static int classification = 0x7f1200a3;

  public static int clean_sheets = 0x7f1200a4;

  public static int clearances = 0x7f1200a6;

  public static int club = 0x7f1200ad;

  public static int club_interest = 0x7f1200ae;

  public static int coaching_staff = 0x7f1200af;

  public static int coachs = 0x7f1200b0;

  public static int conceded = 0x7f1200c7;

  public static int conceded_goals = 0x7f1200c8;

  public static int conceded_goals_per_match = 0x7f1200c9;

  public static int confirm = 0x7f1200ca;

  public static int consent_required_error = 0x7f1200cb;

  public static int consents = 0x7f1200cc;

  /**
   * The four consents_att_error_adjust_ fields are consecutive (0x7f1200cd to 0x7f1200d0) and sort
   * between consents and consents_text because '_' precedes 't' in ASCII.
   */
  public static int consents_att_error_adjust_adjust_button = 0x7f1200cd;

  public static int consents_att_error_adjust_cancel_button = 0x7f1200ce;

  public static int consents_att_error_adjust_desc = 0x7f1200cf;

  public static int consents_att_error_adjust_title = 0x7f1200d0;

  public static int consents_text = 0x7f1200d1;

  public static int consents_title = 0x7f1200d2;

  public static int continue_text = 0x7f1200d3;

  public static int corners = 0x7f1200d5;

  public static int corners_taken = 0x7f1200d6;

  public static int country = 0x7f1200d7;

  /**
   * Validator fields come in groups that share a stem, with _empty plus _wrong, _short or _long.
   * Here date_validator_empty and date_validator_wrong are adjacent IDs 0x7f1200f7 and 0x7f1200f8.
   */
  public static int date_validator_empty = 0x7f1200f7;

  public static int date_validator_wrong = 0x7f1200f8;

  public static int debut_year = 0x7f1200f9;

  public static int defense = 0x7f1200fe;

  public static int defensive = 0x7f1200ff;

  public static int delete_account = 0x7f120100;

  public static int delete_account_alert = 0x7f120101;

  public static int delete_account_confirm_text = 0x7f120102;

  public static int delete_account_info_text = 0x7f120103;

  public static int detail = 0x7f120108;

  public static int digital_pass = 0x7f12010a;

  public static int dimensions = 0x7f12010b;

  public static int direct_red_cards = 0x7f12010c;

  public static int discipline = 0x7f12010d;

  public static int distribution = 0x7f12010e;

  /**
   * The dp_ run covers 0x7f12010f to 0x7f12016d with no gaps in this listing, but each entry
   * should still be read from its named field rather than computed from dp_action_delay plus an
   * offset.
   */
  public static int dp_action_delay = 0x7f12010f;

  public static int dp_alert_delete = 0x7f120110;

  public static int dp_alert_title_delete = 0x7f120111;

  public static int dp_available = 0x7f120112;

  public static int dp_bank_account_info = 0x7f120113;

  public static int dp_button_accept = 0x7f120114;

  public static int dp_button_add = 0x7f120115;

  public static int dp_button_delete = 0x7f120116;

  public static int dp_button_download = 0x7f120117;

  public static int dp_button_edit = 0x7f120118;

  public static int dp_button_save = 0x7f120119;

  public static int dp_check_email_fields = 0x7f12011a;

  public static int dp_club_sale_warning = 0x7f12011b;

  public static int dp_club_ticket_sale_bonus_recovery = 0x7f12011c;

  public static int dp_companion_details = 0x7f12011d;

  public static int dp_complete_companion_details = 0x7f12011e;

  public static int dp_confirm_email = 0x7f12011f;

  public static int dp_dni_label = 0x7f120120;

  public static int dp_dni_placeholder = 0x7f120121;

  public static int dp_edit_residence_iban = 0x7f120122;

  public static int dp_edit_subscriber_data = 0x7f120123;

  public static int dp_edit_title = 0x7f120124;

  public static int dp_email_resend = 0x7f120125;

  /**
   * dp_email_resend, dp_email_resend_param and dp_email_resend_spam are three separate IDs that
   * share a stem.
   */
  public static int dp_email_resend_param = 0x7f120126;

  public static int dp_email_resend_spam = 0x7f120127;

  public static int dp_empty_view = 0x7f120128;

  public static int dp_error_dni_empty = 0x7f120129;

  public static int dp_error_dni_short = 0x7f12012a;

  public static int dp_error_download = 0x7f12012b;

  public static int dp_error_identification = 0x7f12012c;

  public static int dp_error_name_empty = 0x7f12012d;

  public static int dp_error_name_short = 0x7f12012e;

  public static int dp_error_num_empty = 0x7f12012f;

  public static int dp_error_num_short = 0x7f120130;

  public static int dp_error_pin_empty = 0x7f120131;

  public static int dp_error_pin_short = 0x7f120132;

  public static int dp_event = 0x7f120133;

  public static int dp_floor = 0x7f120134;

  public static int dp_for_sale = 0x7f120135;

  public static int dp_iban = 0x7f120136;

  public static int dp_id_label = 0x7f120137;

  public static int dp_id_placeholder = 0x7f120138;

  public static int dp_locality = 0x7f120139;

  public static int dp_must_complete_companion_details = 0x7f12013a;

  public static int dp_name_label = 0x7f12013b;

  public static int dp_name_placeholder = 0x7f12013c;

  public static int dp_new_title = 0x7f12013d;

  public static int dp_number = 0x7f12013e;

  public static int dp_number_label = 0x7f12013f;

  public static int dp_number_placeholder = 0x7f120140;

  public static int dp_phone = 0x7f120141;

  public static int dp_pin_label = 0x7f120142;

  public static int dp_pin_placeholder = 0x7f120143;

  public static int dp_postal_code = 0x7f120144;

  public static int dp_recover_ticket = 0x7f120145;

  public static int dp_recover_ticket_confirmation = 0x7f120146;

  public static int dp_replace_warning = 0x7f120147;

  public static int dp_residence_info = 0x7f120148;

  public static int dp_save = 0x7f120149;

  public static int dp_save_changes = 0x7f12014a;

  public static int dp_sell = 0x7f12014b;

  public static int dp_sell_ticket = 0x7f12014c;

  public static int dp_sell_ticket_to_club = 0x7f12014d;

  public static int dp_sold = 0x7f12014e;

  /**
   * dp_something_went_wrong (0x7f12014f) and nt_something_wrong (0x7f120312) are different IDs
   * with similar names.
   */
  public static int dp_something_went_wrong = 0x7f12014f;

  public static int dp_staircase = 0x7f120150;

  public static int dp_street = 0x7f120151;

  public static int dp_subscriber_data = 0x7f120152;

  public static int dp_subscription_details = 0x7f120153;

  public static int dp_success_add = 0x7f120154;

  public static int dp_success_download = 0x7f120155;

  public static int dp_success_edit = 0x7f120156;

  public static int dp_text_dialog_delete = 0x7f120157;

  public static int dp_ticket_available_for_use_again = 0x7f120158;

  public static int dp_ticket_details = 0x7f120159;

  public static int dp_ticket_info_not_recovered = 0x7f12015a;

  public static int dp_ticket_put_for_sale = 0x7f12015b;

  public static int dp_ticket_recovered_available = 0x7f12015c;

  public static int dp_ticket_sale_to_club = 0x7f12015d;

  public static int dp_ticket_sales_information = 0x7f12015e;

  public static int dp_ticket_sent_to_email = 0x7f12015f;

  public static int dp_ticket_sold = 0x7f120160;

  public static int dp_ticket_sold_cannot_recover = 0x7f120161;

  public static int dp_ticket_status = 0x7f120162;

  public static int dp_ticket_transfer_info = 0x7f120163;

  public static int dp_ticket_transfer_information = 0x7f120164;

  public static int dp_ticket_transfer_to_companion = 0x7f120165;

  public static int dp_ticket_transferred = 0x7f120166;

  public static int dp_transfer = 0x7f120167;

  public static int dp_transfer_ticket = 0x7f120168;

  public static int dp_transfer_warning = 0x7f120169;

  public static int dp_transferred = 0x7f12016a;

  public static int dp_view_details = 0x7f12016b;

  public static int dp_warning_pin = 0x7f12016c;

  public static int dp_way = 0x7f12016d;

  public static int draw = 0x7f12016e;

  public static int draw_streak = 0x7f12016f;

  public static int drawn_games_legend = 0x7f120170;

  public static int dribbles = 0x7f120171;

  public static int duels = 0x7f120173;

  public static int edit_profile = 0x7f120174;

  public static int email = 0x7f120178;

  public static int email_address = 0x7f120179;

  /**
   * email_validator_empty and email_validator_wrong follow the same _empty and _wrong pattern as
   * date_validator_empty and date_validator_wrong.
   */
  public static int email_validator_empty = 0x7f12017a;

  public static int email_validator_wrong = 0x7f12017b;

  public static int empty_content_msg = 0x7f12017c;

  public static int empty_lineups = 0x7f12017d;

  public static int empty_players = 0x7f12017e;

  public static int empty_teams = 0x7f12017f;

  public static int empty_title = 0x7f120180;

  public static int enter = 0x7f120181;

  /**
   * The error_ entries are not one contiguous block: error_connectivity_title is 0x7f120183 and
   * error_image_description jumps to 0x7f120188.
   */
  public static int error_connectivity_title = 0x7f120183;

  public static int error_email_confirm = 0x7f120184;

  public static int error_empty_text = 0x7f120185;

  public static int error_empty_title = 0x7f120186;

  public static int error_image_description = 0x7f120188;

  public static int error_prediction_text = 0x7f120189;

  public static int error_unknown_text = 0x7f12018a;

  public static int error_unknown_title = 0x7f12018b;

  public static int event_tickets = 0x7f12018c;

  public static int exclusive_login_p1 = 0x7f12018d;

  public static int exclusive_login_p2 = 0x7f12018e;

  public static int exclusive_signup = 0x7f12018f;

  public static int exclusive_tag = 0x7f120190;

  public static int exclusive_text = 0x7f120191;

  public static int exclusive_title = 0x7f120192;

  public static int facebook = 0x7f1201cc;

  public static int favourite_player = 0x7f1201d0;

  public static int favourite_team = 0x7f1201d1;

  public static int favourites = 0x7f1201d2;

  public static int feed = 0x7f1201d4;

  public static int filter_all_categories = 0x7f1201d6;

  public static int final_match = 0x7f1201d7;

  public static int finish = 0x7f1201d8;

  public static int first_name = 0x7f1201d9;

  public static int first_time_match = 0x7f1201da;

  public static int form_not_sent_error = 0x7f1201e0;

  public static int form_required_field = 0x7f1201e1;

  public static int form_sent = 0x7f1201e2;

  public static int fouls = 0x7f1201e3;

  public static int fouls_committed = 0x7f1201e4;

  public static int fouls_received = 0x7f1201e5;

  /**
   * The frc_ fields are consecutive from 0x7f1201e6 to 0x7f1201ec, in ASCII order of their
   * suffixes.
   */
  public static int frc_continue_button = 0x7f1201e6;

  public static int frc_factory_reset = 0x7f1201e7;

  public static int frc_maintenance_mode_description = 0x7f1201e8;

  public static int frc_maintenance_mode_title = 0x7f1201e9;

  public static int frc_update_button = 0x7f1201ea;

  public static int frc_update_description = 0x7f1201eb;

  public static int frc_update_title = 0x7f1201ec;

  public static int frequent_questions = 0x7f1201ed;

  public static int galleries = 0x7f1201ee;

  public static int galleries_interest = 0x7f1201ef;

  public static int games_played_legend = 0x7f1201f0;

  public static int get_tshirt = 0x7f1201f2;

  public static int goal_attempts = 0x7f1201f4;

  public static int goal_difference_legend = 0x7f1201f5;

  public static int goal_difference_table = 0x7f1201f6;

  public static int goal_ratio = 0x7f1201f7;

  public static int goals = 0x7f1201f8;

  public static int goals_conceded = 0x7f1201f9;

  public static int goals_on_favor = 0x7f1201fa;

  public static int goals_per_match = 0x7f1201fb;

  public static int goals_stats = 0x7f1201fc;

  public static int good_passes = 0x7f1201fd;

  public static int good_passes_per_match = 0x7f1201fe;

  public static int hand_to_hand = 0x7f120203;

  public static int handballs_committed = 0x7f120204;

  public static int headed = 0x7f120205;

  public static int heat_map = 0x7f120206;

  public static int height = 0x7f120207;

  public static int hero_starts_in = 0x7f120208;

  public static int hidden_modal_button = 0x7f120209;

  public static int hidden_modal_subtitle = 0x7f12020a;

  public static int hidden_modal_textfield_placeholder = 0x7f12020b;

  public static int hidden_modal_title = 0x7f12020c;

  public static int hide_full_list = 0x7f12020e;

  public static int historic_title = 0x7f12020f;

  public static int holder = 0x7f120210;

  public static int home_goals = 0x7f120211;

  public static int home_victories = 0x7f120212;

  public static int important_notice = 0x7f120217;

  public static int important_notice_text = 0x7f120218;

  public static int inauguration = 0x7f12021a;

  public static int instagram = 0x7f12021c;

  public static int interceptions = 0x7f12021d;

  public static int interests = 0x7f12021e;

  public static int international = 0x7f12021f;

  public static int kilograms = 0x7f120221;

  public static int know_more = 0x7f120222;

  /**
   * ko, long_ko and short_ko are three unrelated IDs, as are ok, long_ok, short_ok and ok_ok; the
   * prefix or suffix changes the value, not a variant of one entry.
   */
  public static int ko = 0x7f120223;

  public static int last_meetings = 0x7f120225;

  public static int latest_videos = 0x7f120226;

  public static int left_foot = 0x7f120227;

  public static int legal_conditions = 0x7f120228;

  public static int legal_conditions_text = 0x7f120229;

  public static int lineups = 0x7f12022c;

  public static int lineups_comment = 0x7f12022d;

  public static int live = 0x7f12022e;

  public static int loading = 0x7f12024d;

  public static int loading_video = 0x7f12024e;

  /**
   * log_in (0x7f12024f) and login (0x7f120250) are two separate fields; '_' sorts before 'i', so
   * log_in comes first.
   */
  public static int log_in = 0x7f12024f;

  public static int login = 0x7f120250;

  public static int login_error_empty_text_first_attempt = 0x7f120251;

  public static int login_error_empty_text_general_message = 0x7f120252;

  public static int login_invalid_fields = 0x7f120253;

  public static int login_message = 0x7f120254;

  public static int login_required_fields = 0x7f120255;

  /**
   * Same bare name as R$drawable.logout (0x7f0802e3) but a different value, 0x7f120256. Only the
   * class qualifier decides which one a caller gets.
   */
  public static int logout = 0x7f120256;

  public static int logout_by_retry_info = 0x7f120257;

  public static int long_ko = 0x7f120258;

  public static int long_ok = 0x7f120259;

  public static int long_pass_accuracy = 0x7f12025a;

  public static int long_passes = 0x7f12025b;

  public static int lose_games_legend = 0x7f12025c;

  public static int lose_streak = 0x7f12025d;

  public static int loses = 0x7f12025e;

  public static int man_of_the_match = 0x7f120276;

  public static int match_events = 0x7f120277;

  public static int match_stats = 0x7f120278;

  public static int match_week_evolution = 0x7f120279;

  public static int matches = 0x7f12027a;

  public static int matches_drawn = 0x7f12027b;

  public static int matches_interest = 0x7f12027c;

  public static int matches_lost = 0x7f12027d;

  public static int matches_played = 0x7f12027e;

  public static int matches_scored_vs_conceded = 0x7f12027f;

  public static int matches_won = 0x7f120280;

  public static int matchweek = 0x7f120281;

  public static int media = 0x7f12029f;

  public static int medical_staff = 0x7f1202a6;

  public static int member = 0x7f1202a7;

  public static int members = 0x7f1202a8;

  public static int message_error_link_radio = 0x7f1202a9;

  public static int min_played = 0x7f1202aa;

  public static int minutes = 0x7f1202ac;

  public static int minutes_played = 0x7f1202ad;

  public static int my_favourites = 0x7f1202ed;

  public static int my_predictions_title = 0x7f1202ee;

  public static int my_profile = 0x7f1202ef;

  public static int name_validator_empty = 0x7f1202f0;

  public static int name_validator_short = 0x7f1202f1;

  public static int nationality = 0x7f1202f2;

  public static int news = 0x7f1202f8;

  public static int news_interest = 0x7f1202f9;

  public static int next = 0x7f1202fa;

  public static int next_article = 0x7f1202fb;

  public static int next_events_empty_text = 0x7f1202fc;

  public static int next_game_prediction_title = 0x7f1202fd;

  public static int next_video = 0x7f1202fe;

  public static int no = 0x7f1202ff;

  public static int no_content = 0x7f120300;

  public static int no_enrolled = 0x7f120301;

  public static int no_results_available = 0x7f120302;

  public static int not_called_up = 0x7f120303;

  public static int notifications = 0x7f120305;

  /**
   * The nt_ fields run consecutively from 0x7f120309 to 0x7f120313.
   */
  public static int nt_alert_description_enable = 0x7f120309;

  public static int nt_alert_title_enable = 0x7f12030a;

  public static int nt_configure_later = 0x7f12030b;

  public static int nt_error_description = 0x7f12030c;

  public static int nt_error_saving = 0x7f12030d;

  public static int nt_error_saving_snackbar = 0x7f12030e;

  public static int nt_go_settings = 0x7f12030f;

  public static int nt_push_notifications = 0x7f120310;

  public static int nt_receive_notifications = 0x7f120311;

  public static int nt_something_wrong = 0x7f120312;

  public static int nt_title_onboarding = 0x7f120313;

  public static int null_time = 0x7f120314;

  public static int offensive = 0x7f120316;

  public static int offsides = 0x7f12031e;

  /**
   * ok_ok (0x7f120320) sorts right after ok (0x7f12031f) and holds its own ID.
   */
  public static int ok = 0x7f12031f;

  public static int ok_ok = 0x7f120320;

  public static int on_goal = 0x7f120325;

  public static int other = 0x7f120326;

  public static int overview = 0x7f120327;

  public static int own_goal = 0x7f120329;

  public static int own_goal_initials = 0x7f12032a;

  public static int pass_accuracy = 0x7f12032b;

  public static int passes = 0x7f12032c;

  public static int passing_accuracy = 0x7f12032d;

  public static int password = 0x7f12032e;

  /**
   * Unlike name, phone, search, surname and text, the password stem has only an _empty validator
   * field here, with no _short variant.
   */
  public static int password_validator_empty = 0x7f120330;

  /**
   * pe_table, pg_table, pj_table, pp_table and pts_table are separate fields whose names are used
   * exactly as they stand.
   */
  public static int pe_table = 0x7f120335;

  public static int penalties_against = 0x7f120336;

  public static int penalties_committed = 0x7f120337;

  public static int penalties_favor = 0x7f120338;

  public static int penalties_goal_against = 0x7f120339;

  public static int penalties_goal_favor = 0x7f12033a;

  public static int penalties_received = 0x7f12033b;

  public static int penalty_initials = 0x7f12033c;

  public static int penalty_kick = 0x7f12033d;

  public static int pg_table = 0x7f12033e;

  public static int phone_validator_empty = 0x7f12033f;

  public static int phone_validator_short = 0x7f120340;

  public static int photo_gallery = 0x7f120341;

  public static int pj_table = 0x7f120342;

  public static int play_as_local = 0x7f120343;

  public static int play_as_visitor = 0x7f120344;

  public static int played = 0x7f120345;

  public static int player = 0x7f120346;

  public static int players = 0x7f120347;

  public static int players_female = 0x7f120348;

  /**
   * The policy_accept_text fields come in _android and _ios pairs for p1 to p4, eight consecutive
   * IDs from 0x7f12034b to 0x7f120352. Each pair member has its own value.
   */
  public static int policy_accept_text_p1_android = 0x7f12034b;

  public static int policy_accept_text_p1_ios = 0x7f12034c;

  public static int policy_accept_text_p2_android = 0x7f12034d;

  public static int policy_accept_text_p2_ios = 0x7f12034e;

  public static int policy_accept_text_p3_android = 0x7f12034f;

  public static int policy_accept_text_p3_ios = 0x7f120350;

  public static int policy_accept_text_p4_android = 0x7f120351;

  public static int policy_accept_text_p4_ios = 0x7f120352;

  public static int position = 0x7f120355;

  public static int possession = 0x7f120356;

  public static int postponed_match = 0x7f120357;

  public static int postponed_state = 0x7f120358;

  public static int pp_table = 0x7f120359;

  /**
   * prediction_ names, singular, sort before predictions_, plural, because '_' precedes 's'. The
   * two families are interleaved only by that ordering and share no IDs.
   */
  public static int prediction_correct = 0x7f12035a;

  public static int prediction_incorrect = 0x7f12035b;

  public static int prediction_participate_text = 0x7f12035c;

  public static int predictions_empty_view_content_text = 0x7f12035d;

  public static int predictions_empty_view_title = 0x7f12035e;

  public static int predictions_register_me = 0x7f12035f;

  /**
   * Referenced exactly as spelled, predictions_restritected_content_subtitle.
   */
  public static int predictions_restritected_content_subtitle = 0x7f120360;

  public static int predictions_sponsors_label_title = 0x7f120361;

  public static int predictions_submit_data_button_title = 0x7f120362;

  public static int predictions_subtext_legal_conditions = 0x7f120363;

  public static int predictions_subtitle_view_before_submit_the_data = 0x7f120364;

  public static int predictions_text_legal_conditions = 0x7f120365;

  public static int predictions_title_view_after_submit_the_data = 0x7f120366;

  public static int predictions_title_view_before_submit_the_data = 0x7f120367;

  public static int predictions_title_view_waiting_for_upcoming_rounds = 0x7f120368;

  public static int preview = 0x7f120369;

  public static int preview_error_description = 0x7f12036a;

  public static int preview_error_title = 0x7f12036b;

  public static int preview_expired_code_description = 0x7f12036c;

  public static int preview_expired_code_title = 0x7f12036d;

  public static int preview_title = 0x7f12036e;

  public static int previous_predictions_title = 0x7f12036f;

  public static int privacy_policy = 0x7f120370;

  public static int proleague_welcome = 0x7f120376;

  public static int pts_table = 0x7f120377;

  public static int recently_played = 0x7f12037e;

  public static int recoveries = 0x7f12037f;

  public static int red_cards = 0x7f120380;

  public static int referees = 0x7f120381;

  public static int register = 0x7f120382;

  public static int register_me = 0x7f120383;

  public static int register_save_predictions = 0x7f120384;

  public static int related_content_title = 0x7f120385;

  public static int related_galleries = 0x7f120386;

  public static int related_news = 0x7f120387;

  public static int related_videos = 0x7f120388;

  public static int remember_password = 0x7f120389;

  public static int replaced = 0x7f12038a;

  public static int reset = 0x7f12038c;

  public static int right_foot = 0x7f12038d;

  public static int save_changes = 0x7f120395;

  public static int save_favourite_player_error = 0x7f120396;

  public static int save_favourite_team_error = 0x7f120397;

  public static int save_interests_error = 0x7f120398;

  public static int saves = 0x7f120399;

  public static int scoreboard_dynamics = 0x7f12039a;

  public static int search = 0x7f12039b;

  public static int search_category_all = 0x7f12039d;

  public static int search_category_galleries = 0x7f12039e;

  public static int search_category_news = 0x7f12039f;

  public static int search_category_players = 0x7f1203a0;

  public static int search_category_videos = 0x7f1203a1;

  public static int search_min_characters_error = 0x7f1203a3;

  public static int search_not_results = 0x7f1203a4;

  public static int search_result = 0x7f1203a5;

  public static int search_results = 0x7f1203a6;

  public static int search_validator_empty = 0x7f1203a7;

  public static int search_validator_short = 0x7f1203a8;

  public static int season_stats = 0x7f1203ac;

  /**
   * Referenced exactly as spelled, seasson_leaders. It follows season_stats because "seaso" sorts
   * before "seass".
   */
  public static int seasson_leaders = 0x7f1203ad;

  public static int second_time_match = 0x7f1203ae;

  public static int second_yellow = 0x7f1203af;

  public static int see_all = 0x7f1203b0;

  public static int see_more = 0x7f1203b1;

  public static int select_a_date = 0x7f1203b2;

  public static int select_team_first = 0x7f1203b3;

  public static int send_button = 0x7f1203b5;

  public static int services = 0x7f1203b7;

  public static int shooting = 0x7f1203bc;

  public static int short_day = 0x7f1203bd;

  public static int short_hour = 0x7f1203be;

  public static int short_ko = 0x7f1203bf;

  public static int short_minute = 0x7f1203c0;

  public static int short_ok = 0x7f1203c1;

  public static int short_passes = 0x7f1203c2;

  public static int short_second = 0x7f1203c3;

  public static int shot_accuracy = 0x7f1203c4;

  public static int shot_on_target_percentage = 0x7f1203c5;

  public static int shots = 0x7f1203c6;

  public static int shots_on_goal = 0x7f1203c7;

  public static int shots_on_target = 0x7f1203c8;

  public static int shots_per_match = 0x7f1203c9;

  public static int shots_target = 0x7f1203ca;

  public static int show_full_table = 0x7f1203cb;

  public static int skip = 0x7f1203ce;

  public static int special_events = 0x7f1203d1;

  public static int stats = 0x7f1203d2;

  public static int stats_interest = 0x7f1203d3;

  public static int substitute = 0x7f1203d6;

  public static int substitutes = 0x7f1203d7;

  public static int subtext_reactions = 0x7f1203d8;

  public static int success_prediction_subtitle = 0x7f1203d9;

  public static int success_prediction_text = 0x7f1203da;

  public static int success_prediction_title = 0x7f1203db;

  public static int successful = 0x7f1203dc;

  public static int summary = 0x7f1203de;

  public static int surname = 0x7f1203df;

  /**
   * surname_validator_empty and surname_validator_short sit directly after surname and follow the
   * _empty and _short pattern.
   */
  public static int surname_validator_empty = 0x7f1203e0;

  public static int surname_validator_short = 0x7f1203e1;

  public static int tackles = 0x7f1203e4;

  public static int tackles_blocking = 0x7f1203e5;

  public static int tackles_successful = 0x7f1203e6;

  public static int team = 0x7f1203e7;

  /**
   * team_VS_Competition (0x7f1203e8) and team_vs_Competition (0x7f1203ed) differ only in letter
   * case. Java identifiers are case-sensitive, so these are two fields with two values, and
   * uppercase 'V' sorts before team_and_staff.
   */
  public static int team_VS_Competition = 0x7f1203e8;

  public static int team_and_staff = 0x7f1203e9;

  public static int team_play = 0x7f1203eb;

  public static int team_vs_Competition = 0x7f1203ed;

  public static int text_content_dialog = 0x7f1203f0;

  public static int text_error_players = 0x7f1203f1;

  public static int text_error_teams = 0x7f1203f2;

  public static int text_more_reactions = 0x7f1203f3;

  public static int text_reactions = 0x7f1203f4;

  /**
   * text_validator_empty, text_validator_long and text_validator_short are the only validator stem
   * here with a _long variant.
   */
  public static int text_validator_empty = 0x7f1203f5;

  public static int text_validator_long = 0x7f1203f6;

  public static int text_validator_short = 0x7f1203f7;

  public static int throw_ins = 0x7f1203f8;

  public static int title_dialog = 0x7f120405;

  public static int title_error_players = 0x7f120406;

  public static int title_error_teams = 0x7f120407;

  public static int title_reactions = 0x7f120408;

  public static int to_the_hole = 0x7f120409;

  public static int top_assists = 0x7f12040e;

  public static int top_scorers = 0x7f12040f;

  public static int total = 0x7f120410;

  public static int total_backwards = 0x7f120411;

  public static int total_forward = 0x7f120412;

  public static int total_left_side = 0x7f120413;

  public static int total_matches_played = 0x7f120414;

  public static int total_passes = 0x7f120415;

  public static int total_right_side = 0x7f120416;

  public static int total_shots = 0x7f120417;

  public static int total_victories = 0x7f120418;

  public static int try_again = 0x7f120419;

  public static int twitter = 0x7f12041a;

  public static int unexpected_module = 0x7f12041b;

  public static int unsuccessful = 0x7f12041c;

  public static int victory_streak = 0x7f12041f;

  public static int video_highlights = 0x7f120420;

  public static int videos = 0x7f120421;

  public static int videos_interest = 0x7f120422;

  public static int view_full_list = 0x7f120423;

  public static int vip_boxes = 0x7f120424;

  public static int vip_services = 0x7f120425;

  public static int vote_mom = 0x7f120426;

  public static int vote_mom_text = 0x7f120427;

  public static int vote_rating = 0x7f120428;

  public static int vote_rating_text = 0x7f120429;

  public static int weight = 0x7f12042b;

  /**
   * welcome (0x7f12042c) and welcomeClub (0x7f12042d) are separate IDs; a shorter name that is a
   * prefix of another sorts first.
   */
  public static int welcome = 0x7f12042c;

  public static int welcomeClub = 0x7f12042d;

  public static int won_games_legend = 0x7f12042f;

  public static int wrong_password = 0x7f120430;

  public static int yellow_cards = 0x7f120431;

  /**
   * Highest value in this class, 0x7f120432, ending the ascending sequence.
   */
  public static int yes = 0x7f120432;

  /**
   * Private and empty, so the class is never instantiated outside itself and its fields are
   * reached only through the class name.
   */
  private R$string() {}
}
