/*
 * Holds int identifiers for a set of named drawables as public static final fields of one class,
 * with no methods and no instance state, so callers only ever read fields. Most fields carry a
 * literal initializer and are therefore compile-time constants, which the Java compiler copies
 * into each caller's class file. Two fields, mr_group_collapse and mr_group_expand, are blank
 * finals set in the static initializer, so they are read at run time, and the first read triggers
 * initialization of this class. Values rise in the order the fields are listed, in consecutive
 * runs separated by gaps.
 */
package app.resource.ids;

/**
 * Declares only static fields and no constructor, so the implicit public no-argument constructor
 * exists, but an instance would carry no state of its own; final forbids subclassing.
 */
public final class DrawableResources {
   /**
    * Starts the first consecutive run: the 84 fields down to abc_vector_test take 2131230729
    * through 2131230812 with a step of one, e.g. the eighth field, abc_btn_default_mtrl_shape, is
    * 2131230729 + 7 = 2131230736. Because the initializer is a constant expression, a caller
    * compiled against this field holds 2131230729 itself, so a new value here reaches that caller
    * only after it is recompiled.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230729;
   public static final int abc_action_bar_item_background_material = 2131230730;
   public static final int abc_btn_borderless_material = 2131230731;
   public static final int abc_btn_check_material = 2131230732;
   /**
    * The numbered pairs sit on adjacent ids: abc_btn_check_to_on_mtrl_000 is 2131230733 and its
    * _015 partner is 2131230734, and the radio, switch and scrubber pairs below follow the same
    * one-apart pattern.
    */
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
   public static final int abc_btn_colored_material = 2131230735;
   public static final int abc_btn_default_mtrl_shape = 2131230736;
   public static final int abc_btn_radio_material = 2131230737;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
   public static final int abc_cab_background_internal_bg = 2131230742;
   public static final int abc_cab_background_top_material = 2131230743;
   public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
   public static final int abc_control_background_material = 2131230745;
   public static final int abc_dialog_material_background = 2131230746;
   public static final int abc_edit_text_material = 2131230747;
   public static final int abc_ic_ab_back_material = 2131230748;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
   public static final int abc_ic_clear_material = 2131230750;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
   public static final int abc_ic_go_search_api_material = 2131230752;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
   public static final int abc_ic_menu_overflow_material = 2131230755;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
   public static final int abc_ic_search_api_material = 2131230759;
   public static final int abc_ic_star_black_16dp = 2131230760;
   public static final int abc_ic_star_black_36dp = 2131230761;
   public static final int abc_ic_star_black_48dp = 2131230762;
   public static final int abc_ic_star_half_black_16dp = 2131230763;
   public static final int abc_ic_star_half_black_36dp = 2131230764;
   public static final int abc_ic_star_half_black_48dp = 2131230765;
   public static final int abc_ic_voice_search_api_material = 2131230766;
   public static final int abc_item_background_holo_dark = 2131230767;
   public static final int abc_item_background_holo_light = 2131230768;
   public static final int abc_list_divider_material = 2131230769;
   public static final int abc_list_divider_mtrl_alpha = 2131230770;
   public static final int abc_list_focused_holo = 2131230771;
   public static final int abc_list_longpressed_holo = 2131230772;
   public static final int abc_list_pressed_holo_dark = 2131230773;
   public static final int abc_list_pressed_holo_light = 2131230774;
   public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
   public static final int abc_list_selector_background_transition_holo_light = 2131230776;
   public static final int abc_list_selector_disabled_holo_dark = 2131230777;
   public static final int abc_list_selector_disabled_holo_light = 2131230778;
   public static final int abc_list_selector_holo_dark = 2131230779;
   public static final int abc_list_selector_holo_light = 2131230780;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
   public static final int abc_popup_background_mtrl_mult = 2131230782;
   public static final int abc_ratingbar_indicator_material = 2131230783;
   public static final int abc_ratingbar_material = 2131230784;
   public static final int abc_ratingbar_small_material = 2131230785;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
   public static final int abc_seekbar_thumb_material = 2131230791;
   public static final int abc_seekbar_tick_mark_material = 2131230792;
   public static final int abc_seekbar_track_material = 2131230793;
   public static final int abc_spinner_mtrl_am_alpha = 2131230794;
   public static final int abc_spinner_textfield_background_material = 2131230795;
   public static final int abc_switch_thumb_material = 2131230796;
   public static final int abc_switch_track_mtrl_alpha = 2131230797;
   public static final int abc_tab_indicator_material = 2131230798;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
   public static final int abc_text_cursor_material = 2131230800;
   public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
   public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
   public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
   public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
   public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
   public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
   public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
   public static final int abc_textfield_default_mtrl_alpha = 2131230808;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
   public static final int abc_textfield_search_material = 2131230811;
   /**
    * Ends the first run at 2131230812; the next field is 103 higher, so this class defines no id
    * in between.
    */
   public static final int abc_vector_test = 2131230812;
   /**
    * A new run begins at 2131230915 after the gap from 2131230813 to 2131230914, so the difference
    * between two ids equals their distance in this list only inside one run.
    */
   public static final int ic_audiotrack_dark = 2131230915;
   public static final int ic_audiotrack_light = 2131230916;
   /**
    * Skips 2131230917 to 2131230919: ic_audiotrack_light is 2131230916 and ic_dialog_close_dark is
    * 2131230920.
    */
   public static final int ic_dialog_close_dark = 2131230920;
   public static final int ic_dialog_close_light = 2131230921;
   /**
    * Sixteen numbered frames, _00 to _15, take 2131230924 + n, so ic_group_collapse_07 is
    * 2131230924 + 7 = 2131230931; frame numbers map to ids by plain addition only within this run.
    */
   public static final int ic_group_collapse_00 = 2131230924;
   public static final int ic_group_collapse_01 = 2131230925;
   public static final int ic_group_collapse_02 = 2131230926;
   public static final int ic_group_collapse_03 = 2131230927;
   public static final int ic_group_collapse_04 = 2131230928;
   public static final int ic_group_collapse_05 = 2131230929;
   public static final int ic_group_collapse_06 = 2131230930;
   public static final int ic_group_collapse_07 = 2131230931;
   public static final int ic_group_collapse_08 = 2131230932;
   public static final int ic_group_collapse_09 = 2131230933;
   public static final int ic_group_collapse_10 = 2131230934;
   public static final int ic_group_collapse_11 = 2131230935;
   public static final int ic_group_collapse_12 = 2131230936;
   public static final int ic_group_collapse_13 = 2131230937;
   public static final int ic_group_collapse_14 = 2131230938;
   public static final int ic_group_collapse_15 = 2131230939;
   /**
    * Expand frames follow with no gap, starting at 2131230940 = 2131230924 + 16, so
    * ic_group_expand_n equals ic_group_collapse_n + 16; for example, _15 gives 2131230939 + 16 =
    * 2131230955.
    */
   public static final int ic_group_expand_00 = 2131230940;
   public static final int ic_group_expand_01 = 2131230941;
   public static final int ic_group_expand_02 = 2131230942;
   public static final int ic_group_expand_03 = 2131230943;
   public static final int ic_group_expand_04 = 2131230944;
   public static final int ic_group_expand_05 = 2131230945;
   public static final int ic_group_expand_06 = 2131230946;
   public static final int ic_group_expand_07 = 2131230947;
   public static final int ic_group_expand_08 = 2131230948;
   public static final int ic_group_expand_09 = 2131230949;
   public static final int ic_group_expand_10 = 2131230950;
   public static final int ic_group_expand_11 = 2131230951;
   public static final int ic_group_expand_12 = 2131230952;
   public static final int ic_group_expand_13 = 2131230953;
   public static final int ic_group_expand_14 = 2131230954;
   public static final int ic_group_expand_15 = 2131230955;
   /**
    * After a gap of 2131230956 to 2131230961, the media icons come in dark/light pairs on adjacent
    * ids, dark first: pause is 2131230962/2131230963, play is 2131230964/2131230965 and stop is
    * 2131230966/2131230967.
    */
   public static final int ic_media_pause_dark = 2131230962;
   public static final int ic_media_pause_light = 2131230963;
   public static final int ic_media_play_dark = 2131230964;
   public static final int ic_media_play_light = 2131230965;
   public static final int ic_media_stop_dark = 2131230966;
   public static final int ic_media_stop_light = 2131230967;
   /**
    * After skipping 2131230968 to 2131230970, thirty-one frames, _00 to _30, each get a dark and a
    * light id. Frame n dark is 2131230971 + 2n and light is one higher, so _10 gives 2131230971 +
    * 20 = 2131230991 dark and 2131230992 light, and _30 ends the run at 2131231032 light.
    */
   public static final int ic_mr_button_connected_00_dark = 2131230971;
   public static final int ic_mr_button_connected_00_light = 2131230972;
   public static final int ic_mr_button_connected_01_dark = 2131230973;
   public static final int ic_mr_button_connected_01_light = 2131230974;
   public static final int ic_mr_button_connected_02_dark = 2131230975;
   public static final int ic_mr_button_connected_02_light = 2131230976;
   public static final int ic_mr_button_connected_03_dark = 2131230977;
   public static final int ic_mr_button_connected_03_light = 2131230978;
   public static final int ic_mr_button_connected_04_dark = 2131230979;
   public static final int ic_mr_button_connected_04_light = 2131230980;
   public static final int ic_mr_button_connected_05_dark = 2131230981;
   public static final int ic_mr_button_connected_05_light = 2131230982;
   public static final int ic_mr_button_connected_06_dark = 2131230983;
   public static final int ic_mr_button_connected_06_light = 2131230984;
   public static final int ic_mr_button_connected_07_dark = 2131230985;
   public static final int ic_mr_button_connected_07_light = 2131230986;
   public static final int ic_mr_button_connected_08_dark = 2131230987;
   public static final int ic_mr_button_connected_08_light = 2131230988;
   public static final int ic_mr_button_connected_09_dark = 2131230989;
   public static final int ic_mr_button_connected_09_light = 2131230990;
   public static final int ic_mr_button_connected_10_dark = 2131230991;
   public static final int ic_mr_button_connected_10_light = 2131230992;
   public static final int ic_mr_button_connected_11_dark = 2131230993;
   public static final int ic_mr_button_connected_11_light = 2131230994;
   public static final int ic_mr_button_connected_12_dark = 2131230995;
   public static final int ic_mr_button_connected_12_light = 2131230996;
   public static final int ic_mr_button_connected_13_dark = 2131230997;
   public static final int ic_mr_button_connected_13_light = 2131230998;
   public static final int ic_mr_button_connected_14_dark = 2131230999;
   public static final int ic_mr_button_connected_14_light = 2131231000;
   public static final int ic_mr_button_connected_15_dark = 2131231001;
   public static final int ic_mr_button_connected_15_light = 2131231002;
   public static final int ic_mr_button_connected_16_dark = 2131231003;
   public static final int ic_mr_button_connected_16_light = 2131231004;
   public static final int ic_mr_button_connected_17_dark = 2131231005;
   public static final int ic_mr_button_connected_17_light = 2131231006;
   public static final int ic_mr_button_connected_18_dark = 2131231007;
   public static final int ic_mr_button_connected_18_light = 2131231008;
   public static final int ic_mr_button_connected_19_dark = 2131231009;
   public static final int ic_mr_button_connected_19_light = 2131231010;
   public static final int ic_mr_button_connected_20_dark = 2131231011;
   public static final int ic_mr_button_connected_20_light = 2131231012;
   public static final int ic_mr_button_connected_21_dark = 2131231013;
   public static final int ic_mr_button_connected_21_light = 2131231014;
   public static final int ic_mr_button_connected_22_dark = 2131231015;
   public static final int ic_mr_button_connected_22_light = 2131231016;
   public static final int ic_mr_button_connected_23_dark = 2131231017;
   public static final int ic_mr_button_connected_23_light = 2131231018;
   public static final int ic_mr_button_connected_24_dark = 2131231019;
   public static final int ic_mr_button_connected_24_light = 2131231020;
   public static final int ic_mr_button_connected_25_dark = 2131231021;
   public static final int ic_mr_button_connected_25_light = 2131231022;
   public static final int ic_mr_button_connected_26_dark = 2131231023;
   public static final int ic_mr_button_connected_26_light = 2131231024;
   public static final int ic_mr_button_connected_27_dark = 2131231025;
   public static final int ic_mr_button_connected_27_light = 2131231026;
   public static final int ic_mr_button_connected_28_dark = 2131231027;
   public static final int ic_mr_button_connected_28_light = 2131231028;
   public static final int ic_mr_button_connected_29_dark = 2131231029;
   public static final int ic_mr_button_connected_29_light = 2131231030;
   public static final int ic_mr_button_connected_30_dark = 2131231031;
   public static final int ic_mr_button_connected_30_light = 2131231032;
   /**
    * The connecting frames continue right after connected_30_light, so frame n dark is 2131231033
    * + 2n and light is one higher; _15 gives 2131231033 + 30 = 2131231063 dark. Both runs have 31
    * frames, so connecting_n dark equals connected_n dark + 62 (2131230971 + 62 = 2131231033).
    */
   public static final int ic_mr_button_connecting_00_dark = 2131231033;
   public static final int ic_mr_button_connecting_00_light = 2131231034;
   public static final int ic_mr_button_connecting_01_dark = 2131231035;
   public static final int ic_mr_button_connecting_01_light = 2131231036;
   public static final int ic_mr_button_connecting_02_dark = 2131231037;
   public static final int ic_mr_button_connecting_02_light = 2131231038;
   public static final int ic_mr_button_connecting_03_dark = 2131231039;
   public static final int ic_mr_button_connecting_03_light = 2131231040;
   public static final int ic_mr_button_connecting_04_dark = 2131231041;
   public static final int ic_mr_button_connecting_04_light = 2131231042;
   public static final int ic_mr_button_connecting_05_dark = 2131231043;
   public static final int ic_mr_button_connecting_05_light = 2131231044;
   public static final int ic_mr_button_connecting_06_dark = 2131231045;
   public static final int ic_mr_button_connecting_06_light = 2131231046;
   public static final int ic_mr_button_connecting_07_dark = 2131231047;
   public static final int ic_mr_button_connecting_07_light = 2131231048;
   public static final int ic_mr_button_connecting_08_dark = 2131231049;
   public static final int ic_mr_button_connecting_08_light = 2131231050;
   public static final int ic_mr_button_connecting_09_dark = 2131231051;
   public static final int ic_mr_button_connecting_09_light = 2131231052;
   public static final int ic_mr_button_connecting_10_dark = 2131231053;
   public static final int ic_mr_button_connecting_10_light = 2131231054;
   public static final int ic_mr_button_connecting_11_dark = 2131231055;
   public static final int ic_mr_button_connecting_11_light = 2131231056;
   public static final int ic_mr_button_connecting_12_dark = 2131231057;
   public static final int ic_mr_button_connecting_12_light = 2131231058;
   public static final int ic_mr_button_connecting_13_dark = 2131231059;
   public static final int ic_mr_button_connecting_13_light = 2131231060;
   public static final int ic_mr_button_connecting_14_dark = 2131231061;
   public static final int ic_mr_button_connecting_14_light = 2131231062;
   public static final int ic_mr_button_connecting_15_dark = 2131231063;
   public static final int ic_mr_button_connecting_15_light = 2131231064;
   public static final int ic_mr_button_connecting_16_dark = 2131231065;
   public static final int ic_mr_button_connecting_16_light = 2131231066;
   public static final int ic_mr_button_connecting_17_dark = 2131231067;
   public static final int ic_mr_button_connecting_17_light = 2131231068;
   public static final int ic_mr_button_connecting_18_dark = 2131231069;
   public static final int ic_mr_button_connecting_18_light = 2131231070;
   public static final int ic_mr_button_connecting_19_dark = 2131231071;
   public static final int ic_mr_button_connecting_19_light = 2131231072;
   public static final int ic_mr_button_connecting_20_dark = 2131231073;
   public static final int ic_mr_button_connecting_20_light = 2131231074;
   public static final int ic_mr_button_connecting_21_dark = 2131231075;
   public static final int ic_mr_button_connecting_21_light = 2131231076;
   public static final int ic_mr_button_connecting_22_dark = 2131231077;
   public static final int ic_mr_button_connecting_22_light = 2131231078;
   public static final int ic_mr_button_connecting_23_dark = 2131231079;
   public static final int ic_mr_button_connecting_23_light = 2131231080;
   public static final int ic_mr_button_connecting_24_dark = 2131231081;
   public static final int ic_mr_button_connecting_24_light = 2131231082;
   public static final int ic_mr_button_connecting_25_dark = 2131231083;
   public static final int ic_mr_button_connecting_25_light = 2131231084;
   public static final int ic_mr_button_connecting_26_dark = 2131231085;
   public static final int ic_mr_button_connecting_26_light = 2131231086;
   public static final int ic_mr_button_connecting_27_dark = 2131231087;
   public static final int ic_mr_button_connecting_27_light = 2131231088;
   public static final int ic_mr_button_connecting_28_dark = 2131231089;
   public static final int ic_mr_button_connecting_28_light = 2131231090;
   public static final int ic_mr_button_connecting_29_dark = 2131231091;
   public static final int ic_mr_button_connecting_29_light = 2131231092;
   public static final int ic_mr_button_connecting_30_dark = 2131231093;
   public static final int ic_mr_button_connecting_30_light = 2131231094;
   /**
    * Five single-state ids close this block on consecutive values 2131231095 to 2131231099, with
    * disabled and disconnected each in dark/light order.
    */
   public static final int ic_mr_button_disabled_dark = 2131231095;
   public static final int ic_mr_button_disabled_light = 2131231096;
   public static final int ic_mr_button_disconnected_dark = 2131231097;
   public static final int ic_mr_button_disconnected_light = 2131231098;
   public static final int ic_mr_button_grey = 2131231099;
   /**
    * Ids rise with the alphabetical order of the names rather than grouping light and dark
    * together: speaker_dark is 2131231112, speaker_group_dark is 2131231113, speaker_group_light
    * is 2131231114, then speaker_light is 2131231115.
    */
   public static final int ic_vol_type_speaker_dark = 2131231112;
   public static final int ic_vol_type_speaker_group_dark = 2131231113;
   public static final int ic_vol_type_speaker_group_light = 2131231114;
   public static final int ic_vol_type_speaker_light = 2131231115;
   public static final int ic_vol_type_tv_dark = 2131231116;
   public static final int ic_vol_type_tv_light = 2131231117;
   /**
    * Eight consecutive ids, 2131231124 to 2131231131, arranged in dark/light pairs, resume after a
    * gap that starts at 2131231118.
    */
   public static final int mr_button_connected_dark = 2131231124;
   public static final int mr_button_connected_light = 2131231125;
   public static final int mr_button_connecting_dark = 2131231126;
   public static final int mr_button_connecting_light = 2131231127;
   public static final int mr_button_dark = 2131231128;
   public static final int mr_button_light = 2131231129;
   public static final int mr_dialog_close_dark = 2131231130;
   public static final int mr_dialog_close_light = 2131231131;
   public static final int mr_dialog_material_background_dark = 2131231132;
   public static final int mr_dialog_material_background_light = 2131231133;
   /**
    * Blank final with no initializer here; the static block assigns 2131231134. Because it is not
    * a compile-time constant, callers read it at run time instead of copying the value, reading it
    * first runs this class's static initializer, and it cannot serve as a switch case label or an
    * annotation element value.
    */
   public static final int mr_group_collapse;
   /**
    * Also a blank final, assigned 2131231135 in the static block; with mr_group_collapse it fills
    * the two ids between mr_dialog_material_background_light (2131231133) and mr_media_pause_dark
    * (2131231136). Giving either field a literal initializer as well would not compile, since a
    * final may be assigned only once.
    */
   public static final int mr_group_expand;
   /**
    * The media ids resume the run at 2131231136 in dark/light pairs, continuing up to
    * mr_vol_type_audiotrack_light at 2131231143.
    */
   public static final int mr_media_pause_dark = 2131231136;
   public static final int mr_media_pause_light = 2131231137;
   public static final int mr_media_play_dark = 2131231138;
   public static final int mr_media_play_light = 2131231139;
   public static final int mr_media_stop_dark = 2131231140;
   public static final int mr_media_stop_light = 2131231141;
   public static final int mr_vol_type_audiotrack_dark = 2131231142;
   public static final int mr_vol_type_audiotrack_light = 2131231143;
   /**
    * After a gap of 2131231144 to 2131231147, twelve consecutive ids run from 2131231148 to
    * notify_panel_notification_icon_bg at 2131231159.
    */
   public static final int notification_action_background = 2131231148;
   public static final int notification_bg = 2131231149;
   public static final int notification_bg_low = 2131231150;
   public static final int notification_bg_low_normal = 2131231151;
   public static final int notification_bg_low_pressed = 2131231152;
   public static final int notification_bg_normal = 2131231153;
   public static final int notification_bg_normal_pressed = 2131231154;
   public static final int notification_icon_background = 2131231155;
   public static final int notification_template_icon_bg = 2131231156;
   public static final int notification_template_icon_low_bg = 2131231157;
   public static final int notification_tile_bg = 2131231158;
   public static final int notify_panel_notification_icon_bg = 2131231159;
   /**
    * The last two ids, 2131231223 and 2131231224, stand 64 above notify_panel_notification_icon_bg
    * and are the largest values in the class; every value stays below Integer.MAX_VALUE
    * (2147483647), so none overflows int.
    */
   public static final int tooltip_frame_dark = 2131231223;
   public static final int tooltip_frame_light = 2131231224;

   static {
      // Runs once, when the JVM initializes the class on first active use and before any read of
      // these two fields completes. Each blank final must be assigned exactly once here, or
      // compilation fails, and since neither assignment reads the other, their order does not
      // matter.
      mr_group_collapse = 2131231134;
      // 2131231135 is one above mr_group_collapse, which keeps the list's ascending order intact.
      mr_group_expand = 2131231135;
   }
}
