/*
 * Assigns each of 527 names its own public int constant, so other code can refer to a number by
 * name instead of writing it out. Values start at 2131296256 and go up by exactly one per
 * declaration, with no gaps. The declarations are sorted by Java's natural String order of their
 * names, so an entry's position and its value rise together. Every field is a static final int
 * with a literal initializer, which makes it a compile-time constant: the compiler copies the
 * number into each class that uses it. No methods, shared state or call order are involved.
 */
package com.ixmerex.browsearn;

/**
 * Declared final, so no subclass can add entries or hide them with fields of the same name. It has
 * no explicit constructor, so Java supplies a public no-argument one, but an instance would carry
 * nothing because every member is static.
 */
public final class ViewIds {
    /**
     * The six all-capital names come first because in Java's UTF-16 code-unit ordering every
     * uppercase letter comes before every lowercase letter. They take offsets 0 to 5, so ALT holds
     * the base value 2131296256 and SYM holds 2131296256 + 5 = 2131296261.
     */
    public static final int ALT = 2131296256;
    public static final int CTRL = 2131296257;
    public static final int FUNCTION = 2131296258;
    public static final int META = 2131296259;
    public static final int SHIFT = 2131296260;
    public static final int SYM = 2131296261;
    /**
     * Lowercase names begin here at offset 6. A digit sorts before an underscore (code 48 against
     * 95), which is why action0 at 2131296262 comes just ahead of action_bar at 2131296263, one
     * above it.
     */
    public static final int action0 = 2131296262;
    public static final int action_bar = 2131296263;
    public static final int action_bar_activity_content = 2131296264;
    public static final int action_bar_container = 2131296265;
    public static final int action_bar_root = 2131296266;
    public static final int action_bar_spinner = 2131296267;
    public static final int action_bar_subtitle = 2131296268;
    public static final int action_bar_title = 2131296269;
    public static final int action_container = 2131296270;
    public static final int action_context_bar = 2131296271;
    public static final int action_divider = 2131296272;
    public static final int action_image = 2131296273;
    public static final int action_menu_divider = 2131296274;
    public static final int action_menu_presenter = 2131296275;
    public static final int action_mode_bar = 2131296276;
    public static final int action_mode_bar_stub = 2131296277;
    public static final int action_mode_close_button = 2131296278;
    public static final int action_text = 2131296279;
    /**
     * actions follows action_text instead of coming before action_bar because the names first
     * differ at their seventh character, where s (115) beats the underscore (95). Its value,
     * 2131296280, is still the previous entry plus one, as everywhere in this class.
     */
    public static final int actions = 2131296280;
    public static final int activity_chooser_view_content = 2131296281;
    public static final int ad_choices_container = 2131296282;
    public static final int ad_container = 2131296283;
    public static final int ad_image_view = 2131296284;
    public static final int ad_in_progress_label = 2131296285;
    public static final int ad_label = 2131296286;
    public static final int ad_unit = 2131296287;
    public static final int add = 2131296288;
    public static final int add_new_tab = 2131296289;
    public static final int adjust_height = 2131296290;
    public static final int adjust_width = 2131296291;
    public static final int alertTitle = 2131296292;
    public static final int all = 2131296293;
    public static final int always = 2131296294;
    /**
     * android_pay and its three suffixed variants run from 2131296295 to 2131296298. A name that
     * is a prefix of another sorts ahead of it, the same rule that puts action_bar ahead of
     * action_bar_activity_content. _dark precedes _light because d comes before l.
     */
    public static final int android_pay = 2131296295;
    public static final int android_pay_dark = 2131296296;
    public static final int android_pay_light = 2131296297;
    public static final int android_pay_light_with_border = 2131296298;
    public static final int appBar = 2131296299;
    public static final int async = 2131296300;
    public static final int audio_list_view = 2131296301;
    public static final int auto = 2131296302;
    public static final int background_image_view = 2131296303;
    public static final int background_place_holder_image_view = 2131296304;
    public static final int bankcardId = 2131296305;
    public static final int banner_container = 2131296306;
    public static final int barrier = 2131296307;
    public static final int base_layout = 2131296308;
    public static final int beginning = 2131296309;
    public static final int blocking = 2131296310;
    public static final int blurred_background_image_view = 2131296311;
    public static final int book_now = 2131296312;
    public static final int bottom = 2131296313;
    public static final int bottom_navigation = 2131296314;
    public static final int browser_actions_header_text = 2131296315;
    public static final int browser_actions_menu_item_icon = 2131296316;
    public static final int browser_actions_menu_item_text = 2131296317;
    public static final int browser_actions_menu_items = 2131296318;
    public static final int browser_actions_menu_view = 2131296319;
    /**
     * The btn names show the prefix rule with mixed case. btn is 2131296320, then btnLogin,
     * btnShare and btnVerify follow with their capitals. btn_submit at 2131296324 comes before
     * btnid at 2131296325 because the underscore, 95, is lower than the letter i, 105.
     */
    public static final int btn = 2131296320;
    public static final int btnLogin = 2131296321;
    public static final int btnShare = 2131296322;
    public static final int btnVerify = 2131296323;
    public static final int btn_submit = 2131296324;
    public static final int btnid = 2131296325;
    /**
     * button comes after the whole btn group because the names already differ at their second
     * character, t in btn against u in button. It takes 2131296326, one above btnid.
     */
    public static final int button = 2131296326;
    public static final int buttonDownload = 2131296327;
    public static final int buttonPanel = 2131296328;
    /**
     * button_0 to button_3 sit at 2131296329 through 2131296332, after buttonDownload and
     * buttonPanel. The underscore (95) outranks the capitals D and P, and the digits then order
     * the four among themselves.
     */
    public static final int button_0 = 2131296329;
    public static final int button_1 = 2131296330;
    public static final int button_2 = 2131296331;
    public static final int button_3 = 2131296332;
    public static final int button_play_pause_toggle = 2131296333;
    public static final int buyButton = 2131296334;
    public static final int buy_now = 2131296335;
    public static final int buy_with = 2131296336;
    public static final int buy_with_google = 2131296337;
    public static final int cancel_action = 2131296338;
    public static final int cancleImage = 2131296339;
    public static final int card = 2131296340;
    public static final int card_num1 = 2131296341;
    public static final int card_view = 2131296342;
    /**
     * The nine cast_button_type names share a long prefix, so they sort together into one
     * contiguous run. Each is one more than the last, giving 2131296343 for the first and
     * 2131296343 + 8 = 2131296351 for skip_previous.
     */
    public static final int cast_button_type_closed_caption = 2131296343;
    public static final int cast_button_type_custom = 2131296344;
    public static final int cast_button_type_empty = 2131296345;
    public static final int cast_button_type_forward_30_seconds = 2131296346;
    public static final int cast_button_type_mute_toggle = 2131296347;
    public static final int cast_button_type_play_pause_toggle = 2131296348;
    public static final int cast_button_type_rewind_30_seconds = 2131296349;
    public static final int cast_button_type_skip_next = 2131296350;
    public static final int cast_button_type_skip_previous = 2131296351;
    public static final int cast_featurehighlight_help_text_body_view = 2131296352;
    public static final int cast_featurehighlight_help_text_header_view = 2131296353;
    public static final int cast_featurehighlight_view = 2131296354;
    public static final int cast_notification_id = 2131296355;
    /**
     * Each field here is a constant variable, so it can serve as a case label in a switch. Every
     * value in the class differs from every other, so any mix of these names can share one switch
     * without a duplicate-label compile error. For example, center is 2131296356 and
     * center_horizontal is 2131296357.
     */
    public static final int center = 2131296356;
    public static final int center_horizontal = 2131296357;
    public static final int center_vertical = 2131296358;
    public static final int chains = 2131296359;
    /**
     * checkBox and checkbox are separate identifiers because Java names are case-sensitive, and
     * they hold different values, 2131296360 and 2131296361. The capital B (66) sorts before b
     * (98), so checkBox comes first. Writing one where the other was meant gives a different
     * number, not a compile error.
     */
    public static final int checkBox = 2131296360;
    public static final int checkbox = 2131296361;
    public static final int chronometer = 2131296362;
    public static final int classic = 2131296363;
    public static final int clip_horizontal = 2131296364;
    public static final int clip_vertical = 2131296365;
    public static final int collapseActionView = 2131296366;
    public static final int collapsingToolBar = 2131296367;
    public static final int contact = 2131296368;
    public static final int container = 2131296369;
    public static final int container_all = 2131296370;
    public static final int container_current = 2131296371;
    public static final int content = 2131296372;
    public static final int contentPanel = 2131296373;
    public static final int controllers = 2131296374;
    public static final int coordinator = 2131296375;
    public static final int crash_reporting_present = 2131296376;
    public static final int custom = 2131296377;
    public static final int customPanel = 2131296378;
    public static final int dark = 2131296379;
    public static final int date = 2131296380;
    public static final int decor_content_parent = 2131296381;
    public static final int default_activity_button = 2131296382;
    public static final int demote_common_words = 2131296383;
    public static final int demote_rfc822_hostnames = 2131296384;
    public static final int desc = 2131296385;
    public static final int design_bottom_sheet = 2131296386;
    public static final int design_menu_item_action_area = 2131296387;
    public static final int design_menu_item_action_area_stub = 2131296388;
    public static final int design_menu_item_text = 2131296389;
    public static final int design_navigation_view = 2131296390;
    /**
     * dialogNameEt, dialogOkBtn and dialogTip take 2131296391 to 2131296393. They follow the
     * design names because the second characters decide the order, e (101) before i (105). Within
     * the dialog names, N, O and T give the order.
     */
    public static final int dialogNameEt = 2131296391;
    public static final int dialogOkBtn = 2131296392;
    public static final int dialogTip = 2131296393;
    public static final int dimensions = 2131296394;
    public static final int direct = 2131296395;
    public static final int disableHome = 2131296396;
    public static final int donate_with = 2131296397;
    public static final int donate_with_google = 2131296398;
    public static final int edit_query = 2131296399;
    public static final int email = 2131296400;
    public static final int end = 2131296401;
    public static final int end_padder = 2131296402;
    public static final int end_text = 2131296403;
    public static final int enterAlways = 2131296404;
    public static final int enterAlwaysCollapsed = 2131296405;
    public static final int etxt_name = 2131296406;
    public static final int etxt_number = 2131296407;
    public static final int exitUntilCollapsed = 2131296408;
    public static final int expand_activities_button = 2131296409;
    public static final int expanded_controller_layout = 2131296410;
    public static final int expanded_menu = 2131296411;
    public static final int fill = 2131296412;
    public static final int fill_horizontal = 2131296413;
    public static final int fill_vertical = 2131296414;
    public static final int filled = 2131296415;
    public static final int fixed = 2131296416;
    public static final int forever = 2131296417;
    public static final int fullTab = 2131296418;
    public static final int ghost_view = 2131296419;
    public static final int gone = 2131296420;
    public static final int googleMaterial2 = 2131296421;
    public static final int google_wallet_classic = 2131296422;
    public static final int google_wallet_grayscale = 2131296423;
    public static final int google_wallet_monochrome = 2131296424;
    public static final int grayscale = 2131296425;
    public static final int group_divider = 2131296426;
    public static final int groups = 2131296427;
    public static final int heading = 2131296428;
    public static final int history = 2131296429;
    /**
     * history is 2131296429 and historyRecyclerView is 2131296430. The five history_ names then
     * follow, up to history_url at 2131296435, because the capital R (82) sorts below the
     * underscore (95).
     */
    public static final int historyRecyclerView = 2131296430;
    public static final int history_data = 2131296431;
    public static final int history_date = 2131296432;
    public static final int history_layout = 2131296433;
    public static final int history_top_layout = 2131296434;
    public static final int history_url = 2131296435;
    public static final int holo_dark = 2131296436;
    public static final int holo_light = 2131296437;
    /**
     * Reading one of these constants from another class does not initialize ViewIds. Access to a
     * constant variable is resolved when the caller is compiled, and the value, here 2131296438
     * for home, is embedded directly in that caller.
     */
    public static final int home = 2131296438;
    public static final int homeAsUp = 2131296439;
    public static final int html = 2131296440;
    public static final int hybrid = 2131296441;
    public static final int icon = 2131296442;
    public static final int icon_group = 2131296443;
    public static final int icon_only = 2131296444;
    public static final int icon_uri = 2131296445;
    public static final int icon_view = 2131296446;
    public static final int ifRoom = 2131296447;
    public static final int image = 2131296448;
    public static final int image1 = 2131296449;
    /**
     * imageView1 at 2131296450 comes before the imageViewB names because 1 (49) is below B (66).
     * imageViewBrowseArrow and imageViewBrowseeArrow are distinct names with consecutive values,
     * 2131296451 and 2131296452. The first place they differ is A (65) against e (101).
     */
    public static final int imageView1 = 2131296450;
    public static final int imageViewBrowseArrow = 2131296451;
    public static final int imageViewBrowseeArrow = 2131296452;
    public static final int imageViewCloseArrow = 2131296453;
    public static final int imageViewMaxArrow = 2131296454;
    public static final int imageViewNewTabArrow = 2131296455;
    public static final int imageViewOfferArrow = 2131296456;
    public static final int imageViewPaytm = 2131296457;
    public static final int imageViewPointArrow = 2131296458;
    public static final int imageViewProfileArrow = 2131296459;
    public static final int imageViewSearchArrow = 2131296460;
    /**
     * imageView_close through imageView_right_arrow, 2131296461 to 2131296464, come after
     * imageViewSearchArrow because the underscore outranks every capital letter. imgView_delete at
     * 2131296465 comes next because img beats ima at the third character.
     */
    public static final int imageView_close = 2131296461;
    public static final int imageView_delete = 2131296462;
    public static final int imageView_left_arrow = 2131296463;
    public static final int imageView_right_arrow = 2131296464;
    public static final int imgView_delete = 2131296465;
    public static final int imgView_emailIcon = 2131296466;
    public static final int imgView_menu = 2131296467;
    public static final int imgView_repasswordIcon = 2131296468;
    public static final int imgView_userIcon = 2131296469;
    public static final int index_entity_types = 2131296470;
    public static final int info = 2131296471;
    public static final int instant_message = 2131296472;
    public static final int intent_action = 2131296473;
    public static final int intent_activity = 2131296474;
    public static final int intent_data = 2131296475;
    public static final int intent_data_id = 2131296476;
    public static final int intent_extra_data = 2131296477;
    public static final int intro_home = 2131296478;
    public static final int intro_offer = 2131296479;
    public static final int intro_profile = 2131296480;
    public static final int intro_refer_earn = 2131296481;
    public static final int invisible = 2131296482;
    public static final int italic = 2131296483;
    public static final int item_touch_helper_previous_elevation = 2131296484;
    public static final int labeled = 2131296485;
    public static final int largeLabel = 2131296486;
    public static final int large_icon_uri = 2131296487;
    public static final int layout = 2131296488;
    public static final int layout_arrow = 2131296489;
    /**
     * leanearPoint (2131296490), left (2131296491) and lenearTop (2131296492) interleave because
     * the comparison is settled at the third character: a, then f, then n.
     */
    public static final int leanearPoint = 2131296490;
    public static final int left = 2131296491;
    public static final int lenearTop = 2131296492;
    public static final int light = 2131296493;
    public static final int line = 2131296494;
    public static final int line1 = 2131296495;
    public static final int line3 = 2131296496;
    public static final int linearLayout = 2131296497;
    public static final int linearLayout1 = 2131296498;
    public static final int listMode = 2131296499;
    public static final int listViewSugestion = 2131296500;
    public static final int list_item = 2131296501;
    public static final int live_stream_indicator = 2131296502;
    public static final int live_stream_seek_bar = 2131296503;
    public static final int loading_indicator = 2131296504;
    public static final int login_header = 2131296505;
    public static final int logo = 2131296506;
    public static final int logo_only = 2131296507;
    public static final int main_layout = 2131296508;
    public static final int masked = 2131296509;
    public static final int match_global_nicknames = 2131296510;
    public static final int match_parent = 2131296511;
    public static final int material = 2131296512;
    public static final int media_actions = 2131296513;
    public static final int menu_facebook = 2131296514;
    public static final int menu_history = 2131296515;
    public static final int menu_insta = 2131296516;
    public static final int menu_support = 2131296517;
    public static final int message = 2131296518;
    public static final int message_phone = 2131296519;
    public static final int middle = 2131296520;
    public static final int mini = 2131296521;
    public static final int monochrome = 2131296522;
    /**
     * The 46 names that start with mr_ form one unbroken run, from mr_art at 2131296523 to
     * mr_volume_slider at 2131296523 + 45 = 2131296568.
     */
    public static final int mr_art = 2131296523;
    public static final int mr_cast_checkbox = 2131296524;
    public static final int mr_cast_close_button = 2131296525;
    public static final int mr_cast_group_icon = 2131296526;
    public static final int mr_cast_group_name = 2131296527;
    public static final int mr_cast_list = 2131296528;
    public static final int mr_cast_meta = 2131296529;
    public static final int mr_cast_meta_art = 2131296530;
    public static final int mr_cast_meta_subtitle = 2131296531;
    public static final int mr_cast_meta_title = 2131296532;
    public static final int mr_cast_route_icon = 2131296533;
    public static final int mr_cast_route_name = 2131296534;
    public static final int mr_cast_stop_button = 2131296535;
    public static final int mr_cast_volume_layout = 2131296536;
    public static final int mr_cast_volume_slider = 2131296537;
    public static final int mr_chooser_list = 2131296538;
    public static final int mr_chooser_route_desc = 2131296539;
    public static final int mr_chooser_route_icon = 2131296540;
    public static final int mr_chooser_route_name = 2131296541;
    public static final int mr_chooser_title = 2131296542;
    public static final int mr_close = 2131296543;
    public static final int mr_control_divider = 2131296544;
    public static final int mr_control_playback_ctrl = 2131296545;
    public static final int mr_control_subtitle = 2131296546;
    public static final int mr_control_title = 2131296547;
    public static final int mr_control_title_container = 2131296548;
    public static final int mr_custom_control = 2131296549;
    public static final int mr_default_control = 2131296550;
    public static final int mr_dialog_area = 2131296551;
    public static final int mr_dialog_header_name = 2131296552;
    public static final int mr_expandable_area = 2131296553;
    public static final int mr_group_expand_collapse = 2131296554;
    public static final int mr_group_volume_route_name = 2131296555;
    public static final int mr_group_volume_slider = 2131296556;
    public static final int mr_media_main_control = 2131296557;
    public static final int mr_name = 2131296558;
    public static final int mr_picker_close_button = 2131296559;
    public static final int mr_picker_list = 2131296560;
    public static final int mr_picker_route_icon = 2131296561;
    public static final int mr_picker_route_name = 2131296562;
    public static final int mr_playback_control = 2131296563;
    public static final int mr_title_bar = 2131296564;
    public static final int mr_volume_control = 2131296565;
    public static final int mr_volume_group_list = 2131296566;
    public static final int mr_volume_item_icon = 2131296567;
    public static final int mr_volume_slider = 2131296568;
    /**
     * mtrl_child_content_container at 2131296569 follows the mr_ run because t (116) beats r (114)
     * at the second character. multiply at 2131296571 then follows the two mtrl_ names because u
     * beats t.
     */
    public static final int mtrl_child_content_container = 2131296569;
    public static final int mtrl_internal_children_alpha_tag = 2131296570;
    public static final int multiply = 2131296571;
    /**
     * The ten native_ad names span 2131296572 to 2131296581. native_ad_container2 at 2131296576
     * sorts right after native_ad_container because it only adds a suffix to it.
     */
    public static final int native_ad = 2131296572;
    public static final int native_ad_body = 2131296573;
    public static final int native_ad_call_to_action = 2131296574;
    public static final int native_ad_container = 2131296575;
    public static final int native_ad_container2 = 2131296576;
    public static final int native_ad_icon = 2131296577;
    public static final int native_ad_media = 2131296578;
    public static final int native_ad_social_context = 2131296579;
    public static final int native_ad_sponsored_label = 2131296580;
    public static final int native_ad_title = 2131296581;
    /**
     * Callers hold these numbers inlined from compile time. If a value such as navigation_home,
     * 2131296584, were edited here, any class already compiled against it would keep the old
     * number until that class is compiled again.
     */
    public static final int navigation = 2131296582;
    public static final int navigation_header_container = 2131296583;
    public static final int navigation_home = 2131296584;
    public static final int navigation_offers = 2131296585;
    public static final int navigation_refer_earn = 2131296586;
    public static final int navigation_wallet = 2131296587;
    public static final int never = 2131296588;
    public static final int none = 2131296589;
    public static final int normal = 2131296590;
    public static final int notification_background = 2131296591;
    public static final int notification_main_column = 2131296592;
    public static final int notification_main_column_container = 2131296593;
    public static final int omnibox_title_section = 2131296594;
    public static final int omnibox_url_section = 2131296595;
    public static final int outline = 2131296596;
    public static final int packed = 2131296597;
    public static final int parallax = 2131296598;
    public static final int parent = 2131296599;
    public static final int parentPanel = 2131296600;
    public static final int parent_matrix = 2131296601;
    public static final int percent = 2131296602;
    public static final int pin = 2131296603;
    public static final int pinView = 2131296604;
    /**
     * The eight place_autocomplete names occupy 2131296605 to 2131296612, and within them the
     * suffix after the shared prefix sets the order.
     */
    public static final int place_autocomplete_clear_button = 2131296605;
    public static final int place_autocomplete_powered_by_google = 2131296606;
    public static final int place_autocomplete_prediction_primary_text = 2131296607;
    public static final int place_autocomplete_prediction_secondary_text = 2131296608;
    public static final int place_autocomplete_progress = 2131296609;
    public static final int place_autocomplete_search_button = 2131296610;
    public static final int place_autocomplete_search_input = 2131296611;
    public static final int place_autocomplete_separator = 2131296612;
    public static final int plain = 2131296613;
    public static final int points = 2131296614;
    public static final int pp = 2131296615;
    public static final int production = 2131296616;
    public static final int profile_image = 2131296617;
    public static final int profile_top_layout = 2131296618;
    public static final int progressBar = 2131296619;
    public static final int progress_circular = 2131296620;
    public static final int progress_horizontal = 2131296621;
    public static final int radio = 2131296622;
    public static final int radio_button_female = 2131296623;
    public static final int radio_button_male = 2131296624;
    public static final int radio_group = 2131296625;
    /**
     * reCyklerView (2131296626) and recyclerView (2131296628) are distinct identifiers two apart,
     * with rectangle between them. C (67) sorts before c (99), and rectangle beats recyclerView at
     * the fourth character, t before y.
     */
    public static final int reCyklerView = 2131296626;
    public static final int rectangle = 2131296627;
    public static final int recyclerView = 2131296628;
    public static final int refer_id = 2131296629;
    public static final int relativeLayout1 = 2131296630;
    public static final int relativeLayout2 = 2131296631;
    public static final int relativeLayout3 = 2131296632;
    public static final int relativeLayout4 = 2131296633;
    public static final int resend = 2131296634;
    public static final int rfc822 = 2131296635;
    public static final int right = 2131296636;
    public static final int right_icon = 2131296637;
    public static final int right_side = 2131296638;
    public static final int rootLayout = 2131296639;
    public static final int rv = 2131296640;
    public static final int san_logo = 2131296641;
    public static final int sandbox = 2131296642;
    public static final int satellite = 2131296643;
    public static final int save_image_matrix = 2131296644;
    public static final int save_non_transition_alpha = 2131296645;
    public static final int save_scale_type = 2131296646;
    public static final int sc = 2131296647;
    public static final int scratchCard = 2131296648;
    public static final int screen = 2131296649;
    public static final int scroll = 2131296650;
    public static final int scrollIndicatorDown = 2131296651;
    public static final int scrollIndicatorUp = 2131296652;
    public static final int scrollView = 2131296653;
    public static final int scrollView1 = 2131296654;
    public static final int scrollable = 2131296655;
    /**
     * The eleven search_ names run from search_badge at 2131296656 to search_voice_btn at
     * 2131296666, all after search itself would sort, because of the shared prefix.
     */
    public static final int search_badge = 2131296656;
    public static final int search_bar = 2131296657;
    public static final int search_button = 2131296658;
    public static final int search_close_btn = 2131296659;
    public static final int search_edit_frame = 2131296660;
    public static final int search_go_btn = 2131296661;
    public static final int search_mag_icon = 2131296662;
    public static final int search_plate = 2131296663;
    public static final int search_src_text = 2131296664;
    public static final int search_view = 2131296665;
    public static final int search_voice_btn = 2131296666;
    public static final int seek_bar = 2131296667;
    public static final int seek_bar_controls = 2131296668;
    public static final int select_dialog_listview = 2131296669;
    public static final int selected = 2131296670;
    public static final int selectionDetails = 2131296671;
    public static final int shop_name = 2131296672;
    public static final int shortcut = 2131296673;
    public static final int showCustom = 2131296674;
    public static final int showHome = 2131296675;
    public static final int showTitle = 2131296676;
    public static final int slide = 2131296677;
    public static final int smallLabel = 2131296678;
    public static final int snackbar_action = 2131296679;
    public static final int snackbar_text = 2131296680;
    public static final int snap = 2131296681;
    public static final int snapMargins = 2131296682;
    public static final int spacer = 2131296683;
    public static final int spinner = 2131296684;
    /**
     * spinner is 2131296684, and spinnerStates follows at 2131296685 ahead of spinner_layout and
     * spinner_occupation. S (83) is below the underscore (95).
     */
    public static final int spinnerStates = 2131296685;
    public static final int spinner_layout = 2131296686;
    public static final int spinner_occupation = 2131296687;
    public static final int split_action_bar = 2131296688;
    public static final int spread = 2131296689;
    public static final int spread_inside = 2131296690;
    public static final int src_atop = 2131296691;
    public static final int src_in = 2131296692;
    public static final int src_over = 2131296693;
    public static final int standard = 2131296694;
    public static final int start = 2131296695;
    public static final int start_text = 2131296696;
    public static final int status = 2131296697;
    public static final int status_bar_latest_event_content = 2131296698;
    public static final int status_text = 2131296699;
    public static final int stretch = 2131296700;
    public static final int strict_sandbox = 2131296701;
    public static final int sub = 2131296702;
    public static final int subject = 2131296703;
    public static final int submenuarrow = 2131296704;
    public static final int submit_area = 2131296705;
    public static final int subtitle_view = 2131296706;
    /**
     * tabMode (2131296707) precedes tab_host (2131296708) because M sorts below the underscore.
     * The three tag_ names then follow at 2131296709 to 2131296711.
     */
    public static final int tabMode = 2131296707;
    public static final int tab_host = 2131296708;
    public static final int tag_transition_group = 2131296709;
    public static final int tag_unhandled_key_event_manager = 2131296710;
    public static final int tag_unhandled_key_listeners = 2131296711;
    public static final int tc = 2131296712;
    public static final int terrain = 2131296713;
    public static final int test = 2131296714;
    public static final int text = 2131296715;
    /**
     * text1 and text2 (2131296716, 2131296717) follow text and precede textScratch because digits
     * sort below capitals. The lowercase textinput_ names come after text_next (2131296730)
     * because i (105) beats the underscore (95).
     */
    public static final int text1 = 2131296716;
    public static final int text2 = 2131296717;
    public static final int textScratch = 2131296718;
    public static final int textSpacerNoButtons = 2131296719;
    public static final int textSpacerNoTitle = 2131296720;
    public static final int textStart = 2131296721;
    public static final int textTitle = 2131296722;
    public static final int textView1 = 2131296723;
    public static final int textView2 = 2131296724;
    public static final int textView_date = 2131296725;
    public static final int text_done = 2131296726;
    public static final int text_input_layout = 2131296727;
    public static final int text_input_password_toggle = 2131296728;
    public static final int text_list_view = 2131296729;
    public static final int text_next = 2131296730;
    public static final int textinput_counter = 2131296731;
    public static final int textinput_error = 2131296732;
    public static final int textinput_helper_text = 2131296733;
    public static final int thing_proto = 2131296734;
    public static final int time = 2131296735;
    public static final int title = 2131296736;
    public static final int titleDividerNoCustom = 2131296737;
    public static final int title_template = 2131296738;
    public static final int title_view = 2131296739;
    public static final int toolbar = 2131296740;
    public static final int top = 2131296741;
    public static final int topPanel = 2131296742;
    public static final int touch_outside = 2131296743;
    /**
     * The five transition_ names run from 2131296744 to 2131296748, sorted by their suffixes c, l,
     * p, s and t.
     */
    public static final int transition_current_scene = 2131296744;
    public static final int transition_layout_save = 2131296745;
    public static final int transition_position = 2131296746;
    public static final int transition_scene_layoutid_cache = 2131296747;
    public static final int transition_transform = 2131296748;
    /**
     * Twenty txt names run from txtBen at 2131296749 to txt_you_won at 2131296749 + 19 =
     * 2131296768. Every capitalised txt name comes before every txt_ name because the underscore
     * sorts above all capital letters.
     */
    public static final int txtBen = 2131296749;
    public static final int txtClick = 2131296750;
    public static final int txtCode = 2131296751;
    public static final int txtDetails = 2131296752;
    public static final int txtDisc = 2131296753;
    public static final int txtHeading = 2131296754;
    public static final int txtItem = 2131296755;
    public static final int txtName = 2131296756;
    public static final int txtOfferName = 2131296757;
    public static final int txtPoints = 2131296758;
    public static final int txt_amount = 2131296759;
    public static final int txt_dob = 2131296760;
    public static final int txt_expiry = 2131296761;
    public static final int txt_intro_text = 2131296762;
    public static final int txt_message = 2131296763;
    public static final int txt_name = 2131296764;
    public static final int txt_title = 2131296765;
    public static final int txt_top_intro_text = 2131296766;
    public static final int txt_username = 2131296767;
    public static final int txt_you_won = 2131296768;
    /**
     * uniform, unlabeled, up, url and useLogo take 2131296769 to 2131296773, ordered by their
     * second and third characters: n, then p, then r, then s.
     */
    public static final int uniform = 2131296769;
    public static final int unlabeled = 2131296770;
    public static final int up = 2131296771;
    public static final int url = 2131296772;
    public static final int useLogo = 2131296773;
    public static final int viewPage = 2131296774;
    public static final int view_offset_helper = 2131296775;
    public static final int visible = 2131296776;
    public static final int volume_item_container = 2131296777;
    public static final int webView = 2131296778;
    public static final int wide = 2131296779;
    public static final int withText = 2131296780;
    public static final int wrap = 2131296781;
    /**
     * wrap_content is the last entry, at offset 526: 2131296256 + 526 = 2131296782. wrap comes
     * before it because it is a prefix of wrap_content. The largest value is 16186865 below
     * Integer.MAX_VALUE, 2147483647, so every literal in the sequence is a valid int.
     */
    public static final int wrap_content = 2131296782;
}
